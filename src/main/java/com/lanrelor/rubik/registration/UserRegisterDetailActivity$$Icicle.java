/*
 * Carries a UserRegisterDetailActivity's mAction string and id int through a Bundle.
 * saveInstanceState writes them and restoreInstanceState reads them back under BASE_KEY-prefixed
 * keys.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

public final class UserRegisterDetailActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.registration.UserRegisterDetailActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.registration.UserRegisterDetailActivity target, android.os.Bundle outState) {
    outState.putString(BASE_KEY + "mAction", target.mAction);
    outState.putInt(BASE_KEY + "id", target.id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.registration.UserRegisterDetailActivity target, android.os.Bundle savedInstanceState) {
    // Without a Bundle both fields are left as they are.
    if (savedInstanceState == null) {
      return;
    }
    // Missing keys give null for mAction and 0 for id.
    target.mAction = savedInstanceState.getString(BASE_KEY + "mAction");
    target.id = savedInstanceState.getInt(BASE_KEY + "id");
  }

  private UserRegisterDetailActivity$$Icicle() {
  }
}
