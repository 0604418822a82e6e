/*
 * Looks up treatment cards through the paged U001008 API for a given name, ID card number and card
 * type. The session is added when the task is built, and setParameter adds the search fields.
 * requestIndex starts from the first page and requestNext fetches the next one. parse accepts
 * either a list or a single card, and result passes the list to TreateCardCheckActivity.
 */
package com.lanrelor.rubik.user.task;

import android.app.Activity;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.user.TreateCardCheckActivity;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.model.TreateCardModel;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class TreateCardCheckTask extends RequestCallBackAdapter<ArrayList<TreateCardModel>> implements
		ListPagerRequestListener {

	private AppHttpPageRequest<ArrayList<TreateCardModel>> httpRequest;

	public TreateCardCheckTask(Activity a, Object o) {
		super(a, o);
		httpRequest = new AppHttpPageRequest<ArrayList<TreateCardModel>>(a, this);
		httpRequest.setApiName("U001008");
		// Session
		httpRequest.add("S", AppContext.session);
	}

	public void setParameter(String name, String idCard, String card_type) {
		// 姓名
		httpRequest.add("name", name);
		// 身份证号码
		httpRequest.add("id_card", idCard);
		// 卡类型
		httpRequest.add("card_type", card_type);

	}

	/**
	 * mTarget is cast without a check, so it must be a TreateCardCheckActivity.
	 */
	@Override
	public void result(ArrayList<TreateCardModel> data) {
		((TreateCardCheckActivity) mTarget).onLoadFinish(data);
	}

	@Override
	public ArrayList<TreateCardModel> parse(JSONObject obj) throws AppPaserException {
		ArrayList<TreateCardModel> list = new ArrayList<TreateCardModel>();
		// With a list key, the array is parsed into cards. Without it, the whole response is read
		// as one card, so in that case the result holds exactly one entry.
		if (obj.has("list")) {
			list = ParseUtil.parseList(list, obj.optJSONArray("list"), TreateCardModel.class);
		} else {
			list.add(new TreateCardModel(obj));
		}
		return list;
	}

	@Override
	public void requestIndex() {
		httpRequest.requestInit();
	}

	@Override
	public void requestNext() {
		httpRequest.request();
	}

	@Override
	public boolean hasMore() {
		return httpRequest.isEnd();
	}

}
