/*
 * Loads the details of one register record by id and hands the model to a
 * UserRegisterDetailActivity target. The constructor sets no API name, so callers set it with
 * setAPI and supply the id with setClass before calling requestIndex. The pager methods beyond the
 * first load do nothing.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.UserRegisterDetailActivity;
import com.lanrelor.rubik.registration.model.UserRegisterDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UserBookHistoryDetailTask extends RequestCallBackAdapter<UserRegisterDetailModel> implements
        ListPagerRequestListener {

    private AppHttpRequest<UserRegisterDetailModel> appHttpRequest;

    public UserBookHistoryDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<UserRegisterDetailModel>(activity, this);
    }

    public UserBookHistoryDetailTask setAPI(String api) {
        appHttpRequest.setApiName(api);
        return this;
    }

    /**
     * Adds the record id under the "id" key as a long.
     */
    public UserBookHistoryDetailTask setClass(long id) {
        appHttpRequest.add("id", id);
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
    public void requestIndex() {
        appHttpRequest.request();
    }

    @Override
    public void requestNext() {
    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(UserRegisterDetailModel t) {
        // A target of any other type gets no callback, so nothing is shown.
        if (getTarget() instanceof UserRegisterDetailActivity) {
            UserRegisterDetailActivity a = (UserRegisterDetailActivity) getTarget();
            a.onLoadFinish(t);
        }

    }

    @Override
    public UserRegisterDetailModel parse(JSONObject result)
            throws AppPaserException {

        // The whole response object is passed to the UserRegisterDetailModel constructor, which
        // does all field extraction.
        return new UserRegisterDetailModel(result);
    }
}
