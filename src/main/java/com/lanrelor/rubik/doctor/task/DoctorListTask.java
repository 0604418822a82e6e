/*
 * Loads the doctors of one department from the DocList API. setParams adds dept_id, and requestMax
 * asks for the whole list in one go rather than page by page. parse reads the reply's list array
 * into ListItemDoctor objects, and result passes the finished list to the DoctorListActivity
 * target.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DoctorListActivity;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

/**
 * Loads all doctors of one department, in one page, for a DoctorListActivity.
 */
public class DoctorListTask extends RequestCallBackAdapter<ArrayList<ListItemDoctor>> {

    private AppHttpPageRequest<ArrayList<ListItemDoctor>> appHttpPageRequest;

    public DoctorListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDoctor>>(context, this);
        appHttpPageRequest.setApiName("DocList");
    }

    public DoctorListTask setParams(long classId) {
        appHttpPageRequest.add("dept_id", classId);
        return this;
    }

    public void requestMax() {
        appHttpPageRequest.requestMax();
    }

    /**
     * Casts the target, so the task must be made with a DoctorListActivity.
     */
    @Override
    public void result(ArrayList<ListItemDoctor> result) {
        ((DoctorListActivity) getTarget()).onLoadFinish(result);
    }

    /**
     * The items are taken from the reply's list key. ParseUtil.parseList builds each one as a
     * ListItemDoctor into a fresh ArrayList.
     */
    @Override
    public ArrayList<ListItemDoctor> parse(JSONObject json) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<ListItemDoctor>(), json.optJSONArray("list"), ListItemDoctor.class);
    }
}
