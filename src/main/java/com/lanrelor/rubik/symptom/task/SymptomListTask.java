/*
 * Requests the SymptomList call for one category and turns the reply's "list" array into
 * ListItemPossibleSymptomModel items for the target's onLoadFinish. The target must be a
 * PossibleSymptomListActivity, or the cast in result throws. setParams goes before request,
 * because request sends whatever parameters have been added so far.
 */
package com.lanrelor.rubik.symptom.task;

import android.app.Activity;

import com.lanrelor.rubik.symptom.PossibleSymptomListActivity;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.model.ListItemPossibleSymptomModel;
import zj.health.patient.utils.ParseUtil;

/**
 * Loads the symptoms of one category for a PossibleSymptomListActivity.
 */
public class SymptomListTask extends RequestCallBackAdapter<ArrayList<ListItemPossibleSymptomModel>> {

    private AppHttpRequest<ArrayList<ListItemPossibleSymptomModel>> appHttpRequest;

    public SymptomListTask(Activity context, Object target) {
        super(context, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemPossibleSymptomModel>>(context, this);
        appHttpRequest.setApiName("SymptomList");
    }

    /**
     * Puts class_id into the request's parameters and returns this, so a caller can chain
     * setParams(id).request(). A second call replaces the earlier id, because JSONObject.put
     * overwrites the key.
     */
    public SymptomListTask setParams(long classId) {
        appHttpRequest.add("class_id", classId);
        return this;
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(ArrayList<ListItemPossibleSymptomModel> result) {
        ((PossibleSymptomListActivity) getTarget()).onLoadFinish(result);
    }

    @Override
    public ArrayList<ListItemPossibleSymptomModel> parse(JSONObject json) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<ListItemPossibleSymptomModel>(), json.optJSONArray("list"), ListItemPossibleSymptomModel.class);
    }
}
