/*
 * Saves and restores ReportAssayDetailActivity's models list and patientName through a Bundle.
 * Each is stored under BASE_KEY plus the field name, which keeps the entries apart from other
 * classes' keys. Both methods must use the same keys.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;

public final class ReportAssayDetailActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.report.ReportAssayDetailActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.report.ReportAssayDetailActivity target, android.os.Bundle outState) {
    // putParcelableArrayList needs an ArrayList whose elements are Parcelable.
    outState.putParcelableArrayList(BASE_KEY + "models", target.models);
    outState.putString(BASE_KEY + "patientName", target.patientName);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.report.ReportAssayDetailActivity target, android.os.Bundle savedInstanceState) {
    // A null Bundle means there is no saved state, and the fields keep their current values.
    if (savedInstanceState == null) {
      return;
    }
    target.models = savedInstanceState.getParcelableArrayList(BASE_KEY + "models");
    target.patientName = savedInstanceState.getString(BASE_KEY + "patientName");
  }

  private ReportAssayDetailActivity$$Icicle() {
  }
}
