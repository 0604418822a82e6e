/*
 * Writes TreateCardBindWithPhoneActivity's mAction, id and card_no strings into a Bundle under
 * keys that start with BASE_KEY, and reads them back. Restore does nothing for a null Bundle. A
 * key missing from a non-null Bundle reads back as null, as does a value that was saved as null.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;

public final class TreateCardBindWithPhoneActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.user.TreateCardBindWithPhoneActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.user.TreateCardBindWithPhoneActivity target, android.os.Bundle outState) {
    outState.putString(BASE_KEY + "mAction", target.mAction);
    outState.putString(BASE_KEY + "id", target.id);
    outState.putString(BASE_KEY + "card_no", target.card_no);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.user.TreateCardBindWithPhoneActivity target, android.os.Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.mAction = savedInstanceState.getString(BASE_KEY + "mAction");
    target.id = savedInstanceState.getString(BASE_KEY + "id");
    target.card_no = savedInstanceState.getString(BASE_KEY + "card_no");
  }

  private TreateCardBindWithPhoneActivity$$Icicle() {
  }
}
