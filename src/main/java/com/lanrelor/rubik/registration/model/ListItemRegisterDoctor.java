package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * A doctor row of the expandable doctor list: name and title.
 */
public class ListItemRegisterDoctor {

    public String doctor_name;

    public String doctor_title;

    public ListItemRegisterDoctor(JSONObject json) {
        doctor_name = json.optString("doctor_name");
        doctor_title = json.optString("doctor_title");
    }
}
