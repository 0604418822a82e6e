/*
 * Holds one department entry read from JSON for the department list.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class ListItemRegisterDepartModel {

	public String age_limit;

	public String key;

	public String describe;

	public String dept_id;

	public String dept_name;

	public ListItemRegisterDepartModel(JSONObject json) {
		// A null json leaves all five fields null rather than empty.
		if (json == null) {
			return;
		}
		dept_name = json.optString("clinicName");
		dept_id = json.optString("clinicId");
		describe = json.optString("describe");
		age_limit = json.optString("age_limit");
		key = json.optString("key");
	}

}
