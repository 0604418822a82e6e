package com.lanrelor.rubik.symptom.model;

import org.json.JSONObject;

/**
 * A symptom category (a body part) of the symptom check.
 */
public class ListItemSymptomClass {
    public long id;
    public String name;

    public ListItemSymptomClass(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
    }
}
