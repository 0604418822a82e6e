/*
 * Stores dept_code and dept_name of a DoctorActivity in a Bundle under keys prefixed by BASE_KEY,
 * and restores them under the same names.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

public final class DoctorActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.registration.DoctorActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.registration.DoctorActivity target, android.os.Bundle outState) {
    outState.putString(BASE_KEY + "dept_code", target.dept_code);
    outState.putString(BASE_KEY + "dept_name", target.dept_name);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.registration.DoctorActivity target, android.os.Bundle savedInstanceState) {
    // A null Bundle leaves both fields untouched.
    if (savedInstanceState == null) {
      return;
    }
    // A key missing from the Bundle reads back as null.
    target.dept_code = savedInstanceState.getString(BASE_KEY + "dept_code");
    target.dept_name = savedInstanceState.getString(BASE_KEY + "dept_name");
  }

  private DoctorActivity$$Icicle() {
  }
}
