/*
 * Sends a ForgetPassword request and logs the user out once it succeeds. Callers add parameters
 * through one of the setClass overloads, then call requestIndex. The response body is not read.
 * result clears the saved password, drops the session and posts RegisterSuccessEvent so that
 * subscribers on the bus can react.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class ForgetPassTask extends RequestCallBackAdapter<String> implements ListPagerRequestListener {

    private AppHttpRequest<String> httpRequest;
    public ForgetPassTask(Activity a, Object o) {
        super(a, o);
        httpRequest = new AppHttpRequest<String>(a, this);
        httpRequest.setApiName("ForgetPassword");
    }

    public ForgetPassTask setClass( String phone){
        httpRequest.add("phone", phone);
        return this;
    }
    /**
     * password must not be null, because toString is called on it.
     */
    public ForgetPassTask setClass( String phone,String password,String valid){
        httpRequest.add("phone",phone);
        httpRequest.add("password", password.toString());
        httpRequest.add("valid",valid);
        return this;
    }
    @Override
    public int getSuccess() {
        return R.string.user_change_pass_success;
    }

    public int getError(){
       return -1;
    }

    /**
     * Sends one request per call; requestNext does nothing and hasMore is always false, so no
     * further pages are fetched.
     */
    public void requestIndex() {
        httpRequest.request();
    }

    public void requestNext() {
    }

    public boolean hasMore() {
        return false;
    }

    /**
     * data is always the empty string from parse and is not used.
     */
    public void result(String data) {

        AppConfig conf = AppConfig.getInstance(mActivity);
        conf.set("re_pass", "0");
        conf.set("pass_word", "");

        // Clearing the session here means any task created afterwards sends a null session.
        AppContext.isLogin = false;
        AppContext.session = null;
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    public String parse(JSONObject obj) throws AppPaserException {
        return "";
    }
}
