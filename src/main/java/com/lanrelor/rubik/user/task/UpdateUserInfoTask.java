/*
 * Sends the user's profile fields to a fixed API and reports completion. Like the other
 * pager-style tasks, requestIndex sends the single request, requestNext is empty and hasMore is
 * false. parse takes the integer under "R". result sets UPDATE_SUCCESS as the activity result only
 * when that value equals AppHttpResult.SUCCESS, and it posts a RegisterSuccessEvent in every case.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.adapter.AppHttpResult;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UpdateUserInfoTask extends RequestCallBackAdapter<Integer> implements ListPagerRequestListener {

    private AppHttpRequest<Integer> httpRequest;
    /**
     * Passed to setResult so the launching screen can tell an update went through. It is set only
     * when the server code matches SUCCESS.
     */
    public static final int UPDATE_SUCCESS = 101;

    public UpdateUserInfoTask(Activity activity, Object target) {
        super(activity, target);
        httpRequest = new AppHttpRequest<Integer>(activity, this);
        httpRequest.setApiName("U001018");
        httpRequest.add("S", AppContext.session);
    }

    /**
     * Values are sent under server field names: treate_card as jz_card, and the address argument
     * under the key "phone". Call this before requestIndex.
     */
    public UpdateUserInfoTask setClass(String name, String treate_card, String id_card, String sex, String address) {
        httpRequest.add("user_name", name);
        httpRequest.add("jz_card", treate_card);
        httpRequest.add("id_card", id_card);
        httpRequest.add("sex", sex);
        httpRequest.add("phone", address);
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.update_success;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public void requestIndex() {
        httpRequest.request();
    }

    @Override
    public void requestNext() {

    }

    @Override
    public boolean hasMore() {
        return false;
    }

    @Override
    public void result(Integer data) {
        // parse never returns null, so data always holds the "R" value, or 0 when that value is
        // absent.
        if (data == AppHttpResult.SUCCESS) {
            mActivity.setResult(UPDATE_SUCCESS);
        }
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    @Override
    public Integer parse(JSONObject jsonObject) throws AppPaserException {
        // A missing R, or one that can't be read as a number, becomes 0, which then fails the
        // SUCCESS check in result.
        return jsonObject.optInt("R", 0);
    }
}
