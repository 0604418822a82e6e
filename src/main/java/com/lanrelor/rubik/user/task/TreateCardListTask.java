/*
 * Loads the treatment cards bound to one person with the BasePatientList API. setClass adds
 * person_id, and request sends it with the session captured at construction. parse reads the list
 * array into UserTreatedCardModel items, and result passes them to TreateCardManagerActivity.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardManagerActivity;
import com.lanrelor.rubik.user.model.UserTreatedCardModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

/**
 *
 * 功   能：根据就诊人获取就诊卡列表
 */
public class TreateCardListTask extends RequestCallBackAdapter<List<UserTreatedCardModel>> {
    private AppHttpRequest<List<UserTreatedCardModel>> httpRequest;
    public TreateCardListTask(Activity a, Object o) {
        super(a, o);
        httpRequest = new AppHttpRequest<>(a, this);
        httpRequest.setApiName("BasePatientList");
        //Session
        httpRequest.add("S", AppContext.session);
    }
    public TreateCardListTask setClass( String Id){
        httpRequest.add("person_id", Id);
        return this;
    }
    /**
     * The activity is cast without a check, so the task must be created from
     * TreateCardManagerActivity.
     */
    public void result(List<UserTreatedCardModel> data) {
        ((TreateCardManagerActivity)mActivity).onLoadFinish(data);
    }
    public void request(){
        httpRequest.request();
    }
    public List<UserTreatedCardModel> parse(JSONObject obj) throws AppPaserException {
        // The empty list is handed to ParseUtil.parseList, and the list it returns is what result
        // receives.
        ArrayList<UserTreatedCardModel> mData =new ArrayList<>();
        mData = ParseUtil.parseList(mData, obj.optJSONArray("list"), UserTreatedCardModel.class);
        return mData;
    }
}
