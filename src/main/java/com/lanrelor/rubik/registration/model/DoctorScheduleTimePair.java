package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * One numbered time slot of a schedule. The number comes as "orderNum" for an appointment and as
 * "registNum" for a same-day registration, and goes back to the server under the same key.
 */
public class DoctorScheduleTimePair {

    public String part_time_id;

    public String checkTime;

    public DoctorScheduleTimePair(JSONObject json) {
        part_time_id = json.optString("orderNum");
        if ("".equals(part_time_id)) {
            part_time_id = json.optString("registNum");
        }
        checkTime = json.optString("checkTime");
    }
}
