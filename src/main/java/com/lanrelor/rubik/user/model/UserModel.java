/*
 * Holds the logged-in user parsed from the login response and writes part of it to app storage
 * through AppConfig.
 */
package com.lanrelor.rubik.user.model;

import android.content.Context;

import com.lanrelor.resource.AppConfig;

import org.json.JSONObject;

public class UserModel {
	public int id;
	public String login_name;
	public String sex;
	public String name;
	public String id_card;
	public String treate_card;
	public String passportId;
	public String address;

	public UserModel() {

	}

	/**
	 * obj must not be null, because it is read without a check; the name field comes from the
	 * real_name key.
	 */
	public UserModel(JSONObject obj) {
		id = obj.optInt("id");
		login_name = obj.optString("login_name");
		name = obj.optString("real_name");
		sex = obj.optString("sex");
		id_card = obj.optString("id_card");
		treate_card = obj.optString("treate_card");
		address = obj.optString("address");
		passportId = obj.optString("passportId");
	}

	/**
	 * Stores name, id card, treatment card, address and passportId with storeEncrypt, and sex with
	 * set; id and login_name are not stored. Readers must use the same keys, including addresss
	 * for the address and user_id for passportId.
	 */
	public void store(Context context) {
		AppConfig conf = AppConfig.getInstance(context);
		conf.storeEncrypt("real_name", name);
		conf.set("user_sex", sex);
		conf.storeEncrypt("id_card", id_card);
		conf.storeEncrypt("treate_card", treate_card);
		conf.storeEncrypt("addresss", address);
		conf.storeEncrypt("user_id", passportId);
	}

}
