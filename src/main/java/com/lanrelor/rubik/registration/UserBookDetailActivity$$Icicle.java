/*
 * Saves the int fields type and id of a UserBookDetailActivity into a Bundle and reads them back
 * under the same prefixed keys.
 */
package com.lanrelor.rubik.registration;

import android.os.Bundle;

public final class UserBookDetailActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "com.lanrelor.rubik.registration.UserBookDetailActivity$$Icicle.";

  public static void saveInstanceState(com.lanrelor.rubik.registration.UserBookDetailActivity target, android.os.Bundle outState) {
    outState.putInt(BASE_KEY + "type", target.type);
    outState.putInt(BASE_KEY + "id", target.id);
  }

  public static void restoreInstanceState(com.lanrelor.rubik.registration.UserBookDetailActivity target, android.os.Bundle savedInstanceState) {
    if (savedInstanceState == null) {
      return;
    }
    // A missing key reads as 0 here, not as the field's previous value.
    target.type = savedInstanceState.getInt(BASE_KEY + "type");
    target.id = savedInstanceState.getInt(BASE_KEY + "id");
  }

  private UserBookDetailActivity$$Icicle() {
  }
}
