/*
 * Submits a registration with caller-supplied parameters and delivers the parsed
 * RegisterResultModel to the screen. The calls run in order: setapi, then setParams, then request.
 * Unlike the other tasks here, it does not implement the pager interface. It routes the result by
 * the activity passed to the constructor rather than by the target.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.ConfirmActivity;
import com.lanrelor.rubik.registration.RegisterConfirmActivity;
import com.lanrelor.rubik.registration.model.RegisterResultModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.Map;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class RegisterTask extends
        RequestCallBackAdapter<RegisterResultModel> {
    private AppHttpRequest<RegisterResultModel> request;

    public RegisterTask(Activity activity, Object target) {
        super(activity, target);
        this.request = new AppHttpRequest<RegisterResultModel>(activity, this);
    }

    public RegisterTask setapi(String api) {
        request.setApiName(api);
        return this;
    }

    /**
     * Copies every map entry into the request with its Object value. A null map adds nothing.
     */
    public void setParams(Map<String, Object> params) {
        if (params != null) {
            for (String key : params.keySet()) {
                request.add(key, params.get(key));
            }
        }
    }

    public void request() {
        request.request();
    }


    @Override
    public void result(RegisterResultModel t) {
        // The two separate instanceof checks mean an activity of neither type gets no callback.
        if (mActivity instanceof ConfirmActivity) {
            ((ConfirmActivity) mActivity).onLoadFinish(t);
        }

        if (mActivity instanceof RegisterConfirmActivity) {
            ((RegisterConfirmActivity) mActivity).onLoadFinish(t);
        }
    }

    @Override
    public RegisterResultModel parse(JSONObject obj)
            throws AppPaserException {

        // All field extraction is left to the RegisterResultModel constructor.
        return new RegisterResultModel(obj);

    }
}
