package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * One check record. The keys are the field names; type "1" or "3" is a record of several parts.
 */
public class ListItemCheckModel {

    public long id;

    public String name;

    public String check_time;

    public String type;

    public ListItemCheckModel(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        check_time = json.optString("check_time");
        type = json.optString("type");
    }
}
