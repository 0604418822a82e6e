package com.pelvofen.httpclient;

import android.app.Activity;

/**
 * The app-wide failure handler (AppContext.getRequestFail()). errors always holds at least one
 * text.
 */
public interface RequestFail {

    void fail(boolean isFinish, Activity activity, int code, String... errors);
}
