package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;

import org.json.JSONObject;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import testsupport.AppTest;

/** Helpers of the patient tests: a logged-in account on the stand-in server, texts of views. */
abstract class PatientsTestBase extends AppTest {

    static final String PHONE = "13800000001";
    static final String ID_WANG = "330125199004153021";

    static void fillHolder(Activity a, String idcard, String phone) {
        ((EditText) a.findViewById(R.id.name)).setText("王芳");
        ((EditText) a.findViewById(R.id.idcard)).setText(idcard);
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.address)).setText("杭州市余杭区临平街道15号");
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Registers and logs in PHONE on the stand-in server and gives its session to the app. */
    void login() throws Exception {
        post("GetVerification", new JSONObject().put("phone", PHONE).put("type", "0"));
        post("Registration", new JSONObject().put("phone", PHONE).put("password", "123456")
                .put("valid", server.lastCode(PHONE, "0")));
        AppContext.session = post("UserLogin", new JSONObject().put("login_name", PHONE)
                .put("password", "123456")).getString("S");
        AppContext.isLogin = true;
    }

    JSONObject post(String api, JSONObject params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("api_name", api).put("session", "").put("params", params)
                .toString().getBytes(StandardCharsets.UTF_8));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream in = c.getInputStream()) {
            in.transferTo(out);
        }
        JSONObject reply = new JSONObject(out.toString("UTF-8"));
        assertEquals(reply.toString(), 200, reply.getInt("R"));
        return reply;
    }
}
