/*
 * Holds one drug record read from a JSON object; each string comes from optString, so a missing
 * key gives "", and a missing id gives 0.
 */
package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * One drug record. The keys are the field names.
 */
public class ListItemDrugModel {

    public long id;

    public String start_time;

    public String stop_time;

    public String drug_way;

    public String unit;

    public String frequency;

    public String drug_name;

    public String drug_dose;

    /**
     * Values are not checked here; the adapter shows them as they are.
     */
    public ListItemDrugModel(JSONObject json) {
        id = json.optLong("id");
        start_time = json.optString("start_time");
        stop_time = json.optString("stop_time");
        drug_way = json.optString("drug_way");
        unit = json.optString("unit");
        frequency = json.optString("frequency");
        drug_name = json.optString("drug_name");
        drug_dose = json.optString("drug_dose");
    }
}
