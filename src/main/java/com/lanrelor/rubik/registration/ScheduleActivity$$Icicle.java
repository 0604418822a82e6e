/*
 * Saves the four strings a ScheduleActivity holds (doctorId, deptname, clinicId and doctorName)
 * into a Bundle and restores them. Each key is BASE_KEY followed by the field name.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

public final class ScheduleActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.registration.ScheduleActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.registration.ScheduleActivity target, android.os.Bundle outState) {
    outState.putString(BASE_KEY + "doctorId", target.doctorId);
    outState.putString(BASE_KEY + "deptname", target.deptname);
    outState.putString(BASE_KEY + "clinicId", target.clinicId);
    outState.putString(BASE_KEY + "doctorName", target.doctorName);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.registration.ScheduleActivity target, android.os.Bundle savedInstanceState) {
    // Null means there is no earlier state, so the fields are left as set.
    if (savedInstanceState == null) {
      return;
    }
    // A key absent from the Bundle gives null here and replaces the field's value.
    target.doctorId = savedInstanceState.getString(BASE_KEY + "doctorId");
    target.deptname = savedInstanceState.getString(BASE_KEY + "deptname");
    target.clinicId = savedInstanceState.getString(BASE_KEY + "clinicId");
    target.doctorName = savedInstanceState.getString(BASE_KEY + "doctorName");
  }

  private ScheduleActivity$$Icicle() {
  }
}
