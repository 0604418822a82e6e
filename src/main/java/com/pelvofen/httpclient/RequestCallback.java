package com.pelvofen.httpclient;

import android.os.Message;

import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

/**
 * What a request reports to. beforeRequest, result and finishRequest run on the main thread;
 * parse runs on the request's background thread.
 */
public interface RequestCallback<T> {

    void beforeRequest();

    /**
     * Called last, after success or failure. msg.what is the result code (200 on success), msg.obj
     * the parsed value or the error text.
     */
    void finishRequest(Message msg);

    void result(T t);

    /**
     * Turns the whole top-level reply object into the value handed to result.
     */
    T parse(JSONObject json) throws AppPaserException;

    /**
     * A string resource shown as a toast on success, or 0 or less for none.
     */
    int getSuccess();

    /**
     * 0 keeps failures silent; any other value reports them.
     */
    int getError();

    int getError(int errorCode);
}
