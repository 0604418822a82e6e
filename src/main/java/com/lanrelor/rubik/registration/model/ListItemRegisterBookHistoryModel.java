/*
 * Holds one history row read from JSON and maps server keys onto fields with different names.
 */
package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

public class ListItemRegisterBookHistoryModel {

    public String doct_name;

    public String pre_date;

    public int id;

    public String status;

    public String week_day;

    public String clinicName;

    public ListItemRegisterBookHistoryModel(JSONObject json) {
        // pre_date comes from checkDT and doct_name from doctorName; optInt turns a missing or
        // non-numeric id into 0.
        pre_date = json.optString("checkDT");
        doct_name = json.optString("doctorName");
        id = json.optInt("id");
        week_day= json.optString("weekDay");
        status = json.optString("status");
        clinicName=json.optString("clinicName");
    }

}
