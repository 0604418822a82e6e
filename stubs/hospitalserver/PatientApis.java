/*
 * Stand-in for the hospital server (not the real one): patient cards and family members. The
 * hospital's card register starts from data/patients.json and grows with the cards made by
 * CreateBasePatient; each account keeps its family members ("persons") and its bound cards
 * ("cards", BasePatient records). A card belongs to a member through its person_id, or, when it
 * has none, through the member's ID card number.
 */
package hospitalserver;

import hospitalserver.HospitalServer.Account;
import hospitalserver.HospitalServer.Call;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

final class PatientApis {

    static void register(HospitalServer s) {
        // this server's card register (snake_case records as U001008 returns them)
        JSONArray register;
        try {
            register = HospitalServer.data("patients").getJSONArray("cards");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        s.api("U001004", true, PatientApis::memberList);
        s.api("U001007", true, PatientApis::memberAdd);
        s.api("U001013", true, PatientApis::memberRemove);
        s.api("U001008", true, c -> cardCheck(c, register));
        s.api("BasePatientList", true, PatientApis::cardList);
        s.api("BasePatientQuery", true, PatientApis::cardQuery);
        s.api("CreateBasePatient", true, c -> cardCreate(c, register));
        s.api("AddBasePatient", true, c -> cardAdd(c, register));
        s.api("UpdateBasePatient", true, PatientApis::cardUpdate);
        s.api("BasePatientDelete", true, PatientApis::cardDelete);
    }

    /** S; replies the members as "list" (patBirthday carries the person id, defaultFlag the card count). */
    static JSONObject memberList(Call c) throws Exception {
        JSONArray persons = c.account.list("persons");
        JSONArray list = new JSONArray();
        for (int i = 0; i < persons.length(); i++) {
            JSONObject p = persons.getJSONObject(i);
            list.put(new JSONObject()
                    .put("id", p.getString("person_id"))
                    .put("patName", p.getString("name"))
                    .put("telephone", p.getString("phone"))
                    .put("patSex", p.getString("sex"))
                    .put("IDCard", p.getString("id_card"))
                    .put("Address", p.getString("address"))
                    .put("patBirthday", p.getString("person_id"))
                    .put("defaultFlag", String.valueOf(cardsOf(c.account, p).length())));
        }
        return c.ok().put("list", list);
    }

    /** S, name, id_card, phone, sex ("1"/"2"), address. */
    static JSONObject memberAdd(Call c) throws Exception {
        String idCard = c.param("id_card").toUpperCase();
        if (c.param("name").isEmpty() || idCard.isEmpty() || c.param("phone").isEmpty()) {
            c.fail(400, "请填写就诊人姓名、身份证号和手机号");
        }
        JSONArray persons = c.account.list("persons");
        for (int i = 0; i < persons.length(); i++) {
            if (persons.getJSONObject(i).getString("id_card").equals(idCard)) {
                c.fail(400, "该就诊人已添加");
            }
        }
        persons.put(new JSONObject()
                .put("person_id", "P" + c.server.nextId())
                .put("name", c.param("name"))
                .put("id_card", idCard)
                .put("phone", c.param("phone"))
                .put("sex", c.param("sex"))
                .put("address", c.param("address")));
        return c.ok();
    }

    /** S, person_id; the member's own cards (bound to its person_id) go with it. */
    static JSONObject memberRemove(Call c) throws Exception {
        String personId = c.param("person_id");
        int at = indexOf(c.account.list("persons"), "person_id", personId);
        if (at < 0) {
            c.fail(400, "就诊人不存在");
        }
        c.account.list("persons").remove(at);
        JSONArray cards = c.account.list("cards");
        for (int i = cards.length() - 1; i >= 0; i--) {
            if (personId.equals(cards.getJSONObject(i).optString("person_id"))) {
                cards.remove(i);
            }
        }
        return c.ok();
    }

    /** S, name (may be empty), id_card, card_type, page_no, page_size: the register's matching cards. */
    static JSONObject cardCheck(Call c, JSONArray register) throws Exception {
        String name = c.param("name").trim();
        String idCard = c.param("id_card").trim().toUpperCase();
        String type = c.param("card_type");
        JSONArray found = new JSONArray();
        for (int i = 0; i < register.length(); i++) {
            JSONObject card = register.getJSONObject(i);
            if (card.getString("id_card").equals(idCard) && card.getString("card_type").equals(type)
                    && (name.isEmpty() || card.getString("name").equals(name))) {
                found.put(new JSONObject(card.toString()).put("id", card.getString("card_no")));
            }
        }
        return c.page(found);
    }

    /** S, person_id (absent: every card of the account). */
    static JSONObject cardList(Call c) throws Exception {
        String personId = c.param("person_id");
        if (personId.isEmpty()) {
            return c.ok().put("list", c.account.list("cards"));
        }
        int at = indexOf(c.account.list("persons"), "person_id", personId);
        if (at < 0) {
            c.fail(400, "就诊人不存在");
        }
        return c.ok().put("list", cardsOf(c.account, c.account.list("persons").getJSONObject(at)));
    }

    /** S, id: the card record at the top level. */
    static JSONObject cardQuery(Call c) throws Exception {
        JSONObject card = card(c, "id", c.param("id"));
        JSONObject reply = c.ok();
        for (Iterator<String> keys = card.keys(); keys.hasNext(); ) {
            String key = keys.next();
            reply.put(key, card.get(key));
        }
        return reply;
    }

    /**
     * A new card: S, PatName, PatSex (M/F), TelephoneNo, Address, IDCard. With patientId (and name,
     * phone, idCard, cardType) it re-registers the account's card of that outpatient number with the
     * new phone and ID card.
     */
    static JSONObject cardCreate(Call c, JSONArray register) throws Exception {
        if (!c.param("patientId").isEmpty()) {
            JSONObject card = card(c, "outPatientId", c.param("patientId"));
            card.put("telephone", c.param("phone")).put("IDCard", c.param("idCard").toUpperCase());
            return c.ok();
        }
        if (c.param("PatName").isEmpty() || c.param("IDCard").isEmpty() || c.param("TelephoneNo").isEmpty()) {
            c.fail(400, "请填写姓名、身份证号和手机号");
        }
        int n = c.server.nextId();
        JSONObject issued = new JSONObject()
                .put("card_no", String.format("A%08d", 20000000 + n))
                .put("card_type", "01")
                .put("patient_id", String.format("MZ%07d", 2000000 + n))
                .put("name", c.param("PatName"))
                .put("sex", sex(c.param("PatSex")))
                .put("id_card", c.param("IDCard").toUpperCase())
                .put("phone", c.param("TelephoneNo"))
                .put("address", c.param("Address"));
        register.put(issued);
        c.account.list("cards").put(bound(c, issued, ""));
        return c.ok();
    }

    /** S, person_id, PatName, IDCard, TelephoneNo, CardNo: binds a card of the register to the account. */
    static JSONObject cardAdd(Call c, JSONArray register) throws Exception {
        String cardNo = c.param("CardNo").trim();
        int at = indexOf(register, "card_no", cardNo);
        if (at < 0) {
            c.fail(400, "未找到该就诊卡");
        }
        JSONObject card = register.getJSONObject(at);
        if (!card.getString("id_card").equals(c.param("IDCard").toUpperCase())
                || !card.getString("name").equals(c.param("PatName"))) {
            c.fail(400, "持卡人姓名或身份证号与就诊卡不符");
        }
        if (indexOf(c.account.list("cards"), "CardNo", cardNo) >= 0) {
            c.fail(400, "该就诊卡已绑定");
        }
        JSONObject b = bound(c, card, c.param("person_id"));
        if (!c.param("TelephoneNo").isEmpty()) {
            b.put("telephone", c.param("TelephoneNo"));
        }
        c.account.list("cards").put(b);
        return c.ok();
    }

    /** S, PatName, PatSex (M/F), TelephoneNo, Address, IDCard, CardNo (the card's key). */
    static JSONObject cardUpdate(Call c) throws Exception {
        JSONObject card = card(c, "CardNo", c.param("CardNo"));
        card.put("patName", c.param("PatName"))
                .put("patSex", sex(c.param("PatSex")))
                .put("telephone", c.param("TelephoneNo"))
                .put("Address", c.param("Address"))
                .put("IDCard", c.param("IDCard").toUpperCase());
        return c.ok();
    }

    /** S, id: unbinds the card from the account. */
    static JSONObject cardDelete(Call c) throws Exception {
        card(c, "id", c.param("id"));
        JSONArray cards = c.account.list("cards");
        cards.remove(indexOf(cards, "id", c.param("id")));
        return c.ok();
    }

    /** The account's BasePatient record made from a register card. */
    private static JSONObject bound(Call c, JSONObject card, String personId) throws Exception {
        return new JSONObject()
                .put("id", String.valueOf(c.server.nextId()))
                .put("patName", card.getString("name"))
                .put("patSex", card.getString("sex"))
                .put("telephone", card.getString("phone"))
                .put("IDCard", card.getString("id_card"))
                .put("Address", card.getString("address"))
                .put("CardNo", card.getString("card_no"))
                .put("cardType", card.getString("card_type"))
                .put("outPatientId", card.getString("patient_id"))
                .put("person_id", personId);
    }

    /** The account's card whose key has the value; fails when there is none. */
    private static JSONObject card(Call c, String key, String value) throws Exception {
        JSONArray cards = c.account.list("cards");
        int at = indexOf(cards, key, value);
        if (value.isEmpty() || at < 0) {
            c.fail(400, "就诊卡不存在");
        }
        return cards.getJSONObject(at);
    }

    /** The cards of a member: bound to its person id, or without one and of its ID card. */
    private static JSONArray cardsOf(Account a, JSONObject person) throws Exception {
        JSONArray cards = a.list("cards");
        JSONArray mine = new JSONArray();
        for (int i = 0; i < cards.length(); i++) {
            JSONObject card = cards.getJSONObject(i);
            String pid = card.optString("person_id");
            if (pid.equals(person.getString("person_id"))
                    || (pid.isEmpty() && card.getString("IDCard").equals(person.getString("id_card")))) {
                mine.put(card);
            }
        }
        return mine;
    }

    private static int indexOf(JSONArray array, String key, String value) throws Exception {
        for (int i = 0; i < array.length(); i++) {
            if (array.getJSONObject(i).optString(key).equals(value)) {
                return i;
            }
        }
        return -1;
    }

    /** M/F as written by the app, "1"/"2" as read by it. */
    private static String sex(String s) {
        return "M".equals(s) ? "1" : "F".equals(s) ? "2" : s;
    }
}
