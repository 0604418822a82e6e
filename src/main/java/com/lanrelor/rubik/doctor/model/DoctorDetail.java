package com.lanrelor.rubik.doctor.model;

import org.json.JSONObject;

/**
 * A doctor's detail; a missing key gives "" (the screen trims every field).
 */
public class DoctorDetail {

    public String name, position, especial_skill, timeStr, place, register_fee, photo;

    public DoctorDetail(JSONObject json) {
        name = json.optString("name");
        position = json.optString("position");
        especial_skill = json.optString("especial_skill");
        timeStr = json.optString("timeStr");
        place = json.optString("place");
        register_fee = json.optString("register_fee");
        photo = json.optString("photo");
    }
}
