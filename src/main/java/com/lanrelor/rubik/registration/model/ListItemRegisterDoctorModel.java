package com.lanrelor.rubik.registration.model;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * A doctor of the same-day list with the time ranges ("nos") that can still be taken.
 */
public class ListItemRegisterDoctorModel {

    public ArrayList<Nos> nos = new ArrayList<Nos>();

    public ListItemRegisterDoctorModel(JSONObject json) {
        JSONArray ja = json.optJSONArray("nos");
        for (int i = 0; ja != null && i < ja.length(); i++) {
            nos.add(new Nos(ja.optJSONObject(i)));
        }
    }

    /**
     * One time range, e.g. "08:00" to "08:30".
     */
    public static class Nos {

        public String start_time;

        public String end_time;

        public Nos(JSONObject json) {
            start_time = json.optString("start_time");
            end_time = json.optString("end_time");
        }
    }
}
