/*
 * Saves ReportSearchFragment's int type into a Bundle under BASE_KEY plus "type" and reads it back
 * from the same key.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;

public final class ReportSearchFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.report.ReportSearchFragment$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.report.ReportSearchFragment target, android.os.Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.report.ReportSearchFragment target, android.os.Bundle savedInstanceState) {
    // A null Bundle leaves type as it is.
    if (savedInstanceState == null) {
      return;
    }
    // getInt gives 0 if the key is absent from a non-null Bundle.
    target.type = savedInstanceState.getInt(BASE_KEY + "type");
  }

  private ReportSearchFragment$$Icicle() {
  }
}
