/*
 * Saves PossibleListAcvity's datas list into a Bundle under BASE_KEY plus "datas" and reads it
 * back from the same key.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;

public final class PossibleListAcvity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.symptom.PossibleListAcvity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.symptom.PossibleListAcvity target, android.os.Bundle outState) {
    // putParcelableArrayList needs datas to be an ArrayList of Parcelable items.
    outState.putParcelableArrayList(BASE_KEY + "datas", target.datas);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.symptom.PossibleListAcvity target, android.os.Bundle savedInstanceState) {
    // Without a saved Bundle, datas keeps its current value.
    if (savedInstanceState == null) {
      return;
    }
    target.datas = savedInstanceState.getParcelableArrayList(BASE_KEY + "datas");
  }

  private PossibleListAcvity$$Icicle() {
  }
}
