package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.fragment.DrugRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages the drug records for a DrugRecordClassListFragment.
 */
public class DrugRecordListTask extends RequestCallBackAdapter<ArrayList<ListItemDrugModel>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemDrugModel>> appHttpPageRequest;

    public DrugRecordListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemDrugModel>>(context, this);
        appHttpPageRequest.setApiName("DrugRecordList");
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
    public void result(ArrayList<ListItemDrugModel> result) {
        ((DrugRecordClassListFragment) getTarget()).onLoadFinish(result);
    }

    @Override
    public ArrayList<ListItemDrugModel> parse(JSONObject json) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<ListItemDrugModel>(), json.optJSONArray("list"), ListItemDrugModel.class);
    }
}
