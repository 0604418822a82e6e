package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * Deletes one check record by its id. The caller has already dropped the row, so the result is not handed on;
 * a failure is reported.
 */
public class CheckDelTask extends RequestCallBackAdapter<Integer> {

    private AppHttpRequest<Integer> httpRequest;

    public CheckDelTask(Activity activity, Object target) {
        this(activity, target, "CheckRecordDelete");
    }

    /** The same delete for another kind of record (CheckSaveDelTask, DrugRecordDelTask). */
    protected CheckDelTask(Activity activity, Object target, String apiName) {
        super(activity, target);
        httpRequest = new AppHttpRequest<Integer>(activity, this);
        httpRequest.setApiName(apiName);
    }

    public CheckDelTask setParams(long id) {
        httpRequest.add("id", id);
        return this;
    }

    public void requestIndex() {
        httpRequest.request();
    }

    @Override
    public Integer parse(JSONObject json) throws AppPaserException {
        return 0;
    }
}
