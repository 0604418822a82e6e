/*
 * Sends a fixed-API patient update carrying the session and any fields added through addParameter.
 * It reports back only to a TreateCardBindWithPhoneActivity target. Fields must be added before
 * request is called.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardBindWithPhoneActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class TreateCardupdateTask extends RequestCallBackAdapter<Integer> {
    private AppHttpRequest<Integer> httpRequest;
    public  TreateCardupdateTask(Activity activity, Object target) {
	    super(activity, target);
	    httpRequest = new AppHttpRequest<Integer>(activity, this);
	    httpRequest.setApiName("UpdateBasePatient");
	    httpRequest.add("S", AppContext.session);
    }

    public void addParameter(String key, Object obj) {
	    httpRequest.add(key, obj);
    }

    public void request() {
	    httpRequest.request();
    }

    @Override
    public void result(Integer data) {
	// The target is checked and cast here, not the activity, and any other target type gets no
	// callback.
	if(mTarget instanceof TreateCardBindWithPhoneActivity) {
            ((TreateCardBindWithPhoneActivity)mTarget).updateSuccess(data);
		   }
    }

    @Override
    public Integer parse(JSONObject jsonObject) throws AppPaserException {
	// The JSON is ignored, so updateSuccess always receives 0.
	return 0;
    }
}
