/*
 * Fetches one doctor's detail from the DocDetail API. setClass adds doctor_id and requestIndex
 * sends the request, so setClass must run first. parse turns the reply into a DoctorDetail, and
 * result hands it to the DoctorDetailActivity target.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DoctorDetailActivity;
import com.lanrelor.rubik.doctor.model.DoctorDetail;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * Loads one doctor's detail for a DoctorDetailActivity.
 */
public class DoctorDetailTask extends RequestCallBackAdapter<DoctorDetail> {

    private AppHttpRequest<DoctorDetail> appHttpRequest;

    public DoctorDetailTask(Activity context, Object target) {
        super(context, target);
        appHttpRequest = new AppHttpRequest<DoctorDetail>(context, this);
        appHttpRequest.setApiName("DocDetail");
    }

    public DoctorDetailTask setClass(long doctorId) {
        appHttpRequest.add("doctor_id", doctorId);
        return this;
    }

    public void requestIndex() {
        appHttpRequest.request();
    }

    /**
     * The target is cast, so the task must be made with a DoctorDetailActivity or this throws a
     * ClassCastException.
     */
    @Override
    public void result(DoctorDetail result) {
        ((DoctorDetailActivity) getTarget()).onLoadFinish(result);
    }

    @Override
    public DoctorDetail parse(JSONObject json) throws AppPaserException {
        return new DoctorDetail(json);
    }
}
