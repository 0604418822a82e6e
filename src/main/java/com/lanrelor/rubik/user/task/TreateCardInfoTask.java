/*
 * Fetches the personal details behind a treatment card with the BasePatientQuery API. setClass
 * adds the card as the id parameter, and request sends it with the session captured at
 * construction. parse builds a UserTreatedCardModel from the whole response, and result passes it
 * to the activity.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardBindWithPhoneActivity;
import com.lanrelor.rubik.user.model.UserTreatedCardModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;

/**
 * 功   能：根据就诊卡获取个人信息
 */
public class TreateCardInfoTask extends RequestCallBackAdapter<UserTreatedCardModel> {
    private AppHttpRequest<UserTreatedCardModel> httpRequest;
    public TreateCardInfoTask(Activity a, Object o) {
        super(a, o);
        httpRequest = new AppHttpRequest<>(a, this);
        httpRequest.setApiName("BasePatientQuery");
        //Session
        httpRequest.add("S", AppContext.session);
    }
    public TreateCardInfoTask setClass( String card){
        httpRequest.add("id", card);
        return this;
    }

    /**
     * The activity, not the target object, is cast to TreateCardBindWithPhoneActivity, so the task
     * must be created from that activity.
     */
    public void result(UserTreatedCardModel data) {
        ((TreateCardBindWithPhoneActivity)mActivity).onCardGet(data);
    }
    public void request(){
        httpRequest.request();
    }
    public UserTreatedCardModel parse(JSONObject obj) throws AppPaserException {
        return new UserTreatedCardModel(obj);
    }
}
