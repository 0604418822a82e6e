/*
 * Fetches a paged list of doctor schedule entries and hands each loaded page to a ScheduleActivity
 * target. Callers fill the request with one of the two parameter setters plus setAPI. The pager
 * then drives it through requestIndex, requestNext and hasMore. Each response's "list" array is
 * parsed into ListItemRegisterDoctorSchedule objects, and result casts the target to deliver them.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.ScheduleActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class RegisterDoctorScheduleTask extends RequestCallBackAdapter<ArrayList<ListItemRegisterDoctorSchedule>> implements
        ListPagerRequestListener {
    /**
     * Page request that holds every query parameter; it calls back into this task's parse and
     * result for each response.
     */
    private AppHttpPageRequest<ArrayList<ListItemRegisterDoctorSchedule>> request;

    public RegisterDoctorScheduleTask(Activity activity, Object target) {
        super(activity, target);
        this.request = new AppHttpPageRequest<ArrayList<ListItemRegisterDoctorSchedule>>(activity, this);
    }

    /**
     * Adds a fixed hospitalId plus the registingType, doctor, clinic and isRelation values, and
     * returns this so setAPI can be chained.
     */
    public RegisterDoctorScheduleTask setRegisterParams(String registingType,String doctorId,String clinicId,String isRelation) {
        request.add("hospitalId", "1459");
        request.add("registingType", registingType);
        request.add("doctorId", doctorId);
        request.add("clinicId", clinicId);
        request.add("isRelation",isRelation);
        return this;
    }

    /**
     * Same fields as setRegisterParams, except orderType is sent in place of registingType.
     */
    public RegisterDoctorScheduleTask setOdrderParams(String orderType,String doctorId,String clinicId,String isRelation) {
        request.add("hospitalId", "1459");
        request.add("orderType", orderType);
        request.add("doctorId", doctorId);
        request.add("clinicId", clinicId);
        request.add("isRelation",isRelation);
        return this;
    }

    public RegisterDoctorScheduleTask setAPI(String api) {
        request.setApiName(api);
        return this;
    }

    /**
     * Returns 0 to the base class, and getError below returns -1.
     */
    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void result(ArrayList<ListItemRegisterDoctorSchedule> t) {
        // The cast requires the target given to the constructor to be a ScheduleActivity; any
        // other target throws ClassCastException here.
        ScheduleActivity f = (ScheduleActivity) getTarget();
        f.onLoadFinish(t);
    }

    @Override
    public ArrayList<ListItemRegisterDoctorSchedule> parse(JSONObject obj)
            throws AppPaserException {
        JSONArray list = obj.optJSONArray("list");
        // A new list is built for each response and filled from the "list" array, so each call to
        // result receives only that response's entries.
        ArrayList<ListItemRegisterDoctorSchedule> datas = new ArrayList<ListItemRegisterDoctorSchedule>();
        ParseUtil.parseList(datas, list, ListItemRegisterDoctorSchedule.class);
        return datas;
    }

    @Override
    public void requestIndex() {
        // The first load goes through requestInit and later loads through request on the same
        // object, so parameters set once apply to every page.
        request.requestInit();
    }

    @Override
    public void requestNext() {
        request.request();
    }

    @Override
    public boolean hasMore() {
        // Forwards the request's isEnd flag unchanged.
        return request.isEnd();
    }
}
