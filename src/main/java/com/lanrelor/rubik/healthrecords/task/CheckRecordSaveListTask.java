package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.CheckRecordSaveListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages the saved reports for a CheckRecordSaveListFragment.
 */
public class CheckRecordSaveListTask extends RequestCallBackAdapter<ArrayList<ListItemRecordSaveModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemRecordSaveModel>> appHttpPageRequest;

    public CheckRecordSaveListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRecordSaveModel>>(context, this);
        appHttpPageRequest.setApiName("CheckSaveList");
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
    public void result(ArrayList<ListItemRecordSaveModel> result) {
        ((CheckRecordSaveListFragment) getTarget()).onLoadFinish(result);
    }

    @Override
    public ArrayList<ListItemRecordSaveModel> parse(JSONObject json) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<ListItemRecordSaveModel>(), json.optJSONArray("list"), ListItemRecordSaveModel.class);
    }
}
