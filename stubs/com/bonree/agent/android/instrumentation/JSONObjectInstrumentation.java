/*
 * Stand-in for the Bonree APM agent (not the agent): the agent's timed JSON parse; here a plain
 * parse.
 */
package com.bonree.agent.android.instrumentation;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONObjectInstrumentation {

    public static JSONObject init(String json) throws JSONException {
        return new JSONObject(json);
    }
}
