/*
 * Saves type (an int) and idCard (a string) of a UserRegisterHistoryActivity in a Bundle and
 * restores them, each under BASE_KEY plus the field name.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

public final class UserRegisterHistoryActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.registration.UserRegisterHistoryActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.registration.UserRegisterHistoryActivity target, android.os.Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
    outState.putString(BASE_KEY + "idCard", target.idCard);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.registration.UserRegisterHistoryActivity target, android.os.Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // Restore reads the same keys save wrote; a missing one gives 0 for type and null for idCard.
    target.type = savedInstanceState.getInt(BASE_KEY + "type");
    target.idCard = savedInstanceState.getString(BASE_KEY + "idCard");
  }

  private UserRegisterHistoryActivity$$Icicle() {
  }
}
