/*
 * Saves and restores ReportAssayListActivity's patientName and cardNo as strings in a Bundle,
 * under BASE_KEY plus the field name. saveInstanceState and restoreInstanceState must use the same
 * keys for a value to come back.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;

public final class ReportAssayListActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.report.ReportAssayListActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.report.ReportAssayListActivity target, android.os.Bundle outState) {
    outState.putString(BASE_KEY + "patientName", target.patientName);
    outState.putString(BASE_KEY + "cardNo", target.cardNo);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.report.ReportAssayListActivity target, android.os.Bundle savedInstanceState) {
    // Without saved state the fields are left untouched; a key missing from a non-null Bundle
    // restores as null.
    if (savedInstanceState == null) {
      return;
    }
    target.patientName = savedInstanceState.getString(BASE_KEY + "patientName");
    target.cardNo = savedInstanceState.getString(BASE_KEY + "cardNo");
  }

  private ReportAssayListActivity$$Icicle() {
  }
}
