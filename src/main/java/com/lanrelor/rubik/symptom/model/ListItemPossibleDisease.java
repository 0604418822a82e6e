package com.lanrelor.rubik.symptom.model;

import org.json.JSONObject;

/**
 * A disease the chosen symptoms may point to, with the department to see for it.
 */
public class ListItemPossibleDisease {
    public String name;
    public String depart;

    public ListItemPossibleDisease(JSONObject json) {
        name = json.optString("name");
        depart = json.optString("depart");
    }
}
