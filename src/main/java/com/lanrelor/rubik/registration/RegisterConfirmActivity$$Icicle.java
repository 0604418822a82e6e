/*
 * Keeps a RegisterConfirmActivity's schedule, as a Parcelable, and its doctorName, doctorPositon
 * and deptName across recreation. saveInstanceState writes them to the Bundle, and
 * restoreInstanceState reads them back under the same BASE_KEY-prefixed keys.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

public final class RegisterConfirmActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.registration.RegisterConfirmActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.registration.RegisterConfirmActivity target, android.os.Bundle outState) {
    outState.putParcelable(BASE_KEY + "schedule", target.schedule);
    outState.putString(BASE_KEY + "doctorName", target.doctorName);
    outState.putString(BASE_KEY + "doctorPositon", target.doctorPositon);
    outState.putString(BASE_KEY + "deptName", target.deptName);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.registration.RegisterConfirmActivity target, android.os.Bundle savedInstanceState) {
    // There is nothing to restore on a first start, so the fields stay as they are.
    if (savedInstanceState == null) {
      return;
    }
    // Restore must use the same keys as save; renaming a field on one side alone loses its value.
    target.schedule = savedInstanceState.getParcelable(BASE_KEY + "schedule");
    target.doctorName = savedInstanceState.getString(BASE_KEY + "doctorName");
    target.doctorPositon = savedInstanceState.getString(BASE_KEY + "doctorPositon");
    target.deptName = savedInstanceState.getString(BASE_KEY + "deptName");
  }

  private RegisterConfirmActivity$$Icicle() {
  }
}
