/*
 * Fetches a person's list of card records and hands them to TreateManManagerActivity. setClass
 * adds the person id and returns the task so request can be chained. parse turns the response's
 * "list" array into models, and result passes them on.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateManManagerActivity;
import com.lanrelor.rubik.user.model.UserTreatedCardModel;
import com.pelvofen.httpclient.RequestToast;
import com.pelvofen.httpclient.adapter.AppHttpRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

public class TreateManListTask extends
	RequestCallBackAdapter<List<UserTreatedCardModel>> {
    private AppHttpRequest<List<UserTreatedCardModel>> httpRequest;

    public TreateManListTask(Activity activity, Object target) {
	super(activity, target);
	httpRequest = new AppHttpRequest<List<UserTreatedCardModel>>(
		activity, this);
	httpRequest.setApiName("U001004");
	httpRequest.add("S", AppContext.session);
	// On failure the default toast is replaced by a call to onFailed on the passed activity. That
	// activity is cast unchecked, so this task must be created from a TreateManManagerActivity.
	httpRequest.setFailToast(new RequestToast() {

	    @Override
	    public void show(Activity activity, int responseCode,
		    String... errors) {
            ((TreateManManagerActivity)activity).onFailed();
	    }
	});
    }

    public TreateManListTask setClass(String person_id) {
	httpRequest.add("person_id",person_id);
	return this;
    }

    /**
     * mActivity is cast without a check, so the same activity-type requirement as for the fail
     * handler holds here.
     */
    @Override
    public void result(List<UserTreatedCardModel> data) {
	((TreateManManagerActivity) mActivity).onLoadFinish(data);
    }

    public void request() {
	httpRequest.request();
    }

    @Override
    public List<UserTreatedCardModel> parse(JSONObject jsonObject)
	    throws AppPaserException {
	// The empty list is handed to parseList as the collection to fill, and whatever parseList
	// returns is used.
	List<UserTreatedCardModel> models = new ArrayList<UserTreatedCardModel>();
	models = ParseUtil.parseList(models,jsonObject.optJSONArray("list"),
		UserTreatedCardModel.class);
	return models;
    }
}
