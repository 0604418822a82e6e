/*
 * Fetches a paged list of DoctorScheduleTimePair entries and delivers them to whichever confirm
 * activity started the task. The constructor sets the API name to OrderSurplusList, and setAPI can
 * replace it. Query parameters are added one at a time with setParam. Each parsed page goes to the
 * target's onTimerGet.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.ConfirmActivity;
import com.lanrelor.rubik.registration.RegisterConfirmActivity;
import com.lanrelor.rubik.registration.model.DoctorScheduleTimePair;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListRegisterNosTask extends
        RequestCallBackAdapter<ArrayList<DoctorScheduleTimePair>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<DoctorScheduleTimePair>> appHttpPageRequest;


    public ListRegisterNosTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<DoctorScheduleTimePair>>(
                context, this);
        // This is the default API name, replaced if setAPI is called afterwards.
        appHttpPageRequest.setApiName("OrderSurplusList");
    }

    /**
     * Returns this so that several setParam calls can be chained before requestIndex.
     */
    public ListRegisterNosTask setParam(String key, String value) {
        appHttpPageRequest.add(key, value);
        return this;
    }

    public ListRegisterNosTask setAPI(String API) {
        appHttpPageRequest.setApiName(API);
        return this;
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

        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {

        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<DoctorScheduleTimePair> result) {
        // Delivery depends on the target's runtime type: a ConfirmActivity or a
        // RegisterConfirmActivity gets onTimerGet, and a target of any other type receives
        // nothing.
        if (getTarget() instanceof ConfirmActivity) {
            ConfirmActivity f = (ConfirmActivity) getTarget();
            f.onTimerGet(result);
        }

        if (getTarget() instanceof RegisterConfirmActivity) {
            RegisterConfirmActivity f = (RegisterConfirmActivity) getTarget();
            f.onTimerGet(result);
        }
    }

    @Override
    public ArrayList<DoctorScheduleTimePair> parse(JSONObject json) throws AppPaserException {
        // A missing list key gives a null array from optJSONArray; data starts empty and is passed
        // to ParseUtil.parseList with DoctorScheduleTimePair.class.
        JSONArray ja = json.optJSONArray("list");
        ArrayList<DoctorScheduleTimePair> data = new ArrayList<DoctorScheduleTimePair>();
        ParseUtil.parseList(data, ja, DoctorScheduleTimePair.class);
        return data;
    }
}
