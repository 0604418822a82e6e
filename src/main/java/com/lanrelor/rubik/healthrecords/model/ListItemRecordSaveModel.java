package com.lanrelor.rubik.healthrecords.model;

import org.json.JSONObject;

/**
 * One saved report. The keys are the field names; report_type "0" is a full check-up report,
 * is_read "0" a report already read.
 */
public class ListItemRecordSaveModel {

    public long id;

    public String test_name;

    public String report_type;

    public String is_read;

    public ListItemRecordSaveModel(JSONObject json) {
        id = json.optLong("id");
        test_name = json.optString("test_name");
        report_type = json.optString("report_type");
        is_read = json.optString("is_read");
    }
}
