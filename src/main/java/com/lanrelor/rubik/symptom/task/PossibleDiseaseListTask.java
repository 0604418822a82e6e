/*
 * Sends the "PossibleDiseaseList" request and turns the reply into disease models for
 * PossibleDiseaseListActivity. The constructor makes an AppHttpRequest with this task as its
 * callback. setParams adds the two arguments, and request sends them, so setParams must come
 * first. parse reads the reply's "list" array, and result hands a parsed list to the target
 * activity's onLoadFinish.
 */
package com.lanrelor.rubik.symptom.task;

import android.app.Activity;

import com.lanrelor.rubik.symptom.PossibleDiseaseListActivity;
import com.lanrelor.rubik.symptom.model.ListItemPossibleDisease;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

/**
 * Asks the server for the diseases the chosen symptoms may point to, for a
 * PossibleDiseaseListActivity.
 */
public class PossibleDiseaseListTask extends RequestCallBackAdapter<ArrayList<ListItemPossibleDisease>> {

    private AppHttpRequest<ArrayList<ListItemPossibleDisease>> appHttpRequest;

    public PossibleDiseaseListTask(Activity context, Object target) {
        super(context, target);
        appHttpRequest = new AppHttpRequest<ArrayList<ListItemPossibleDisease>>(context, this);
        appHttpRequest.setApiName("PossibleDiseaseList");
    }

    /**
     * Both are JSON array text: the symptom ids and the answered question option ids.
     */
    public PossibleDiseaseListTask setParams(String symptomIdList, String questionOptionIdList) {
        // The values go out under the same names the activity reads from its intent.
        appHttpRequest.add("symptom_id_list", symptomIdList);
        appHttpRequest.add("question_option_id_list", questionOptionIdList);
        return this;
    }

    public void request() {
        appHttpRequest.request();
    }

    @Override
    public void result(ArrayList<ListItemPossibleDisease> result) {
        ((PossibleDiseaseListActivity) getTarget()).onLoadFinish(result);
    }

    @Override
    public ArrayList<ListItemPossibleDisease> parse(JSONObject json) throws AppPaserException {
        // Only the reply's "list" array is read here; other keys of the reply are not used.
        return ParseUtil.parseList(new ArrayList<ListItemPossibleDisease>(), json.optJSONArray("list"), ListItemPossibleDisease.class);
    }
}
