/*
 * Saves ReportExaminationDetailActivity's single Parcelable model into a Bundle under BASE_KEY
 * plus "model" and reads it back from the same key on restore.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;

public final class ReportExaminationDetailActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.report.ReportExaminationDetailActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.report.ReportExaminationDetailActivity target, android.os.Bundle outState) {
    // The model has to be Parcelable; on restore it is rebuilt through its CREATOR.
    outState.putParcelable(BASE_KEY + "model", target.model);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.report.ReportExaminationDetailActivity target, android.os.Bundle savedInstanceState) {
    // With no saved Bundle the current model is kept.
    if (savedInstanceState == null) {
      return;
    }
    target.model = savedInstanceState.getParcelable(BASE_KEY + "model");
  }

  private ReportExaminationDetailActivity$$Icicle() {
  }
}
