/*
 * Posts a bind request to a fixed API with the session plus caller-added fields, and passes the
 * result to a TreatManBindActivity target. Call addParameter for each field before request.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreatManBindActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

public class TreateManBindTask extends RequestCallBackAdapter<Integer> {
    private AppHttpRequest<Integer> httpRequest;

    public TreateManBindTask(Activity activity, Object target) {
	    super(activity, target);
	    httpRequest = new AppHttpRequest<Integer>(activity, this);
	httpRequest.setApiName("U001007");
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
	// Only a TreatManBindActivity target is notified, and other targets are skipped without any
	// callback.
	if(mTarget instanceof TreatManBindActivity) {
            ((TreatManBindActivity) mTarget).onLoadFinish(data);
	    }
    }

    @Override
    public Integer parse(JSONObject jsonObject) throws AppPaserException {
	// Nothing is read from the response, so onLoadFinish always gets 0.
	return 0;
    }
}
