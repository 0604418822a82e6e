/*
 * Holds the details of one registration, mapping server keys such as clinicName, checkDT and
 * patName onto local fields, with a fallback for the queue number.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class UserRegisterDetailModel {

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

    public String location;

    public String flow_id;

    public String amOrPm;

    public String checkTime;

    public String clinic_fee;

    public String payStatus;

	public UserRegisterDetailModel(JSONObject json) {
		// A null json leaves every field null rather than empty.
		if (json == null) {
			return;
		}
		id = json.optString("id");// 门诊号
		dept_name = json.optString("clinicName");
		doct_name = json.optString("doctorName");
		date = json.optString("checkDT");
		// registNum is used when it is non-empty; when it is missing or empty, orderNum is used
		// instead. For example, registNum "" and orderNum "12" give reg_no "12", and if both are
		// absent reg_no is empty.
		reg_no = json.optString("registNum").equals("")?json.optString("orderNum"):json.optString("registNum");// 号序
		id_card = json.optString("IDCard");
		treatment_card = json.optString("outPatientId");// 就诊卡
		name = json.optString("patName");// 用户名
		reg_id = json.optString("regId");
		clinic_fee = json.optString("clinic_fee");//诊查费
		// fee holds the total charge from chargeAll, kept apart from clinic_fee above.
		fee = json.optString("chargeAll");//费用总合
		status = json.optString("status");
		phone = json.optString("telephoneNo");
		is_able_delete= json.optString("is_able_delete");
        location=json.optString("location");// 地址
        flow_id=json.optString("flow_id");// 流水号
        amOrPm=json.optString("amOrPm");// 时段
        checkTime=json.optString("checkTime");// 检查时间
        payStatus=json.optString("payStatus");// 支付状态
	}
}
