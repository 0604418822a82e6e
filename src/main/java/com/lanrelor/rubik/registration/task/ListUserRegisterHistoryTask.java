/*
 * Loads a registration history page by page from the fixed RegistList API and hands each parsed
 * page to a UserRegisterHistoryFragment. Query values are added with setParam before requestIndex,
 * and requestNext loads further pages. parse reuses ListItemRegisterBookHistoryModel for each row.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.UserRegisterHistoryFragment;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListUserRegisterHistoryTask extends
		RequestCallBackAdapter<ArrayList<ListItemRegisterBookHistoryModel>>
		implements ListPagerRequestListener {

	private AppHttpPageRequest<ArrayList<ListItemRegisterBookHistoryModel>> appHttpPageRequest;


	public ListUserRegisterHistoryTask(Activity context, Object target) {
		super(context, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterBookHistoryModel>>(
				context, this);
		// The API name is fixed here; unlike ListUserBookHistoryTask, this class has no setter to
		// change it.
		appHttpPageRequest.setApiName("RegistList");
	}

	public ListUserRegisterHistoryTask setParam(String key, String value) {
		// Adds one key/value pair and returns this so that calls can be chained.
		appHttpPageRequest.add(key, value);
		return this;
	}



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
	public void result(ArrayList<ListItemRegisterBookHistoryModel> result) {
		// The target must be a UserRegisterHistoryFragment, or the cast throws ClassCastException.
		UserRegisterHistoryFragment f = (UserRegisterHistoryFragment) getTarget();
		f.onLoadFinish(result);
	}

	@Override
	public ArrayList<ListItemRegisterBookHistoryModel> parse(JSONObject json)
			throws AppPaserException {

		// optJSONArray yields null if the list key is missing; the empty data list is filled by
		// ParseUtil.parseList and then returned.
		JSONArray ja = json.optJSONArray("list");
		ArrayList<ListItemRegisterBookHistoryModel> data = new ArrayList<ListItemRegisterBookHistoryModel>();
		ParseUtil.parseList(data, ja,
				ListItemRegisterBookHistoryModel.class);
		return data;
	}
}
