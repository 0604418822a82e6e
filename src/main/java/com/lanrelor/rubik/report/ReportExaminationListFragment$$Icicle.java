/*
 * Saves and restores ReportExaminationListFragment's patientName, cardNo and type as strings in a
 * Bundle, under BASE_KEY plus the field name. The save and restore keys must stay identical, or a
 * value silently comes back as null.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;

public final class ReportExaminationListFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.report.ReportExaminationListFragment$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.report.ReportExaminationListFragment target, android.os.Bundle outState) {
    outState.putString(BASE_KEY + "patientName", target.patientName);
    outState.putString(BASE_KEY + "cardNo", target.cardNo);
    outState.putString(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.report.ReportExaminationListFragment target, android.os.Bundle savedInstanceState) {
    // With no saved Bundle the three fields keep their current values.
    if (savedInstanceState == null) {
      return;
    }
    target.patientName = savedInstanceState.getString(BASE_KEY + "patientName");
    target.cardNo = savedInstanceState.getString(BASE_KEY + "cardNo");
    target.type = savedInstanceState.getString(BASE_KEY + "type");
  }

  private ReportExaminationListFragment$$Icicle() {
  }
}
