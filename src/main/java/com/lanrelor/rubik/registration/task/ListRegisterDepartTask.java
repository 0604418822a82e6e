/*
 * Fetches a paged list of departments and passes each parsed page to a DepartmentActivity. The API
 * name comes from setApi. The query comes from setOrderClass, which adds hospitalId and orderType,
 * or from setRegisterClass, which adds hospitalId and registingType. requestIndex starts loading
 * and requestNext continues it.
 */
package com.lanrelor.rubik.registration.task;

import android.app.Activity;

import com.lanrelor.rubik.registration.DepartmentActivity;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class ListRegisterDepartTask extends RequestCallBackAdapter<ArrayList<ListItemRegisterDepartModel>>
		implements ListPagerRequestListener {

	private AppHttpPageRequest<ArrayList<ListItemRegisterDepartModel>> appHttpPageRequest;

	public ListRegisterDepartTask(Activity context, Object target) {
		super(context, target);
		appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemRegisterDepartModel>>(
				context, this);
	}

	public ListRegisterDepartTask setApi(String api){
		appHttpPageRequest.setApiName(api);

		return this;
	}

	/**
	 * Differs from setRegisterClass only in its second key: orderType here, registingType there.
	 */
	public ListRegisterDepartTask setOrderClass(String hospitalId, String orderType) {
		appHttpPageRequest.add("hospitalId", hospitalId);
        appHttpPageRequest.add("orderType", orderType);
		return this;
	}

    public ListRegisterDepartTask setRegisterClass(String hospitalId,String registingType) {
        appHttpPageRequest.add("hospitalId", hospitalId);
        appHttpPageRequest.add("registingType", registingType);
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
        // The first load uses requestInit, and later pages use request on the same pager object.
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
	public void result(ArrayList<ListItemRegisterDepartModel> result) {
		// The target must be a DepartmentActivity, or the cast throws ClassCastException.
		DepartmentActivity f = (DepartmentActivity) getTarget();
		f.onLoadFinish(result);
	}

	@Override
	public ArrayList<ListItemRegisterDepartModel> parse(JSONObject json)
			throws AppPaserException {
		// optJSONArray gives null if list is missing; data is created empty and passed with
		// ListItemRegisterDepartModel.class to ParseUtil.parseList to be filled.
		JSONArray ja = json.optJSONArray("list");
		ArrayList<ListItemRegisterDepartModel> data = new ArrayList<ListItemRegisterDepartModel>();
		ParseUtil.parseList(data, ja, ListItemRegisterDepartModel.class);
		return data;
	}
}
