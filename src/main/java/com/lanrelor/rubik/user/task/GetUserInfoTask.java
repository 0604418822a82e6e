/*
 * Fetches the current user's profile with the U001017 API and hands it to UpdateUserInfoActivity.
 * The session is attached when the task is built. parse turns the response's user object into a
 * UserInfoModel, and result passes it on.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.UpdateUserInfoActivity;
import com.lanrelor.rubik.user.model.UserInfoModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class GetUserInfoTask extends RequestCallBackAdapter<UserInfoModel> implements ListPagerRequestListener {
    private AppHttpRequest<UserInfoModel> httpRequest;

    public GetUserInfoTask(Activity a, Object o) {
        super(a, o);
        httpRequest = new AppHttpRequest<UserInfoModel>(a, this);
        httpRequest.setApiName("U001017");
        // The session is read once here, so the task must be created after login; a later change
        // of session does not reach this request.
        httpRequest.add("S", AppContext.session);
    }


    @Override
    public int getSuccess() {
        return 0;
    }

    public int getError(){
        return -1;
    }

    public void requestIndex() {
        httpRequest.request();
    }

    public void requestNext() {
    }

    public boolean hasMore() {
        return false;
    }

    /**
     * Any target other than UpdateUserInfoActivity receives nothing.
     */
    public void result(UserInfoModel userInfoModel) {
        if (mTarget instanceof UpdateUserInfoActivity) {
            UpdateUserInfoActivity activity = (UpdateUserInfoActivity) mTarget;
            activity.onGetUserInfoFinish(userInfoModel);
        }
    }

    public UserInfoModel parse(JSONObject obj) throws AppPaserException {
        // If the response has no user object, job is null and the model keeps its defaults: id 0
        // and null strings.
        JSONObject job = obj.optJSONObject("user");
        return new UserInfoModel(job);
    }

}
