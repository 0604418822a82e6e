/*
 * Maps one JSON object describing a doctor's clinic session into public string fields, copying
 * each key into the field of the same name.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class ListCurRegisterDoctorModel {

    public String outp_type_name;

    public String clinic_type;

    public String clinic_date;

    public String time_desc;

    public String clinic_fee;

    public String registerfee;

    public String doctor;

    public String doctor_no;

    public String dept_name;

    public String dept_code;

    public String clinic_label;

    public String chart_guide;

    public String regstute;

    /**
     * Every field is filled with optString, so a missing key gives an empty string, and the fees
     * stay strings rather than numbers; json is used without a null check.
     */
    public ListCurRegisterDoctorModel(JSONObject json) {
        clinic_label = json.optString("clinic_label");
        dept_code = json.optString("dept_code");
        dept_name = json.optString("dept_name");
        doctor_no = json.optString("doctor_no");
        doctor = json.optString("doctor");
        registerfee = json.optString("registerfee");
        clinic_fee = json.optString("clinic_fee");
        time_desc = json.optString("time_desc");
        clinic_date = json.optString("clinic_date");
        clinic_type = json.optString("clinic_type");
        chart_guide = json.optString("chart_guide");
        regstute = json.optString("regstute");
        outp_type_name = json.optString("outp_type_name");
    }
}
