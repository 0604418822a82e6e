/*
 * Builds one DrugRecordUpdate request. Callers add each field with setParam and then call request;
 * on success getSuccess names the toast, and result hands the parsed value to the target activity.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.DrugRecordAddActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * Saves the fields of one drug record (its "id" and the list's keys); a saved record is reported
 * to the DrugRecordAddActivity.
 */
public class DrugRecordSaveTask extends RequestCallBackAdapter<Integer> {

    private AppHttpRequest<Integer> httpRequest;

    public DrugRecordSaveTask(Activity activity, Object target) {
        super(activity, target);
        httpRequest = new AppHttpRequest<Integer>(activity, this);
        httpRequest.setApiName("DrugRecordUpdate");
    }

    /**
     * Returns this so that fields can be chained before request.
     */
    public DrugRecordSaveTask setParam(String key, Object value) {
        httpRequest.add(key, value);
        return this;
    }

    public void request() {
        httpRequest.request();
    }

    @Override
    public int getSuccess() {
        return R.string.records_drug_saved;
    }

    /**
     * The target must be a DrugRecordAddActivity, or this cast throws ClassCastException.
     */
    @Override
    public void result(Integer data) {
        ((DrugRecordAddActivity) getTarget()).onLoadFinish(data);
    }

    @Override
    public Integer parse(JSONObject json) throws AppPaserException {
        // The reply body is ignored, so onLoadFinish always receives 0.
        return 0;
    }
}
