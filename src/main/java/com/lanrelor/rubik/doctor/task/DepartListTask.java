package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.DepartClassFragment;
import com.lanrelor.rubik.doctor.model.ListItemDepart;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages the departments of a hospital for a DepartClassFragment.
 */
public class DepartListTask extends RequestCallBackAdapter<ArrayList<ListItemDepart>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemDepart>> appHttpPageRequest;

    public DepartListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDepart>>(context, this);
        appHttpPageRequest.setApiName("DeptList");
    }

    public DepartListTask setParams(int type, long hospitalId) {
        appHttpPageRequest.add("type", type);
        appHttpPageRequest.add("hospital_id", hospitalId);
        return this;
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
    public void result(ArrayList<ListItemDepart> result) {
        ((DepartClassFragment) getTarget()).onLoadFinish(result);
    }

    @Override
    public ArrayList<ListItemDepart> parse(JSONObject json) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<ListItemDepart>(), json.optJSONArray("list"), ListItemDepart.class);
    }
}
