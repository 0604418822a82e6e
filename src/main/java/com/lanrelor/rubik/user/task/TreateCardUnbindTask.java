/*
 * Sends a delete request to an API the caller names and hands the outcome to whichever of three
 * screens launched it. The constructor attaches the current session under "S", and setApi,
 * setParameter and setCard must run before request so their values go out with it. The task is
 * given to AppHttpRequest as its callback, so that request drives parse and result.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardBindWithPhoneActivity;
import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.lanrelor.rubik.user.TreateManManagerActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class TreateCardUnbindTask extends RequestCallBackAdapter<Integer> {
    private AppHttpRequest<Integer> httpRequest;

    public TreateCardUnbindTask(Activity activity, Object object) {
	    super(activity, object);
	    // The session is read once here, so a later change to AppContext.session is not picked up
	    // by this task.
	    httpRequest = new AppHttpRequest<Integer>(activity, this);
	    httpRequest.add("S", AppContext.session);
    }

    public void setApi(String apiName) {
	    this.httpRequest.setApiName(apiName);
    }

    public void setParameter(String person_id) {
	    httpRequest.add("person_id", person_id);
    }
    public void setCard(String medical) {
	    // The card value is sent under the key "id".
	    httpRequest.add("id", medical);
    }

    @Override
    public void result(Integer data) {
	// The result is routed by the target's type. A target of none of these types gets no callback.
	if (getTarget() instanceof TreateCardBindWithPhoneActivity) {
            ((TreateCardBindWithPhoneActivity) mActivity).deleteSuccess(data);
	    }
	    // These are separate ifs rather than else-ifs, so a target matching more than one type
	    // would get more than one call.
	    if (getTarget() instanceof TreateCardManagerActivity) {
		  ((TreateCardManagerActivity) mActivity).onLoadFinish(data);
	    }
	    if (getTarget() instanceof TreateManManagerActivity) {
		  ((TreateManManagerActivity) mActivity).onLoadFinish(data);
	    }
    }

    public void request() {
	    httpRequest.request();
    }

    @Override
    public Integer parse(JSONObject jsonObject) throws AppPaserException {
	// The response body is not read, so every caller receives 0.
	return 0;
    }
}
