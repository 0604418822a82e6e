/*
 * Requests the SymptomClassList call with no parameters, turns the reply into a list of
 * ListItemSymptomClass, and hands that list to the target's onLoadFinish. parse runs on the
 * request's worker thread and result runs on the main thread. The target must be a
 * SymptomCheckActivity, or the cast in result throws.
 */
package com.lanrelor.rubik.symptom.task;

import android.app.Activity;

import com.lanrelor.rubik.symptom.SymptomCheckActivity;
import com.lanrelor.rubik.symptom.model.ListItemSymptomClass;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

/**
 * Loads the symptom categories (body parts) for a SymptomCheckActivity.
 */
public class SymptomClassListTask extends RequestCallBackAdapter<ArrayList<ListItemSymptomClass>> {

    private AppHttpRequest<ArrayList<ListItemSymptomClass>> appHttpRequest;

    public SymptomClassListTask(Activity context, Object target) {
        super(context, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemSymptomClass>>(context, this);
        appHttpRequest.setApiName("SymptomClassList");
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(ArrayList<ListItemSymptomClass> result) {
        ((SymptomCheckActivity) getTarget()).onLoadFinish(result);
    }

    @Override
    public ArrayList<ListItemSymptomClass> parse(JSONObject json) throws AppPaserException {
        // The array is read from the top-level "list" key of the reply. optJSONArray gives null
        // when that key is absent or not an array.
        return ParseUtil.parseList(new ArrayList<ListItemSymptomClass>(), json.optJSONArray("list"), ListItemSymptomClass.class);
    }
}
