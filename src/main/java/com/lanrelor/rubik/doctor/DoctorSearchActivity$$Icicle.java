/*
 * Saves DoctorSearchActivity's keywrod field into a Bundle and restores it, under BASE_KEY
 * followed by the field name as spelled.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

public final class DoctorSearchActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorSearchActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.doctor.DoctorSearchActivity target, android.os.Bundle outState) {
    outState.putString(BASE_KEY + "keywrod", target.keywrod);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.doctor.DoctorSearchActivity target, android.os.Bundle savedInstanceState) {
    // With no saved state the bundle is null and keywrod is left unchanged. A keyword saved as
    // null restores as null.
    if (savedInstanceState == null) {
      return;
    }
    target.keywrod = savedInstanceState.getString(BASE_KEY + "keywrod");
  }

  private DoctorSearchActivity$$Icicle() {
  }
}
