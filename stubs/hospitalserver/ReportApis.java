/*
 * Stand-in for the hospital server (not the real one): lab reports. Assay (检验) and examination
 * (检查) reports per card number come from data/reports.json; each report's date is "daysAgo" days
 * before today, and chooseDate is the number of days back a list reaches.
 */
package hospitalserver;

import hospitalserver.HospitalServer.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

final class ReportApis {

    static void register(HospitalServer s) {
        JSONArray patients;
        try {
            patients = HospitalServer.data("reports").getJSONArray("patients");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.api("C001004", false, c -> assayList(c, patients));
        s.api("C001005", false, c -> assayDetail(c, patients));
        s.api("C001006", false, c -> examinationList(c, patients));
    }

    /** patNo, chooseDate; a page of {parItemName, parItemNo, printDateTime}. */
    static JSONObject assayList(Call c, JSONArray patients) throws Exception {
        JSONObject patient = patient(patients, c.param("patNo"));
        JSONArray all = new JSONArray();
        if (patient != null) {
            for (JSONObject a : inRange(patient.getJSONArray("assays"), c.param("chooseDate"))) {
                all.put(new JSONObject()
                        .put("parItemName", a.getString("parItemName"))
                        .put("parItemNo", a.getString("parItemNo"))
                        .put("printDateTime", date(a)));
            }
        }
        return c.page(all);
    }

    /** patNo, partItemNo, partItemName; the report's result rows, each with the report's header. */
    static JSONObject assayDetail(Call c, JSONArray patients) throws Exception {
        JSONObject patient = patient(patients, c.param("patNo"));
        JSONObject assay = null;
        if (patient != null) {
            JSONArray assays = patient.getJSONArray("assays");
            for (int i = 0; i < assays.length(); i++) {
                JSONObject a = assays.getJSONObject(i);
                if (a.getString("parItemNo").equals(c.param("partItemNo"))
                        && a.getString("parItemName").equals(c.param("partItemName"))) {
                    assay = a;
                }
            }
        }
        if (assay == null) {
            c.fail(404, "未找到该检验报告");
        }
        JSONArray items = assay.getJSONArray("items");
        JSONArray list = new JSONArray();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            list.put(new JSONObject()
                    .put("parItemName", assay.getString("parItemName"))
                    .put("patientInfo", patient.getString("patientInfo"))
                    .put("patNo", patient.getString("cardNo"))
                    .put("doctor", assay.getString("doctor"))
                    .put("reportTime", date(assay))
                    .put("itemName", item.getString("itemName"))
                    .put("result", item.getString("result"))
                    .put("unit", item.getString("unit"))
                    .put("range", item.getString("range")));
        }
        return c.ok().put("list", list);
    }

    /** medicareID, patName, chooseDate; a page of whole examination reports. */
    static JSONObject examinationList(Call c, JSONArray patients) throws Exception {
        JSONObject patient = patient(patients, c.param("medicareID"));
        JSONArray all = new JSONArray();
        if (patient != null && patient.getString("patientName").equals(c.param("patName"))) {
            for (JSONObject e : inRange(patient.getJSONArray("examinations"), c.param("chooseDate"))) {
                all.put(new JSONObject()
                        .put("reportName", e.getString("reportName"))
                        .put("reportTime", date(e))
                        .put("itemName", e.getString("itemName"))
                        .put("patientName", patient.getString("patientName"))
                        .put("patientNo", patient.getString("cardNo"))
                        .put("doctor", e.getString("doctor"))
                        .put("result", e.getString("result"))
                        .put("conclusion", e.getString("conclusion")));
            }
        }
        return c.page(all);
    }

    private static JSONObject patient(JSONArray patients, String cardNo) throws Exception {
        for (int i = 0; i < patients.length(); i++) {
            if (patients.getJSONObject(i).getString("cardNo").equals(cardNo)) {
                return patients.getJSONObject(i);
            }
        }
        return null;
    }

    /** The reports no more than chooseDate days old (all when it is no number), newest first. */
    private static List<JSONObject> inRange(JSONArray reports, String chooseDate) throws Exception {
        int days;
        try {
            days = Integer.parseInt(chooseDate);
        } catch (NumberFormatException e) {
            days = Integer.MAX_VALUE;
        }
        List<JSONObject> list = new ArrayList<>();
        for (int i = 0; i < reports.length(); i++) {
            if (reports.getJSONObject(i).getInt("daysAgo") <= days) {
                list.add(reports.getJSONObject(i));
            }
        }
        list.sort((a, b) -> a.optInt("daysAgo") - b.optInt("daysAgo"));
        return list;
    }

    private static String date(JSONObject report) throws Exception {
        return LocalDate.now().minusDays(report.getInt("daysAgo")) + " 09:30";
    }
}
