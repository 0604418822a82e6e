package com.pelvofen.httpclient.adapter;

import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A reply read as one flat JSON object: "R" is the result code (200 ok), "msg" the error text,
 * "page_count" the number of pages of a paged reply.
 */
public class AppHttpResult {

    public static final int SUCCESS = 200;

    private final JSONObject json;

    public AppHttpResult(AppResponse response) throws AppPaserException {
        try {
            json = new JSONObject(response.getBody());
        } catch (JSONException e) {
            throw new AppPaserException(e);
        }
    }

    public int code() {
        return json.optInt("R");
    }

    public String message() {
        return json.optString("msg");
    }

    public int pageCount() {
        return json.optInt("page_count");
    }

    public JSONObject json() {
        return json;
    }
}
