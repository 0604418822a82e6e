/*
 * Holds a user's profile as public fields filled from a JSON object returned by the server.
 * Several JSON keys differ from the field names, so the mapping lives in the constructor.
 */
package com.lanrelor.rubik.user.model;

import org.json.JSONObject;

public class UserInfoModel {

    public int id;
    public String login_name;
    public String real_name;
    public String mobile;
    public String sex;
    public String id_card;
    public String treate_card;
    public String address;
    public String email;
    public String qq;
    public String province;
    public String city;
    public String birthday;
    public String login_time;
    public String photo;

    /**
     * Leaves every field at its default: id is 0 and all strings are null.
     */
    public UserInfoModel(){

    }

	/**
	 * Reads real_name from user_name, treate_card from jz_card and mobile from phone; every other
	 * field uses its own name as the key.
	 */
	public UserInfoModel(JSONObject jobj) {
        // A null object skips all parsing and gives the same defaults as the empty constructor.
        // For a non-null object, optString yields an empty string and optInt yields 0 for any
        // missing key.
        if (jobj != null)
        {
//            用户ID
        	id =   jobj.optInt("id");
//            登录名
        	login_name =   jobj.optString("login_name");
//            用户姓名
        	real_name =   jobj.optString("user_name");
//            性别
        	sex =  jobj.optString("sex");
//            地址
        	address =   jobj.optString("address");
//            身份证
        	id_card =   jobj.optString("id_card");
//            就诊卡号
        	treate_card =   jobj.optString("jz_card");
//            邮件
        	email =   jobj.optString("email");
//            QQ号
        	qq =   jobj.optString("qq");
//            省份
        	province =   jobj.optString("province");
//            城市
        	city =  jobj.optString("city");
//            生日
        	birthday =   jobj.optString("birthday");
//            最后登录日期
        	login_time =  jobj.optString("login_time");
//            头像地址
        	photo =   jobj.optString("photo");
//            手机号码
        	mobile =   jobj.optString("phone");

        }

	}
}
