package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * A schedule row under a doctor of the expandable doctor list.
 */
public class ListItemDoctorSchedulingModel {

    public String clinic_date;

    public String time_desc;

    public String clinic_type;

    public ListItemDoctorSchedulingModel(JSONObject json) {
        clinic_date = json.optString("clinic_date");
        time_desc = json.optString("time_desc");
        clinic_type = json.optString("clinic_type");
    }
}
