/*
 * Stand-in for the hospital server (not the real one): health records. Check records, saved
 * reports and drug records start from data/records.json; the server keeps one set of them, for
 * calls with or without a session (the records screens open without login). No route adds check
 * records or saved reports.
 */
package hospitalserver;

import hospitalserver.HospitalServer.Call;

import org.json.JSONArray;
import org.json.JSONObject;

final class RecordApis {

    static void register(HospitalServer s) {
        // this server's lists, read from the data file at each start
        JSONObject records;
        try {
            records = HospitalServer.data("records");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.api("CheckRecordList", false, c -> c.page(records.getJSONArray("check_records")));
        s.api("CheckRecordDelete", false, c -> delete(c, records.getJSONArray("check_records")));
        s.api("CheckSaveList", false, c -> c.page(records.getJSONArray("saved_reports")));
        s.api("CheckSaveDelete", false, c -> delete(c, records.getJSONArray("saved_reports")));
        s.api("DrugRecordList", false, c -> c.page(records.getJSONArray("drug_records")));
        s.api("DrugRecordDelete", false, c -> delete(c, records.getJSONArray("drug_records")));
        s.api("DrugRecordUpdate", false, c -> drugUpdate(c, records.getJSONArray("drug_records")));
    }

    /** id; removes that record. */
    static JSONObject delete(Call c, JSONArray list) throws Exception {
        list.remove(index(c, list));
        return c.ok();
    }

    /** id and the record's fields (the list's keys); replaces them. */
    static JSONObject drugUpdate(Call c, JSONArray list) throws Exception {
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
