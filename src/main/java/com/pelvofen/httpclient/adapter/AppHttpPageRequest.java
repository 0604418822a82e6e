package com.pelvofen.httpclient.adapter;

import android.app.Activity;

import com.pelvofen.httpclient.RequestCallback;

/**
 * The paged request (AppContextHttpPageRequest) bound to an Activity.
 */
public class AppHttpPageRequest<V> extends AppContextHttpPageRequest<V> {

    public AppHttpPageRequest(Activity activity, RequestCallback<V> callback) {
        super(activity, callback);
    }
}
