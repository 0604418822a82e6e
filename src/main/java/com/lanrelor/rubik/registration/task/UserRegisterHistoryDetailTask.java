/*
 * Loads one record's details by id and drives a single request through requestIndex. The
 * constructor already sets the API name, so setAPI is only needed to override it, and it must be
 * called before requestIndex. setClass supplies the record id.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.UserBookDetailActivity;
import com.lanrelor.rubik.registration.model.UserRegisterDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

/**
 * Same request shape as UserBookHistoryDetailTask, except the API defaults to "OrderDetails" and
 * the result goes to UserBookDetailActivity rather than UserRegisterDetailActivity.
 */
public class UserRegisterHistoryDetailTask extends RequestCallBackAdapter<UserRegisterDetailModel> implements
        ListPagerRequestListener {

    /**
     * Holds the API name and the id parameter; parse and result are called back on this task when
     * the response arrives.
     */
    private AppHttpRequest<UserRegisterDetailModel> appHttpRequest;

    public UserRegisterHistoryDetailTask(Activity activity, Object target) {
        super(activity, target);
        appHttpRequest = new AppHttpRequest<UserRegisterDetailModel>(activity, this);
        // Default API name; a later setAPI call replaces it.
        appHttpRequest.setApiName("OrderDetails");
    }

    public UserRegisterHistoryDetailTask setAPI(String api) {
        appHttpRequest.setApiName(api);
        return this;
    }

    /**
     * Adds the record id under the "id" key, the same key used by UserBookHistoryDetailTask.
     */
    public UserRegisterHistoryDetailTask setClass(long id) {
        appHttpRequest.add("id", id);
        return this;
    }

    /**
     * Returns 0 to the base class, and getError below returns -1, matching the other detail task.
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
        // Targets of other types are ignored, so passing the wrong screen gives no result and no
        // error.
        if (getTarget() instanceof UserBookDetailActivity) {
            UserBookDetailActivity a = (UserBookDetailActivity) getTarget();
            a.onLoadFinish(t);
        }

    }

    @Override
    public UserRegisterDetailModel parse(JSONObject result)
            throws AppPaserException {

        // Field extraction is left entirely to the UserRegisterDetailModel constructor.
        return new UserRegisterDetailModel(result);
    }
}
