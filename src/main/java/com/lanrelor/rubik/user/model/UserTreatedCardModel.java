/*
 * Builds a treatment card model from JSON that may use either of two key spellings for each field.
 */
package com.lanrelor.rubik.user.model;

import android.os.Parcelable;

import org.json.JSONObject;

import zj.health.patient.model.TreateCardModel;

public class UserTreatedCardModel extends TreateCardModel implements Parcelable {
	public UserTreatedCardModel() {
		
	}

	/**
	 * Runs after super(job), so each field set here replaces whatever the parent constructor put
	 * there. For name, phone, sex and id_card the first key wins unless optString gives an empty
	 * string, which also covers a missing key. For example, {"patName":"","name":"A"} gives the
	 * name A.
	 */
	public UserTreatedCardModel(JSONObject job) {
		super(job);
		if (!job.optString("patName").equals(""))
			name = job.optString("patName");
		else
			name = job.optString("name");
		if (!job.optString("telephone").equals(""))
			phone = job.optString("telephone");
		else
			phone = job.optString("phone");
		if (!job.optString("patSex").equals(""))
			sex = job.optString("patSex");
		else
			sex = job.optString("sex");
		if (!job.optString("IDCard").equals(""))
			id_card = job.optString("IDCard");
		else
			id_card = job.optString("IdCard");
		user_id = job.optInt("userId");
		patient_id = job.optString("outPatientId");
		card_no = job.optString("CardNo");
		// Address is checked the other way round: Address is used when it is non-empty, otherwise
		// patAddress.
		if (job.optString("Address").equals(""))
			address = job.optString("patAddress");
		else
			address = job.optString("Address");
		mzhm = job.optString("patBirthday");

	}
}
