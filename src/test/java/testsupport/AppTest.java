package testsupport;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import hospitalserver.HospitalServer;

/**
 * Base of the app's tests: a stand-in hospital server on a free port for each test, with the
 * app's server setting pointed at it, and a wait that runs the main looper.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected HospitalServer server;

    @Before
    public void startServer() throws Exception {
        server = HospitalServer.start(0);
        AppConfig.getInstance(RuntimeEnvironment.getApplication()).set("server_url", server.url());
    }

    @After
    public void stopServer() {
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
}
