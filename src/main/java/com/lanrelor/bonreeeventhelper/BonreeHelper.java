/*
 * Builds a static lookup of event models from the asset file bonree_event.json, so other code can
 * find an event's model by its event id. loadEvents gets the parsed file from readConfig, walks
 * its RECORDS array and stores one BonreeEventModel per entry. It must run before anything reads
 * events, which stays empty until then.
 */
package com.lanrelor.bonreeeventhelper;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Log;

import com.bonree.agent.android.instrumentation.Instrumented;
import com.bonree.agent.android.instrumentation.JSONObjectInstrumentation;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Instrumented
public class BonreeHelper {
    // Event models keyed by event_id, read from assets/bonree_event.json
    public static HashMap events = new HashMap();

    public static void loadEvents(Context context) {
        JSONObject jsonObject = readConfig(context);
        JSONArray jsonArray = jsonObject.optJSONArray("RECORDS");
        JSONObject item;
        BonreeEventModel model;
        // Entries that aren't JSON objects are logged under the tag bonree and skipped. When an
        // event_id repeats, only the model from its last entry is kept.
        for (int i = 0; i < jsonArray.length(); i++) {
            item = null;
            try {
                item = jsonArray.getJSONObject(i);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (item != null) {
                String eventId = item.optString("event_id");
                model = new BonreeEventModel(item);
                events.put(eventId, model);
            } else {
                Log.e("bonree", "bonree_event解析出错");
            }
        }
    }

    private static JSONObject readConfig(Context context) {
        StringBuilder builder = new StringBuilder();
        AssetManager manager = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                manager.open("bonree_event.json")))) {
            String line;
            // Lines are joined with no separator. JSON parsing accepts this, because newlines only
            // occur as whitespace between tokens.
            while ((line = bf.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            // A read failure is only logged, and whatever text was read before it is still parsed
            // below. If parsing fails, the method returns null.
            e.printStackTrace();
        }
        JSONObject result = null;
        try {
            result = JSONObjectInstrumentation.init(builder.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;

    }
}
