/*
 * Stand-in for the hospital server (not the real one): health records. Check records, saved
 * reports and drug records start from data/records.json; a logged-in account keeps its own copy,
 * and calls without a session (the records screens open without login) share the server's copy.
 * No route adds check records or saved reports.
 */
package hospitalserver;

import hospitalserver.HospitalServer.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;

final class RecordApis {

    /** The record lists of each owner (an account, or a server for calls without a session). */
    private static final Map<Object, Map<String, JSONArray>> RECORDS = new WeakHashMap<>();
    private static JSONObject seed;

    static void register(HospitalServer s) {
        try {
            seed = HospitalServer.data("records");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.api("CheckRecordList", false, c -> c.page(records(c, "check_records")));
        s.api("CheckRecordDelete", false, c -> delete(c, "check_records"));
        s.api("CheckSaveList", false, c -> c.page(records(c, "saved_reports")));
        s.api("CheckSaveDelete", false, c -> delete(c, "saved_reports"));
        s.api("DrugRecordList", false, c -> c.page(records(c, "drug_records")));
        s.api("DrugRecordDelete", false, c -> delete(c, "drug_records"));
        s.api("DrugRecordUpdate", false, RecordApis::drugUpdate);
    }

    /** The caller's list of that name, a copy of the data file's on first use. */
    static JSONArray records(Call c, String name) throws Exception {
        Object owner = c.account != null ? c.account : c.server;
        Map<String, JSONArray> lists = RECORDS.computeIfAbsent(owner, k -> new HashMap<>());
        JSONArray list = lists.get(name);
        if (list == null) {
            list = new JSONArray(seed.getJSONArray(name).toString());
            lists.put(name, list);
        }
        return list;
    }

    /** id; removes that record. */
    static JSONObject delete(Call c, String name) throws Exception {
        JSONArray list = records(c, name);
        list.remove(index(c, list));
        return c.ok();
    }

    /** id and the record's fields (the list's keys); replaces them. */
    static JSONObject drugUpdate(Call c) throws Exception {
        JSONArray list = records(c, "drug_records");
        JSONObject record = list.getJSONObject(index(c, list));
        for (String key : new String[]{"drug_name", "drug_dose", "unit", "drug_way", "frequency", "start_time", "stop_time"}) {
            record.put(key, c.param(key));
        }
        return c.ok();
    }

    private static int index(Call c, JSONArray list) throws Exception {
        for (int i = 0; i < list.length(); i++) {
            if (String.valueOf(list.getJSONObject(i).getLong("id")).equals(c.param("id"))) {
                return i;
            }
        }
        c.fail(404, "该记录不存在");
        return -1;
    }
}
