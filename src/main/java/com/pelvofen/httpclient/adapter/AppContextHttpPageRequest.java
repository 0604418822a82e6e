/*
 * Builds paged JSON requests for a named API and tracks paging state across calls. Each getParams
 * call writes page_no and page_size into the shared params and then advances pageIndex, so the
 * index points at the next page to fetch. getParse records the server's pageCount from each
 * response, and isEnd compares the two. requestInit and requestMax reset the counters before
 * sending again, and the body is built under HttpClient.mLock and posted through the client.
 */
package com.pelvofen.httpclient.adapter;

import android.content.Context;
import android.util.Log;

import com.pelvofen.httpclient.HttpContants;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.abs.AbsAppContextHttpRequest;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.httpclient.exception.AppHttpException;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppContextHttpPageRequest<V> extends AbsAppContextHttpRequest<AppHttpResult, V> {

    private static final boolean DEBUG = HttpContants.DEBUG;
    private static final String TAG = "AppHttpPageRequest";
    private String apiName;
    private JSONObject params;
    /**
     * By default a page holds 20 items and paging starts at page 1. pageCount stays 0 until a
     * response is parsed.
     */
    private int pageSize = 20;
    private int pageCount;
    private int pageIndex = 1;
    public int resId;

    public AppContextHttpPageRequest(Context context, RequestCallback<V> mCallBack) {
        super(context, mCallBack);
    }

    /**
     * params is created on first use. A JSONException from put is printed and that value is
     * dropped, so this call never throws.
     */
    public void add(String key, Object value) {
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    /**
     * Replaces the whole object, dropping values added earlier through add. getParams later writes
     * the paging keys into the passed object itself.
     */
    public void setParams(JSONObject params) {
        this.params = params;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageCount() {
        return pageCount;
    }

    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    @Override
    public JSONObject getParams() {
        HttpClient httpClient = getHttpClient();
        // Both a client and an API name are required. Without them this throws before any paging
        // state changes.
        if (httpClient == null || apiName == null) {
            throw new NullPointerException("client or apiName is null");
        }
        if (params == null) {
            params = new JSONObject();
        }
        try {
            params.put("page_no", pageIndex);
            params.put("page_size", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The index advances when params are built, not when a response succeeds. Example: the
        // first call sends page_no 1 and leaves pageIndex at 2.
        pageIndex++;
        return httpClient.getRequestParams(apiName, params, getSession());
    }

    @Override
    public AppHttpResult getParse(AppResponse appResponse)
            throws AppPaserException {
        AppHttpResult result = new AppHttpResult(appResponse);
        pageCount = result.pageCount();
        if (DEBUG) {
            Log.d(TAG, "pageCount: " + pageCount);
            Log.d(TAG, "pageIndex: " + pageIndex);
        }
        return result;
    }

    @Override
    public boolean preRequest() {
        return true;
    }

    public boolean isEnd() {
        // With pageCount 0, paging is unfinished only while nothing has been sent (pageIndex 1).
        // Otherwise, with pageCount 3, pages 1 to 3 are sent, pageIndex reaches 4, and 4 > 3 ends
        // paging.
        if (pageCount == 0) {
            return (pageIndex == 1) ? false : true;
        }
        return (pageIndex > pageCount) ? true : false;
    }

    public void requestMax() {
        // A page size of Integer.MAX_VALUE asks for everything in one page. It stays set for later
        // requests until setPageSize changes it.
        pageSize = Integer.MAX_VALUE;
        requestInit();
    }

    public void requestInit() {
        // The counters are reset before request so that getParams sends page 1 again.
        pageCount = 0;
        pageIndex = 1;
        request();
    }

    @Override
    public AppResponse httpRequest() throws AppHttpException {
        HttpClient httpClient = getHttpClient();
        String params = null;
        synchronized (HttpClient.mLock) {
            // build the request params under the shared client lock
            params = getParams().toString();
        }
        // The built string is posted with null as the second argument. The lock covers only
        // building the params, not the network call.
        return httpClient.post(params, null);
    }
}
