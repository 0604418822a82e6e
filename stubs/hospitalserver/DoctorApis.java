/*
 * Stand-in for the hospital server (not the real one): departments, their doctors, a doctor's
 * detail, the doctor search by name and the health articles of a category, all from
 * data/doctors.json.
 */
package hospitalserver;

import hospitalserver.HospitalServer.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

final class DoctorApis {

    static void register(HospitalServer s) {
        JSONObject data;
        try {
            data = HospitalServer.data("doctors");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.api("DeptList", false, c -> deptList(c, data));
        s.api("DocList", false, c -> docList(c, data));
        s.api("DocDetail", false, c -> docDetail(c, data));
        s.api("DocSearch", false, c -> docSearch(c, data));
        s.api("ArticleList", false, c -> articleList(c, data));
    }

    /** type, hospital_id; a page of that hospital's departments {id, name}. */
    static JSONObject deptList(Call c, JSONObject data) throws Exception {
        JSONArray all = new JSONArray();
        if (data.getString("hospitalId").equals(c.param("hospital_id"))) {
            all = data.getJSONArray("departments");
        }
        return c.page(all);
    }

    /** dept_id; a page of that department's doctors. */
    static JSONObject docList(Call c, JSONObject data) throws Exception {
        JSONArray all = new JSONArray();
        JSONArray doctors = data.getJSONArray("doctors");
        for (int i = 0; i < doctors.length(); i++) {
            if (c.param("dept_id").equals(doctors.getJSONObject(i).optString("dept_id"))) {
                all.put(doctors.getJSONObject(i));
            }
        }
        return c.page(all);
    }

    /** doctor_id; the doctor's fields at the top level. */
    static JSONObject docDetail(Call c, JSONObject data) throws Exception {
        JSONArray doctors = data.getJSONArray("doctors");
        for (int i = 0; i < doctors.length(); i++) {
            JSONObject d = doctors.getJSONObject(i);
            if (c.param("doctor_id").equals(d.optString("id"))) {
                JSONObject reply = c.ok();
                for (Iterator<String> keys = d.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    reply.put(key, d.get(key));
                }
                return reply;
            }
        }
        c.fail(404, "未找到该医生");
        return null;
    }

    /** keyword; a page of the doctors whose name holds it. */
    static JSONObject docSearch(Call c, JSONObject data) throws Exception {
        JSONArray all = new JSONArray();
        JSONArray doctors = data.getJSONArray("doctors");
        for (int i = 0; i < doctors.length(); i++) {
            if (doctors.getJSONObject(i).getString("name").contains(c.param("keyword"))) {
                all.put(doctors.getJSONObject(i));
            }
        }
        return c.page(all);
    }

    /** type (the category); a page of that category's articles {id, title}. */
    static JSONObject articleList(Call c, JSONObject data) throws Exception {
        JSONArray all = new JSONArray();
        JSONArray articles = data.getJSONArray("articles");
        for (int i = 0; i < articles.length(); i++) {
            if (c.param("type").equals(articles.getJSONObject(i).optString("category"))) {
                all.put(articles.getJSONObject(i));
            }
        }
        return c.page(all);
    }
}
