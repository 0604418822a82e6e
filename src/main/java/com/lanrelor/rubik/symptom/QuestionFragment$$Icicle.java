/*
 * Saves and restores QuestionFragment's count and listItemQuestion through a Bundle, under
 * BASE_KEY plus the field name. count goes in as an int and listItemQuestion as a Parcelable.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;

public final class QuestionFragment$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.symptom.QuestionFragment$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.symptom.QuestionFragment target, android.os.Bundle outState) {
    outState.putInt(BASE_KEY + "count", target.count);
    outState.putParcelable(BASE_KEY + "listItemQuestion", target.listItemQuestion);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.symptom.QuestionFragment target, android.os.Bundle savedInstanceState) {
    // A null Bundle leaves both fields unchanged.
    if (savedInstanceState == null) {
      return;
    }
    // A key absent from a non-null Bundle gives 0 for count and null for listItemQuestion.
    target.count = savedInstanceState.getInt(BASE_KEY + "count");
    target.listItemQuestion = savedInstanceState.getParcelable(BASE_KEY + "listItemQuestion");
  }

  private QuestionFragment$$Icicle() {
  }
}
