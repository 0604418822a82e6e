package com.lanrelor.bonreeeventhelper;

import org.json.JSONObject;

/**
 * One row of assets/bonree_event.json: the event name and the ids reported when a request
 * starts, stops and succeeds.
 */
public class BonreeEventModel {

    public String eventName;
    public String startEventId;
    public String stopEventId;
    public String successEventId;

    public BonreeEventModel(JSONObject json) {
        eventName = json.optString("event_name");
        startEventId = json.optString("start_event_id");
        stopEventId = json.optString("stop_event_id");
        successEventId = json.optString("success_event_id");
    }
}
