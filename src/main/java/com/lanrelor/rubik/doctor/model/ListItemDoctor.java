/*
 * One doctor parsed from a list reply. A missing id gives 0 and each missing text gives an empty
 * string, so the row adapter is never handed null text.
 */
package com.lanrelor.rubik.doctor.model;

import org.json.JSONObject;

/**
 * One doctor row: {"id":0,"name":"","position":"","especial_skill":""}.
 */
public class ListItemDoctor {

    public long id;
    public String name, position, especial_skill;

    public ListItemDoctor(JSONObject json) {
        id = json.optLong("id");
        name = json.optString("name");
        position = json.optString("position");
        especial_skill = json.optString("especial_skill");
    }
}
