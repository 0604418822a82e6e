/*
 * Holds the details of one booking, read from a JSON object into public string fields.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class UserBookDetailModel {

	public String treatment_card;

	public String reg_no;

	public String phone;

	public String reg_id;

	public String is_able_delete;

	public String status;

	public String dept_name;

	public String id_card;

	public String fee;

	public String date;

	public String id;

	public String name;

	public String doct_name;


	public UserBookDetailModel(JSONObject json) {
		// With a null json every field stays null; otherwise a missing key becomes an empty
		// string.
		if (json == null) {
			return;
		}
		id = json.optString("id");
		dept_name = json.optString("dept_name");
		doct_name = json.optString("doct_name");
		date = json.optString("date");
		reg_no = json.optString("reg_no");
		id_card = json.optString("id_card");
		treatment_card = json.optString("treatment_card");
		name = json.optString("name");
		reg_id = json.optString("reg_id");
		// fee is read from the clinic_fee key, not from a key named fee.
		fee = json.optString("clinic_fee");
		status = json.optString("status");
		phone = json.optString("phone");
		is_able_delete=json.optString("is_able_delete");
	}
}
