/*
 * Changes the account password and then logs the user out locally. It plugs into a list-pager UI
 * as a single-shot request: requestIndex sends it, requestNext does nothing and hasMore is always
 * false. On success, result clears the stored login data and the in-memory session, then posts a
 * RegisterSuccessEvent for listeners.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.event.RegisterSuccessEvent;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.BusProvider;
import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class UpdatePassTask extends RequestCallBackAdapter<Integer> implements ListPagerRequestListener {

    private AppHttpRequest<Integer> httpRequest;

    public UpdatePassTask(Activity activity, Object target) {
        super(activity, target);
        httpRequest = new AppHttpRequest<Integer>(activity, this);
        httpRequest.setApiName("ChangePassword");
        httpRequest.add("S", AppContext.session);
    }

    /**
     * pass must not be null, since toString is called on it. Call this before requestIndex so both
     * values are in the request.
     */
    public UpdatePassTask setClass(String oldPass, String pass) {
        httpRequest.add("old_psw", oldPass);
        httpRequest.add("new_psw", pass.toString());
        return this;
    }

    @Override
    public int getSuccess() {
        return R.string.user_change_pass_success;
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
        // The saved re_pass flag is reset to "0" and the stored password is blanked. The session
        // is nulled, so any task built after this adds a null "S" until a new login sets it.
        AppConfig appConfig = AppConfig.getInstance(mActivity);
        appConfig.set("re_pass", "0");
        appConfig.set("pass_word","");
        AppContext.isLogin = false;
        AppContext.session = null;
        BusProvider.getInstance().post(new RegisterSuccessEvent());
    }

    @Override
    public Integer parse(JSONObject jsonObject) throws AppPaserException {
        // The body is ignored and 1 is returned, and result does not read the value.
        return 1;
    }
}
