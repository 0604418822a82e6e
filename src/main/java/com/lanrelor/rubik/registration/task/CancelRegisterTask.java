/*
 * Sends one OrderCancel request for a registration, shows a loading dialog while the request runs,
 * and closes the current activity when a result arrives. The constructor adds the session and the
 * API name, setClass adds the id, and requestIndex sends the request. There is no paging, since
 * requestNext does nothing and hasMore returns false.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;

import com.lanrelor.resource.AppContext;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;
import com.pelvofen.utils.ActivityUtils;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.DialogHelper;

public class CancelRegisterTask extends RequestCallBackAdapter<Integer>
        implements ListPagerRequestListener {
    private AppHttpRequest<Integer> appHttpRequest;
    /**
     * Result code passed back through setResult when the cancellation finishes.
     */
    public static final int CANCEL_REGISTER_SUCESS = 1002;
    private Dialog loading;

    public CancelRegisterTask(Activity context, Object target) {
        super(context, target);
        loading = DialogHelper.loadingDialog(context);
        appHttpRequest = new AppHttpRequest<Integer>(context,this);
        // The session value is passed here at construction, so a session assigned after this point
        // is not sent.
        appHttpRequest.add("S", AppContext.session);
        appHttpRequest.setApiName("OrderCancel");
    }

    public CancelRegisterTask setClass(String id){
        appHttpRequest.add("id",id);
        return this;
    }

    @Override
    public void beforeRequest() {
        // The isShowing check keeps repeated beforeRequest calls from showing the dialog twice.
        if (!loading.isShowing()) {
            loading.show();
        }
    }

    @Override
    public void finishRequest(Message msg) {
        if (loading.isShowing()) {
            loading.dismiss();
        }
    }

    @Override
    public int getSuccess() {
        return -1;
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
    public Integer parse(JSONObject json) throws AppPaserException {
        // The response body is ignored, and every parsed response yields 1.
        return 1;
    }

    int type;

    @Override
    public void result(Integer flag) {
        // type 1 returns to the home screen, otherwise report the cancellation to the caller
        if (type == 1) {
            ActivityUtils.startActivity(mActivity, AppContext.appContext().home());
        } else {
            Intent intent = new Intent();
            mActivity.setResult(CANCEL_REGISTER_SUCESS, intent);

        }
        // finish runs in both branches, so this activity closes whichever path is taken.
        mActivity.finish();
    }
}
