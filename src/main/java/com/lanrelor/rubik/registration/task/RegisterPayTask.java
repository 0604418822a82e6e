/*
 * Sends a payment request for one record and forwards the raw JSON response to a
 * UserRegisterDetailActivity target through onPayCodeGet. The constructor sets no API name, so
 * callers chain setParam and setAPI before calling requestIndex. The pager hooks for further pages
 * are inert.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.UserRegisterDetailActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class RegisterPayTask extends RequestCallBackAdapter<JSONObject> implements
        ListPagerRequestListener {

    private AppHttpRequest<JSONObject> appHttpRequest;

    public RegisterPayTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<JSONObject>(activity, this);
    }

    /**
     * Adds the five payment values under the keys recordId, fee, payMethod, equipmentType and ip,
     * all passed as strings without conversion.
     */
    public RegisterPayTask setParam(String id, String fee, String payMethod,String equipmentType, String ip) {
        appHttpRequest.add("recordId", id);
        appHttpRequest.add("fee", fee);
        appHttpRequest.add("payMethod", payMethod);
        appHttpRequest.add("equipmentType", equipmentType);
        appHttpRequest.add("ip", ip);
        return this;
    }

    public RegisterPayTask setAPI(String api) {
        appHttpRequest.setApiName(api);
        return this;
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
    public void result(JSONObject json) {

        // Only a UserRegisterDetailActivity target receives the response; any other target gets no
        // callback.
        if (getTarget() instanceof UserRegisterDetailActivity) {
            UserRegisterDetailActivity t = (UserRegisterDetailActivity) getTarget();
            t.onPayCodeGet(json);
        }

    }

    @Override
    public JSONObject parse(JSONObject obj) throws AppPaserException {
        // No parsing takes place: the whole response object is handed to result as it is.
        return obj;
    }
}
