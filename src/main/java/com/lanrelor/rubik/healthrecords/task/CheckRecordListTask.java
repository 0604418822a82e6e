package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.CheckRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages the check records for a CheckRecordClassListFragment.
 */
public class CheckRecordListTask extends RequestCallBackAdapter<ArrayList<ListItemCheckModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemCheckModel>> appHttpPageRequest;

    public CheckRecordListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemCheckModel>>(context, this);
        appHttpPageRequest.setApiName("CheckRecordList");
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
    public void result(ArrayList<ListItemCheckModel> result) {
        ((CheckRecordClassListFragment) getTarget()).onLoadFinish(result);
    }

    @Override
    public ArrayList<ListItemCheckModel> parse(JSONObject json) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<ListItemCheckModel>(), json.optJSONArray("list"), ListItemCheckModel.class);
    }
}
