/*
 * Extends WXPayModel with an id, a trade number and a fee, all read from the same JSON object that
 * the superclass constructor receives.
 */
package com.lanrelor.rubik.registration.model;

import com.rubik.lanrelor.rubikpay.model.WXPayModel;

import org.json.JSONObject;

public class PayModel extends WXPayModel {

	public String id;

	public String trade_no;

	public String fee;

	public PayModel(JSONObject json) {
		super(json);
		id = json.optString("id");
		trade_no = json.optString("trade_no");
		fee = json.optString("fee");

	}
}
