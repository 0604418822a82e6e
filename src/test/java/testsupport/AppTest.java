package testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Set;
import java.util.function.BooleanSupplier;

import hospitalserver.HospitalServer;
import zj.health.patient.BusProvider;

/**
 * Base of the app's tests: a stand-in hospital server on a free port for each test, with the
 * app's server setting pointed at it, a wait that runs the main looper, and direct calls to
 * the server for the state a test starts from.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected HospitalServer server;

    /** Activities resumed and not paused: they may still be on the bus after the test. */
    private final Set<Activity> resumed = new HashSet<Activity>();
    private final Application.ActivityLifecycleCallbacks tracker = new Application.ActivityLifecycleCallbacks() {
        public void onActivityResumed(Activity a) { resumed.add(a); }
        public void onActivityPaused(Activity a) { resumed.remove(a); }
        public void onActivityCreated(Activity a, Bundle b) { }
        public void onActivityStarted(Activity a) { }
        public void onActivityStopped(Activity a) { }
        public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        public void onActivityDestroyed(Activity a) { }
    };

    @Before
    public void startServer() throws Exception {
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(tracker);
        server = HospitalServer.start(0);
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).set("server_url", server.url());
    }

    @After
    public void stopServer() {
        RuntimeEnvironment.getApplication().unregisterActivityLifecycleCallbacks(tracker);
        for (Activity a : resumed) {
            try {
                BusProvider.getInstance().unregister(a);
            } catch (IllegalArgumentException notRegistered) {
                // it never registered
            }
        }
        server.stop();
        AppContext.isLogin = false;
        AppContext.session = null;
    }

    /** Runs the main looper until cond holds; fails after about 10 s. */
    protected static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (cond.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("condition not met within 10 s");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Posts one request envelope to the server, as the app does; the reply must be R 200. */
    protected JSONObject post(String api, JSONObject params) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(server.url()).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(new JSONObject().put("api_name", api).put("session", "").put("params", params)
                .toString().getBytes(StandardCharsets.UTF_8));
        JSONObject reply;
        try (InputStream in = c.getInputStream()) {
            reply = new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        assertEquals(reply.toString(), 200, reply.getInt("R"));
        return reply;
    }

    /** Registers the phone with password 123456 and logs it in; the app gets its session. */
    protected void login(String phone) throws Exception {
        post("GetVerification", new JSONObject().put("phone", phone).put("type", "0"));
        post("Registration", new JSONObject().put("phone", phone).put("password", "123456")
                .put("valid", server.lastCode(phone, "0")));
        AppContext.session = post("UserLogin", new JSONObject().put("login_name", phone)
                .put("password", "123456")).getString("S");
        AppContext.isLogin = true;
    }
}
