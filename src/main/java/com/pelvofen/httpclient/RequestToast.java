package com.pelvofen.httpclient;

import android.app.Activity;

/**
 * A per-request failure handler, set with setFailToast. It replaces the app-wide RequestFail for
 * that request.
 */
public interface RequestToast {

    void show(Activity activity, int responseCode, String... errors);
}
