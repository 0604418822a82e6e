/*
 * Saves and restores DoctorListActivity's class_name and class_id in a Bundle, under keys formed
 * by BASE_KEY plus the field name.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

public final class DoctorListActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.doctor.DoctorListActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.doctor.DoctorListActivity target, android.os.Bundle outState) {
    outState.putString(BASE_KEY + "class_name", target.class_name);
    outState.putLong(BASE_KEY + "class_id", target.class_id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.doctor.DoctorListActivity target, android.os.Bundle savedInstanceState) {
    // A null bundle leaves the fields untouched; a missing key gives null for the name and 0 for
    // the id.
    if (savedInstanceState == null) {
      return;
    }
    target.class_name = savedInstanceState.getString(BASE_KEY + "class_name");
    target.class_id = savedInstanceState.getLong(BASE_KEY + "class_id");
  }

  private DoctorListActivity$$Icicle() {
  }
}
