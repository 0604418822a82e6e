/*
 * Saves the ImagesActivity fields mUrls, position and title into a Bundle and restores them later.
 * Both methods build every key as BASE_KEY plus the field name, so a rename must change both
 * methods together.
 */
package zj.health.patient.activitys;

import android.os.Bundle;

public final class ImagesActivity$$Icicle {
  private static final java.lang.String BASE_KEY = "zj.health.patient.activitys.ImagesActivity$$Icicle.";

  public static void saveInstanceState(zj.health.patient.activitys.ImagesActivity target, android.os.Bundle outState) {
    outState.putStringArray(BASE_KEY + "mUrls", target.mUrls);
    outState.putInt(BASE_KEY + "position", target.position);
    outState.putString(BASE_KEY + "title", target.title);
  }

  public static void restoreInstanceState(zj.health.patient.activitys.ImagesActivity target, android.os.Bundle savedInstanceState) {
    // A null Bundle means there is no saved state, so the target keeps the values it already
    // holds.
    if (savedInstanceState == null) {
      return;
    }
    target.mUrls = savedInstanceState.getStringArray(BASE_KEY + "mUrls");
    target.position = savedInstanceState.getInt(BASE_KEY + "position");
    target.title = savedInstanceState.getString(BASE_KEY + "title");
  }

  private ImagesActivity$$Icicle() {
  }
}
