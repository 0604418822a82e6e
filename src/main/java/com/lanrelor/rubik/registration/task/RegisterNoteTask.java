/*
 * Loads a single text notice from the "OrderNotes" API and passes its "content" string to a
 * RegisterNoteActivity target. It fits the pager interface with one load only: requestIndex sends
 * the request, requestNext does nothing and hasMore is always false.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.RegisterNoteActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class RegisterNoteTask extends RequestCallBackAdapter<String> implements
        ListPagerRequestListener {
    private AppHttpRequest<String> appHttpRequest;

    public RegisterNoteTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<String>(activity, this);
        appHttpRequest.setApiName("OrderNotes");
    }

    @Override
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(String content) {

        // A target of any other type silently receives nothing.
        if (getTarget() instanceof RegisterNoteActivity) {
            RegisterNoteActivity t = (RegisterNoteActivity) getTarget();
            t.onLoadFinish(content);
        }
    }

    @Override
    public String parse(JSONObject obj) throws AppPaserException {
        // optString gives an empty string rather than throwing when "content" is missing.
        return obj.optString("content");
    }
}
