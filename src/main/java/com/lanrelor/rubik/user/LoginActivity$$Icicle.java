/*
 * Writes LoginActivity's from field into a Bundle under BASE_KEY plus "from" and reads it back.
 * Restore does nothing for a null Bundle, and a missing key reads as 0.
 */
package com.lanrelor.rubik.user;

import android.os.Bundle;

public final class LoginActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.user.LoginActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.user.LoginActivity target, android.os.Bundle outState) {
    outState.putInt(BASE_KEY + "from", target.from);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.user.LoginActivity target, android.os.Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    target.from = savedInstanceState.getInt(BASE_KEY + "from");
  }

  private LoginActivity$$Icicle() {
  }
}
