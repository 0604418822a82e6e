package com.lanrelor.rubik.registration.model;

import org.json.JSONObject;

/**
 * The patient's place in one department's queue. data_type "0" is the clinic or examination queue,
 * anything else the pharmacy queue.
 */
public class SequenceNumModel {

    public String wait_count;

    public String dept_name;

    public String queue_no;

    public String return_count;

    public String data_type;

    public SequenceNumModel(JSONObject json) {
        wait_count = json.optString("wait_count");
        dept_name = json.optString("dept_name");
        queue_no = json.optString("queue_no");
        return_count = json.optString("return_count");
        data_type = json.optString("data_type");
    }
}
