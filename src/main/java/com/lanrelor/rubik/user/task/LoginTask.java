/*
 * Logs a user in with the UserLogin API. Call setClass with the name and password, then call
 * requestIndex. parse records the session and the logged-in flag on AppContext and builds a
 * UserModel; result stores that model and hands it to LoginActivity.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.model.UserModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;

public class LoginTask extends RequestCallBackAdapter<UserModel> implements ListPagerRequestListener {

	private AppHttpRequest<UserModel> httpRequest;

	public LoginTask(Activity a, Object o) {
		super(a, o);
		httpRequest = new AppHttpRequest<UserModel>(a, this);
		httpRequest.setApiName("UserLogin");
	}

	/**
	 * type is always 1 and device_type is always 0; pass must not be null, because toString is
	 * called on it.
	 */
	public LoginTask setClass(String name, String pass) {
		httpRequest.add("type", 1);
		// 用户名（身份证、就诊卡、邮箱、手机号）
		httpRequest.add("login_name", name);
		/**
		 * 0，安卓
		 * */
		httpRequest.add("device_type", 0);
		httpRequest.add("password", pass.toString());
		return this;
	}

	@Override
	public int getSuccess() {
		return 0;
	}

	public int getError() {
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

	@Override
	public void result(UserModel userModel) {
		// The model is stored before the activity is notified, even when the target is not a
		// LoginActivity.
		userModel.store(AppContext.appContext());
		if (mTarget instanceof LoginActivity) {
			LoginActivity activity = (LoginActivity) getTarget();
			activity.onLoadFinish(userModel);
		}
	}

	@Override
	public UserModel parse(JSONObject obj) throws AppPaserException {
		// optString gives an empty string if S is absent, yet isLogin is still set to true.
		AppContext.session = obj.optString("S");
		AppContext.isLogin = true;
		return new UserModel(obj);
	}

}
