/*
 * Saves and restores DoctorDetailActivity's doctorId and doctorName in a Bundle, each under
 * BASE_KEY followed by the field name.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

public final class DoctorDetailActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorDetailActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.doctor.DoctorDetailActivity target, android.os.Bundle outState) {
    outState.putLong(BASE_KEY + "doctorId", target.doctorId);
    outState.putString(BASE_KEY + "doctorName", target.doctorName);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.doctor.DoctorDetailActivity target, android.os.Bundle savedInstanceState) {
    // A null bundle means there is no saved state, so both fields keep the values they already
    // have.
    if (savedInstanceState == null) {
      return;
    }
    target.doctorId = savedInstanceState.getLong(BASE_KEY + "doctorId");
    target.doctorName = savedInstanceState.getString(BASE_KEY + "doctorName");
  }

  /**
   * Private so the class is never instantiated; its methods are static.
   */
  private DoctorDetailActivity$$Icicle() {
  }
}
