/*
 * One department parsed from JSON. A missing id reads as 0 and a missing name as an empty string.
 */
package com.lanrelor.rubik.doctor.model;

import org.json.JSONObject;

/**
 * One department of the hospital: {"id":0,"name":""}.
 */
public class ListItemDepart {

    public long id;
    public String name;

    public ListItemDepart(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
    }
}
