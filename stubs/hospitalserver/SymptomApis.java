/*
 * Stand-in for the hospital server (not the real one): the symptom check. The symptom categories
 * (body parts), their symptoms and the diseases each symptom may point to come from
 * data/symptoms.json.
 */
package hospitalserver;

import hospitalserver.HospitalServer.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

final class SymptomApis {

    static void register(HospitalServer s) {
        JSONObject data;
        try {
            data = HospitalServer.data("symptoms");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.api("SymptomClassList", false, c -> classList(c, data));
        s.api("SymptomList", false, c -> symptomList(c, data));
        s.api("PossibleDiseaseList", false, c -> diseaseList(c, data));
    }

    /** The categories {id, name}. */
    static JSONObject classList(Call c, JSONObject data) throws Exception {
        return c.ok().put("list", data.getJSONArray("classes"));
    }

    /** class_id; the symptoms {id, name} of that category. */
    static JSONObject symptomList(Call c, JSONObject data) throws Exception {
        JSONArray list = new JSONArray();
        JSONArray symptoms = data.getJSONArray("symptoms");
        for (int i = 0; i < symptoms.length(); i++) {
            JSONObject s = symptoms.getJSONObject(i);
            if (c.param("class_id").equals(s.optString("class_id"))) {
                list.put(new JSONObject().put("id", s.getLong("id")).put("name", s.getString("name")));
            }
        }
        return c.ok().put("list", list);
    }

    /**
     * symptom_id_list (JSON array text), question_option_id_list (no questions here, so unused);
     * the diseases {name, depart} that share a symptom with the list, most shared symptoms first.
     */
    static JSONObject diseaseList(Call c, JSONObject data) throws Exception {
        JSONArray ids = new JSONArray(c.param("symptom_id_list"));
        Set<Long> chosen = new HashSet<>();
        for (int i = 0; i < ids.length(); i++) {
            chosen.add(ids.getLong(i));
        }
        List<JSONObject> found = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        JSONArray diseases = data.getJSONArray("diseases");
        for (int i = 0; i < diseases.length(); i++) {
            JSONObject d = diseases.getJSONObject(i);
            JSONArray symptoms = d.getJSONArray("symptoms");
            int count = 0;
            for (int j = 0; j < symptoms.length(); j++) {
                if (chosen.contains(symptoms.getLong(j))) {
                    count++;
                }
            }
            if (count > 0) {
                int at = 0;
                while (at < counts.size() && counts.get(at) >= count) {
                    at++;
                }
                counts.add(at, count);
                found.add(at, new JSONObject().put("name", d.getString("name")).put("depart", d.getString("depart")));
            }
        }
        return c.ok().put("list", new JSONArray(found));
    }
}
