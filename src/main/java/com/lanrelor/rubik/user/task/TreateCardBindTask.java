/*
 * Binds a treatment card through the CreateBasePatient API. The session is added on construction;
 * callers add any other fields with addParameter and then call request. parse ignores the response
 * and yields 0, and result hands that 0 to whichever bind or update activity is the target.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardBindActivity;
import com.lanrelor.rubik.user.TreateCardBindWithPhoneActivity;
import com.lanrelor.rubik.user.UpdateTreateCardActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * 功   能：绑定就诊卡
 */
public class TreateCardBindTask extends RequestCallBackAdapter<Integer> {
    private AppHttpRequest<Integer> httpRequest;

    public TreateCardBindTask(Activity a, Object o) {
        super(a, o);
        httpRequest = new AppHttpRequest<>(a, this);
        httpRequest.setApiName("CreateBasePatient");
        //Session
        httpRequest.add("S", AppContext.session);
    }

    /**
     * Keys and values go into the request exactly as given.
     */
    public void addParameter(String key, Object value) {
        httpRequest.add(key, value);
    }

    public void request() {
        httpRequest.request();
    }

    @Override
    public void result(Integer data) {
        // TreateCardBindWithPhoneActivity is tested first, then TreateCardBindActivity. Every
        // other target is cast to UpdateTreateCardActivity, so the target must be one of these
        // three.
        if (mTarget instanceof TreateCardBindWithPhoneActivity) {
            ((TreateCardBindWithPhoneActivity) mTarget).onLoadFinish(data);
        } else if (mTarget instanceof TreateCardBindActivity) {
            ((TreateCardBindActivity) mTarget).onLoadFinish(data);
        } else {
            ((UpdateTreateCardActivity) mTarget).onLoadFinish(data);
        }
    }

    @Override
    public Integer parse(JSONObject obj) throws AppPaserException {
        return 0;
    }
}
