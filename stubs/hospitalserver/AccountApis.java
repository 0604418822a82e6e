/*
 * Stand-in for the hospital server (not the real one): accounts. Register with an SMS code, log in
 * with the right password only (a new session "S" each time), change and reset of the password.
 * GetVerification makes a random code per phone and type and prints it as the SMS would arrive.
 */
package hospitalserver;

import hospitalserver.HospitalServer.Account;
import hospitalserver.HospitalServer.Call;

import org.json.JSONObject;

import java.security.SecureRandom;
import java.util.Iterator;

final class AccountApis {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(HospitalServer s) {
        s.api("GetVerification", false, AccountApis::getVerification);
        s.api("Registration", false, AccountApis::registration);
        s.api("UserLogin", false, AccountApis::userLogin);
        s.api("ForgetPassword", false, AccountApis::forgetPassword);
        s.api("ChangePassword", true, AccountApis::changePassword);
        s.api("U001017", true, AccountApis::getUserInfo);
        s.api("U001018", true, AccountApis::updateUserInfo);
    }

    /** phone; type "0" register, "1" forgotten password. */
    static JSONObject getVerification(Call c) throws Exception {
        String phone = c.param("phone");
        String type = c.param("type");
        if (phone.isEmpty()) {
            c.fail(400, "请输入手机号");
        }
        if (type.equals("0") && c.server.accounts.containsKey(phone)) {
            c.fail(400, "该手机号已注册");
        }
        if (type.equals("1") && !c.server.accounts.containsKey(phone)) {
            c.fail(400, "该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        c.server.codes.put(phone + "/" + type, code);
        System.out.println("SMS to " + phone + ": " + code);
        return c.ok();
    }

    /** phone, password, valid (the code of type "0"). */
    static JSONObject registration(Call c) throws Exception {
        String phone = c.param("phone");
        String password = c.param("password");
        if (c.server.accounts.containsKey(phone)) {
            c.fail(400, "该手机号已注册");
        }
        checkCode(c, phone, "0");
        if (password.isEmpty()) {
            c.fail(400, "请输入密码");
        }
        int id = c.server.nextId();
        JSONObject user = new JSONObject()
                .put("id", id)
                .put("login_name", phone)
                .put("phone", phone)
                .put("real_name", "")
                .put("sex", "")
                .put("id_card", "")
                .put("treate_card", "")
                .put("address", "")
                .put("passportId", String.valueOf(id));
        c.server.accounts.put(phone, new Account(phone, password, user));
        c.server.codes.remove(phone + "/0");
        return c.ok();
    }

    /** login_name (the phone), password; replies S and the user's fields. */
    static JSONObject userLogin(Call c) throws Exception {
        Account a = c.server.accounts.get(c.param("login_name"));
        if (a == null) {
            c.fail(400, "该用户未注册");
        }
        if (!a.password.equals(c.param("password"))) {
            c.fail(400, "密码错误");
        }
        JSONObject reply = c.ok();
        for (Iterator<String> keys = a.user.keys(); keys.hasNext(); ) {
            String key = keys.next();
            reply.put(key, a.user.get(key));
        }
        return reply.put("S", c.server.newSession(a));
    }

    /** phone, password (the new one), valid (the code of type "1"). */
    static JSONObject forgetPassword(Call c) throws Exception {
        String phone = c.param("phone");
        String password = c.param("password");
        Account a = c.server.accounts.get(phone);
        if (a == null) {
            c.fail(400, "该手机号未注册");
        }
        checkCode(c, phone, "1");
        if (password.isEmpty()) {
            c.fail(400, "请输入新密码");
        }
        a.password = password;
        c.server.codes.remove(phone + "/1");
        return c.ok();
    }

    /** S, old_psw, new_psw. */
    static JSONObject changePassword(Call c) throws Exception {
        String password = c.param("new_psw");
        if (!c.account.password.equals(c.param("old_psw"))) {
            c.fail(400, "原密码错误");
        }
        if (password.isEmpty()) {
            c.fail(400, "请输入新密码");
        }
        c.account.password = password;
        return c.ok();
    }

    /** Fails unless "valid" is the code last sent to the phone for the type. */
    private static void checkCode(Call c, String phone, String type) throws Exception {
        String code = c.server.codes.get(phone + "/" + type);
        if (code == null || !code.equals(c.param("valid"))) {
            c.fail(400, "验证码错误");
        }
    }

    /** S; replies "user" with the account's fields under the names the info screen reads. */
    static JSONObject getUserInfo(Call c) throws Exception {
        JSONObject u = c.account.user;
        JSONObject user = new JSONObject()
                .put("id", u.optInt("id"))
                .put("login_name", u.optString("login_name"))
                .put("user_name", u.optString("real_name"))
                .put("sex", u.optString("sex"))
                .put("address", u.optString("address"))
                .put("id_card", u.optString("id_card"))
                .put("jz_card", u.optString("treate_card"))
                .put("phone", u.optString("phone"));
        return c.ok().put("user", user);
    }

    /** S, user_name, jz_card, id_card, sex ("1"/"2"), phone: kept on the account. */
    static JSONObject updateUserInfo(Call c) throws Exception {
        c.account.user
                .put("real_name", c.param("user_name"))
                .put("treate_card", c.param("jz_card"))
                .put("id_card", c.param("id_card"))
                .put("sex", c.param("sex"))
                .put("phone", c.param("phone"));
        return c.ok();
    }
}
