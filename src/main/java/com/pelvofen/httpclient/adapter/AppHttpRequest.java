/*
 * Sends one named call. setApiName picks the api_name, and add collects parameters into a
 * JSONObject. getParams wraps them in HttpClient's envelope with the current session, and getParse
 * reads each reply body as an AppHttpResult.
 */
package com.pelvofen.httpclient.adapter;

import android.app.Activity;

import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.abs.AbsAppContextHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single-shot request bound to an Activity.
 */
public class AppHttpRequest<V> extends AbsAppContextHttpRequest<AppHttpResult, V> {

    private String apiName;
    private JSONObject params;

    public AppHttpRequest(Activity activity, RequestCallback<V> callback) {
        super(activity, callback);
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    /**
     * A null value leaves the key out. If put throws JSONException, only a stack trace is printed.
     */
    public void add(String key, Object value) {
        // The parameter object is created on the first add. With no add, params stays null and the
        // envelope gets an empty object.
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public JSONObject getParams() {
        // The envelope is rebuilt on each request, so the session is read when the call is sent,
        // not when it was set up.
        return getHttpClient().getRequestParams(apiName, params, getSession());
    }

    @Override
    public AppHttpResult getParse(AppResponse appResponse) throws AppPaserException {
        return new AppHttpResult(appResponse);
    }
}
