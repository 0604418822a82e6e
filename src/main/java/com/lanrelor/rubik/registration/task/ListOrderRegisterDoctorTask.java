/*
 * Loads a paged list of doctors and hands each parsed page to a DoctorActivity. Callers set the
 * API name with setAPI and the query with one of the two parameter setters. They then call
 * requestIndex for the first load and requestNext for later loads. parse turns the response's list
 * array into ListItemOrderRegisterDoctorModel objects.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.DoctorActivity;
import com.lanrelor.rubik.registration.model.ListItemOrderRegisterDoctorModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListOrderRegisterDoctorTask extends RequestCallBackAdapter<ArrayList<ListItemOrderRegisterDoctorModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemOrderRegisterDoctorModel>> request;

    public ListOrderRegisterDoctorTask(Activity context, Object target) {
        super(context, target);
        request = new AppHttpPageRequest<ArrayList<ListItemOrderRegisterDoctorModel>>(context, this);
    }

    public ListOrderRegisterDoctorTask setAPI(String api) {

        request.setApiName(api);

        return this;
    }

    /**
     * setOrderParams and setRegisterParams add the same four keys, so either one produces
     * identical request parameters.
     */
    public ListOrderRegisterDoctorTask setOrderParams(String hospitalid, String orderType, String clinicId, String isRelation) {

        request.add("hospitalId", hospitalid);
        request.add("orderType", orderType);
        request.add("clinicId", clinicId);
        request.add("isRelation", isRelation);

        return this;
    }

    public ListOrderRegisterDoctorTask setRegisterParams(String hospitalid, String orderType, String clinicId, String isRelation) {

        request.add("hospitalId", hospitalid);
        request.add("orderType", orderType);
        request.add("clinicId", clinicId);
        request.add("isRelation", isRelation);

        return this;
    }

    @Override
    public void result(ArrayList<ListItemOrderRegisterDoctorModel> result) {

        // The target must be a DoctorActivity, or the cast throws ClassCastException.
        DoctorActivity f = (DoctorActivity) getTarget();
        f.onLoadFinish(result);
    }

    @Override
    public ArrayList<ListItemOrderRegisterDoctorModel> parse(JSONObject json) throws AppPaserException {

        // optJSONArray gives null when list is absent or is not an array; data starts empty and is
        // passed with the model class to ParseUtil.parseList to be filled.
        JSONArray ja = json.optJSONArray("list");
        ArrayList<ListItemOrderRegisterDoctorModel> data = new ArrayList<ListItemOrderRegisterDoctorModel>();
        ParseUtil.parseList(data, ja, ListItemOrderRegisterDoctorModel.class);
        return data;
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        // The first load goes through requestInit and later loads go through request, matching the
        // index and next calls of ListPagerRequestListener.
        request.requestInit();
    }

    @Override
    public void requestNext() {
        request.request();
    }

    @Override
    public boolean hasMore() {
        return request.isEnd();
    }
}
