/*
 * Registers a new account from a phone, a password and a verification value. Unlike the other
 * tasks, it adds no session field. It follows the single-shot pager pattern: requestIndex sends,
 * requestNext does nothing and hasMore is false. On success it only posts a RegisterSuccessEvent,
 * and the response content is not used.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UserRegisterTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> httpRequest;

    public UserRegisterTask(Activity activity, Object target) {
        super(activity, target);
        httpRequest = new AppHttpRequest<String>(activity, this);
        httpRequest.setApiName("Registration");
    }

    /**
     * Must run before requestIndex. The type is always sent as 1, and pass must be non-null
     * because toString is called on it.
     */
    public UserRegisterTask setParams(String user,String pass,String valid){
              httpRequest.add("type",1);
        httpRequest.add("phone",user);
        httpRequest.add("password",pass.toString());
        httpRequest.add("valid",valid);
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.user_sign_success;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
           httpRequest.request();
    }

    @Override
    public void requestNext() {

    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(String data) {
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    @Override
    public String parse(JSONObject jsonObject) throws AppPaserException {
        // The empty string is never read by result.
        return "";
    }
}
