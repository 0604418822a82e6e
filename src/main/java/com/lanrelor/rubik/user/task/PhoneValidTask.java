/*
 * Asks the GetVerification API to send a verification code to a phone number. setClass adds the
 * phone and, in the second form, a type; requestIndex sends the request. No response data is used:
 * parse returns null and result does nothing, so only the success string resource marks the
 * outcome.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.rubik.user.R;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * 功   能：验证码
 */
public class PhoneValidTask extends RequestCallBackAdapter<Void> implements ListPagerRequestListener{

    private AppHttpRequest<Void> httpRequest;
    public PhoneValidTask(Activity a, Object o) {
        super(a, o);
        httpRequest = new AppHttpRequest<>(a, this);
        httpRequest.setApiName("GetVerification");
    }
    public PhoneValidTask setClass( String phone){
        httpRequest.add("phone", phone);
        return this;
    }
    /**
     * type is passed through as given; the one-argument form sends no type at all.
     */
    public PhoneValidTask setClass( String phone,String type){
        httpRequest.add("phone", phone);
        httpRequest.add("type", type);
        return this;
    }
    @Override
    public int getSuccess() {
        return R.string.user_sms_msg;
    }

    public int getError(){
        return -1;
    }

    /**
     * Sends a single request; requestNext is empty and hasMore is always false.
     */
    public void requestIndex() {
        httpRequest.request();
    }

    public void requestNext() {
    }

    public boolean hasMore() {
        return false;
    }

    public void result(Void data) {
    }
    public Void parse(JSONObject obj) throws AppPaserException {
        return null;
    }
}
