/*
 * Stand-in hospital server, registration area: the rules text, departments, doctors, schedules and
 * slots of hospital 1459 (data/registration.json, dates counted from today), and the appointments
 * (Order*) and same-day registrations (Regist*) of each account, kept in memory. A slot is taken
 * by OrderSure / RegistSure and freed again by OrderCancel.
 */
package hospitalserver;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Built once by register from the registration data file, one instance serves every handler, so
 * its taken set is shared by all accounts and sessions. The type argument, "E" or "G", picks the
 * schedules whose type field matches, the account list ("orders" or "regists") and the slot key
 * ("orderNum" or "registNum"). A slot number is the 1-based position of a time in a schedule's
 * slots array. A slot counts as free while "schedulingId/number" is absent from taken, so schedule
 * and slot listings shrink as records are made. Department, doctor and schedule lists come back
 * empty unless the hospitalId param equals the data's hospitalId, and every list reply is paged
 * through Call.page.
 */
final class RegistrationApis {

    private static final String UNPAID = "待支付";
    private static final String CANCELLED = "已取消";
    private static final String[] WEEK = {"星期一", "星期二", "星期三", "星期四", "星期五", "星期六", "星期日"};

    private final JSONObject data;
    /** Taken slots, "schedulingId/slot number". */
    private final Set<String> taken = new HashSet<>();

    private RegistrationApis(JSONObject data) {
        this.data = data;
    }

    static void register(HospitalServer s) {
        RegistrationApis r;
        try {
            r = new RegistrationApis(HospitalServer.data("registration"));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.api("OrderNotes", false, c -> c.ok().put("content", r.data.getString("notes")));
        s.api("OrderDeptList", false, r::departments);
        s.api("RegistDeptList", false, r::departments);
        s.api("OrderDocList", false, c -> r.doctors(c, "E"));
        s.api("RegistDocList", false, c -> r.doctors(c, "G"));
        s.api("DocScheduleList", false, c -> r.schedules(c, "E"));
        s.api("RegistDocScheduleList", false, c -> r.schedules(c, "G"));
        s.api("OrderSurplusList", false, c -> r.slots(c, "E"));
        s.api("RegistSurplusList", false, c -> r.slots(c, "G"));
        s.api("OrderSure", true, c -> r.sure(c, "E"));
        s.api("RegistSure", true, c -> r.sure(c, "G"));
        s.api("OrderList", true, c -> r.list(c, "E"));
        s.api("RegistList", true, c -> r.list(c, "G"));
        s.api("OrderDetails", true, c -> r.detail(c, "E"));
        s.api("RegistDetails", true, c -> r.detail(c, "G"));
        s.api("OrderCancel", true, r::cancel);
        s.api("OrderUnifiedorder", true, c -> r.unifiedOrder(c, "E"));
        s.api("RegistUnifiedorder", true, c -> r.unifiedOrder(c, "G"));
    }

    /** The account's appointments ("E") or registrations ("G"), oldest first. */
    private static JSONArray records(HospitalServer.Call c, String type) {
        return c.account.list("E".equals(type) ? "orders" : "regists");
    }

    private JSONObject departments(HospitalServer.Call c) throws JSONException {
        JSONArray all = new JSONArray();
        if (data.getString("hospitalId").equals(c.param("hospitalId"))) {
            all = data.getJSONArray("departments");
        }
        return c.page(all);
    }

    /** The doctors of the clinic that have a schedule of the type. */
    private JSONObject doctors(HospitalServer.Call c, String type) throws JSONException {
        JSONArray all = new JSONArray();
        JSONArray doctors = data.getJSONArray("doctors");
        for (int i = 0; i < doctors.length(); i++) {
            JSONObject d = doctors.getJSONObject(i);
            if (data.getString("hospitalId").equals(c.param("hospitalId"))
                    && d.getString("clinicId").equals(c.param("clinicId"))
                    && !schedulesOf(d.getString("doctorId"), type).isEmpty()) {
                all.put(d);
            }
        }
        return c.page(all);
    }

    private JSONObject schedules(HospitalServer.Call c, String type) throws JSONException {
        JSONArray all = new JSONArray();
        if (data.getString("hospitalId").equals(c.param("hospitalId"))) {
            for (JSONObject s : schedulesOf(c.param("doctorId"), type)) {
                all.put(new JSONObject()
                        .put("schedulingId", s.getString("schedulingId"))
                        .put("checkDT", date(s))
                        .put("amOrPm", s.getString("amOrPm"))
                        .put("chargeAll", s.getString("chargeAll"))
                        .put("surplusNum", freeSlots(s).length()));
            }
        }
        return c.page(all);
    }

    /** The free slots of a schedule: the slot number under "orderNum" or "registNum", and its time. */
    private JSONObject slots(HospitalServer.Call c, String type) throws Exception {
        JSONObject s = schedule(c, type);
        JSONArray all = new JSONArray();
        JSONArray free = freeSlots(s);
        for (int i = 0; i < free.length(); i++) {
            JSONObject slot = free.getJSONObject(i);
            all.put(new JSONObject().put(numKey(type), slot.getString("num")).put("checkTime", slot.getString("checkTime")));
        }
        return c.page(all);
    }

    /** Takes the slot for the patient and keeps the new record, unpaid, in the account. */
    private JSONObject sure(HospitalServer.Call c, String type) throws Exception {
        JSONObject s = schedule(c, type);
        String num = c.param(numKey(type));
        JSONArray slots = s.getJSONArray("slots");
        int n;
        try {
            n = Integer.parseInt(num);
        } catch (NumberFormatException e) {
            n = 0;
        }
        if (n < 1 || n > slots.length()) {
            c.fail(400, "号源不存在");
        }
        if (!taken.add(s.getString("schedulingId") + "/" + num)) {
            c.fail(409, "该号源已被预约，请选择其他时段");
        }
        JSONObject doctor = find(data.getJSONArray("doctors"), "doctorId", s.getString("doctorId"));
        JSONObject dept = find(data.getJSONArray("departments"), "clinicId", doctor.getString("clinicId"));
        JSONObject record = new JSONObject()
                .put("id", c.server.nextId())
                .put("schedulingId", s.getString("schedulingId"))
                .put(numKey(type), num)
                .put("checkTime", slots.getString(n - 1))
                .put("checkDT", date(s))
                .put("weekDay", weekDay(date(s)))
                .put("amOrPm", s.getString("amOrPm"))
                .put("clinicName", dept.getString("clinicName"))
                .put("doctorName", doctor.getString("doctorName"))
                .put("location", dept.getString("location"))
                .put("chargeAll", s.getString("chargeAll"))
                .put("clinic_fee", s.getString("clinic_fee"))
                .put("patName", c.param("patName"))
                .put("patSex", c.param("patSex"))
                .put("IDCard", c.param("IDCard"))
                .put("outPatientId", c.param("outPatientId"))
                .put("telephoneNo", c.param("telephoneNo"))
                .put("Address", c.param("Address"))
                .put("status", UNPAID)
                .put("flow_id", "");
        records(c, type).put(record);
        return copy(c.ok(), record);
    }

    /** The account's records, newest first, only those of the ID card when one is given. */
    private JSONObject list(HospitalServer.Call c, String type) throws JSONException {
        JSONArray mine = records(c, type);
        JSONArray all = new JSONArray();
        for (int i = mine.length() - 1; i >= 0; i--) {
            JSONObject r = mine.getJSONObject(i);
            if (c.param("id_card").isEmpty() || c.param("id_card").equalsIgnoreCase(r.getString("IDCard"))) {
                all.put(r);
            }
        }
        return c.page(all);
    }

    private JSONObject detail(HospitalServer.Call c, String type) throws Exception {
        return copy(c.ok(), record(c, type, c.param("id")));
    }

    /** Cancels an appointment and frees its slot. */
    private JSONObject cancel(HospitalServer.Call c) throws Exception {
        JSONObject r = record(c, "E", c.param("id"));
        if (CANCELLED.equals(r.getString("status"))) {
            c.fail(400, "该预约已取消");
        }
        r.put("status", CANCELLED);
        taken.remove(r.getString("schedulingId") + "/" + r.getString("orderNum"));
        return c.ok();
    }

    /** The pay order of an unpaid record: its id, trade number and fee (the fields PayModel reads). */
    private JSONObject unifiedOrder(HospitalServer.Call c, String type) throws Exception {
        JSONObject r = record(c, type, c.param("recordId"));
        if (!UNPAID.equals(r.getString("status"))) {
            c.fail(400, "该订单当前状态为" + r.getString("status") + "，无需支付");
        }
        return c.ok()
                .put("id", r.get("id"))
                .put("trade_no", "1459" + r.get("id") + System.currentTimeMillis())
                .put("fee", r.getString("chargeAll"));
    }

    /** The account's record of the id, or an error reply. */
    private JSONObject record(HospitalServer.Call c, String type, String id) throws Exception {
        JSONArray mine = records(c, type);
        for (int i = 0; i < mine.length(); i++) {
            if (mine.getJSONObject(i).getString("id").equals(id)) {
                return mine.getJSONObject(i);
            }
        }
        c.fail(404, "记录不存在");
        return null;
    }

    /** The schedule of the params' schedulingId and of the type, or an error reply. */
    private JSONObject schedule(HospitalServer.Call c, String type) throws Exception {
        JSONArray all = data.getJSONArray("schedules");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (s.getString("schedulingId").equals(c.param("schedulingId")) && type.equals(s.getString("type"))) {
                return s;
            }
        }
        c.fail(404, "排班不存在");
        return null;
    }

    private List<JSONObject> schedulesOf(String doctorId, String type) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = data.getJSONArray("schedules");
        for (int i = 0; i < all.length(); i++) {
            JSONObject s = all.getJSONObject(i);
            if (s.getString("doctorId").equals(doctorId) && type.equals(s.getString("type"))) {
                list.add(s);
            }
        }
        return list;
    }

    /** Slots not taken: {"num": "1".., "checkTime"}. */
    private JSONArray freeSlots(JSONObject s) throws JSONException {
        JSONArray free = new JSONArray();
        JSONArray slots = s.getJSONArray("slots");
        for (int i = 0; i < slots.length(); i++) {
            String num = String.valueOf(i + 1);
            if (!taken.contains(s.getString("schedulingId") + "/" + num)) {
                free.put(new JSONObject().put("num", num).put("checkTime", slots.getString(i)));
            }
        }
        return free;
    }

    private static String numKey(String type) {
        return "E".equals(type) ? "orderNum" : "registNum";
    }

    private static String date(JSONObject s) throws JSONException {
        return LocalDate.now().plusDays(s.getInt("day")).toString();
    }

    private static String weekDay(String date) {
        return WEEK[LocalDate.parse(date).getDayOfWeek().getValue() - 1];
    }

    private static JSONObject find(JSONArray all, String key, String value) throws JSONException {
        for (int i = 0; i < all.length(); i++) {
            if (all.getJSONObject(i).getString(key).equals(value)) {
                return all.getJSONObject(i);
            }
        }
        throw new JSONException("no " + key + " " + value);
    }

    private static JSONObject copy(JSONObject to, JSONObject from) throws JSONException {
        for (java.util.Iterator<String> it = from.keys(); it.hasNext(); ) {
            String k = it.next();
            to.put(k, from.get(k));
        }
        return to;
    }
}
