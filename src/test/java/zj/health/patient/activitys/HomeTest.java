/*
 * Robolectric tests of the patient app's home screen and the screens it opens, run against the
 * hospital server that AppTest exposes as server. Each test builds HomeActivity, acts on its
 * views, keys or dialogs, and then checks the screen's state or the intent it queued. Queued
 * intents are read with getNextStartedActivity, which hands them out one at a time in order. Some
 * tests replace a server reply with server.api or set AppContext.isLogin part-way through, so
 * their steps only hold in the order written.
 */
package zj.health.patient.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.bonreeeventhelper.BonreeEventModel;
import com.lanrelor.bonreeeventhelper.BonreeHelper;
import com.lanrelor.patient.lfsrmyy.R;
import com.lanrelor.rubik.AppContext;
import com.lanrelor.rubik.article.ArticleTabCategroryActivity;
import com.lanrelor.rubik.doctor.DepartmentListActivity;
import com.lanrelor.rubik.healthrecords.activity.HealthDiseaseMActivity;
import com.lanrelor.rubik.location.HospitalWebDetailActivity;
import com.lanrelor.rubik.registration.RegisterNoteActivity;
import com.lanrelor.rubik.registration.UserRegisterDetailActivity;
import com.lanrelor.rubik.registration.UserRegisterHistoryActivity;
import com.lanrelor.rubik.symptom.SymptomCheckActivity;
import com.lanrelor.rubik.user.LoginActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

import testsupport.AppTest;

public class HomeTest extends AppTest {

    /**
     * Builds HomeActivity through its whole start-up and holds it until the shortcut view
     * home_item_1 can be found. Tests that click the shortcuts or tabs start from this point.
     */
    private HomeActivity start() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        waitFor(() -> home.findViewById(R.id.home_item_1) != null);
        return home;
    }

    /**
     * Takes the next queued intent, removing it from the queue, so each call checks the screen
     * started by the most recent click that has not yet been read.
     */
    private static String next(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /**
     * Only works for views that are TextViews, because of the cast.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void myRegistrationsWhenLoggedIn() throws Exception {
        String phone = "13800000005";
        // The registration posted next needs the session this login leaves in AppContext.session,
        // sent as "S", so that the server files it under this phone's account.
        login(phone);
        post("RegistSure", new JSONObject().put("schedulingId", "30005").put("registNum", "1").put("patName", "张伟")
                .put("IDCard", "330106198503124512").put("telephoneNo", "13900001111").put("S", AppContext.session));
        HomeActivity home = start();
        ListView list = home.findViewById(R.id.register_list);
        // The list only gets an adapter once the registrations have loaded, so the tips check
        // below runs on the loaded state.
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, home.findViewById(R.id.tips).getVisibility());
        // Position 0 is the registration posted above. The detail intent must carry the history
        // action and the id of the first entry in the account's regists list on the server.
        list.performItemClick(null, 0, 0);
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(UserRegisterDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(UserRegisterHistoryActivity.RegisterHistoryAction, detail.getAction());
        assertEquals(server.account(phone).list("regists").getJSONObject(0).getInt("id"), detail.getIntExtra("id", 0));
    }

    @Test
    public void imageViewerTitles() {
        String img = server.url() + "img/home_banner_1.png";
        Intent one = new Intent().putExtra("urls", new String[]{img}).putExtra("title", "检查单");
        assertEquals("检查单", text(Robolectric.buildActivity(ImagesActivity.class, one).setup().get(), R.id.header_title));
        Intent two = new Intent().putExtra("urls", new String[]{img, img}).putExtra("position", 1).putExtra("title", "检查单");
        // With two urls and position 1, the title shows position + 1 over the url count, so 1 + 1
        // = 2 over 2 gives "2/2". With a single url, the passed title is shown as it is.
        assertEquals("2/2", text(Robolectric.buildActivity(ImagesActivity.class, two).setup().get(), R.id.header_title));
    }

    @Test
    public void shortcutsOpenTheirScreens() {
        HomeActivity home = start();
        home.findViewById(R.id.home_item_1).performClick();
        assertEquals(SymptomCheckActivity.class.getName(), next(home));
        home.findViewById(R.id.home_item_4).performClick();
        assertEquals(ArticleTabCategroryActivity.class.getName(), next(home));
        home.findViewById(R.id.home_item_5).performClick();
        assertEquals(DepartmentListActivity.class.getName(), next(home));
        // Shortcut 2 depends on the login state. While logged out it opens LoginActivity with from
        // = 1. Once AppContext.isLogin is true, the same click opens RegisterNoteActivity.
        home.findViewById(R.id.home_item_2).performClick();
        Intent login = shadowOf(home).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(1, login.getIntExtra("from", 0));
        AppContext.isLogin = true;
        home.findViewById(R.id.home_item_2).performClick();
        assertEquals(RegisterNoteActivity.class.getName(), next(home));

        home.findViewById(R.id.home_item_6).performClick();
        // The queued intent is used to build the location screen itself, so its name and city
        // fields can be read.
        Activity location = Robolectric.buildActivity(HospitalWebDetailActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("示例市人民医院", text(location, R.id.home_location_name));
        assertEquals("示例市", text(location, R.id.home_location_city));
    }

    @Test
    public void tabsSwitchAndRecordOpens() {
        HomeActivity home = start();
        home.findViewById(R.id.activity_2).performClick();
        waitFor(() -> home.findViewById(R.id.record_item_1_layout) != null);
        // The tab that is showing is disabled. Switching to tab 3 enables tab 2 again, as the last
        // check shows.
        assertFalse(home.findViewById(R.id.activity_2).isEnabled());
        home.findViewById(R.id.record_item_1_layout).performClick();
        Activity disease = Robolectric.buildActivity(HealthDiseaseMActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        assertEquals("疾病管理", text(disease, R.id.header_title));

        home.findViewById(R.id.activity_3).performClick();
        waitFor(() -> {
            Fragment user = home.getSupportFragmentManager().findFragmentByTag("UserCenterFragment");
            // The condition waits for the fragment to be visible, not just present, because the
            // tab switch ends with the user centre shown.
            return user != null && user.isVisible();
        });
        assertTrue(home.findViewById(R.id.activity_2).isEnabled());
    }

    @Test
    public void backTwiceLeaves() {
        HomeActivity home = start();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast and leaves the activity running. A second
        // press with no delay in between finishes it.
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(home.isFinishing());
    }

    @Test
    public void replyToAClosedScreenIsDropped() {
        CountDownLatch closed = new CountDownLatch(1);
        AtomicLong answered = new AtomicLong();
        // The replaced banner handler blocks on the latch, so its reply is only sent after the
        // activity has been finished and destroyed below.
        server.api("LB001", false, c -> {
            closed.await();
            answered.set(System.currentTimeMillis());
            return c.ok();
        });
        // The activity is finished by two back presses and then destroyed, so the delayed banner
        // reply arrives after the screen is gone. The test has no assertion of its own; it only
        // keeps running until 500 ms after the server has answered.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        home.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        home.get().onKeyDown(KeyEvent.KEYCODE_BACK, back);
        home.pause().stop().destroy();
        closed.countDown();
        // the banner reply reaches the main looper well within 500 ms of the server's answer
        waitFor(() -> answered.get() > 0 && System.currentTimeMillis() > answered.get() + 500);
    }

    /** Sets the installed version and opens home, whose onCreate runs the update check. */
    private static HomeActivity startInstalled(String version) {
        Application app = RuntimeEnvironment.getApplication();
        // The installed version is changed before the activity is built, so the update check that
        // runs at start-up compares against it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionName = version;
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** The update dialog shown last, or null. */
    private static AlertDialog offer() {
        Dialog last = ShadowDialog.getLatestDialog();
        // ProgressDialog is a subclass of AlertDialog, so it is excluded here; otherwise a
        // progress dialog could be mistaken for the update offer.
        return last instanceof AlertDialog && !(last instanceof ProgressDialog) ? (AlertDialog) last : null;
    }

    @Test
    public void updateCheckOffersOnlyNewerVersionAndForcesWhenAsked() {
        // The server's default UpdateInfo reply is edition 1.0.0, so an installed 0.9.1 gets an
        // offer titled with 1.0.0.
        startInstalled("0.9.1");
        waitFor(() -> offer() != null);
        assertTrue(offer().isShowing());
        assertEquals("发现新版本 1.0.0", shadowOf(offer()).getTitle().toString());
        // Clears the latest dialog, so the next check for no offer cannot be met by the dialog
        // from the first step.
        ShadowDialog.reset();

        AtomicInteger calls = new AtomicInteger();
        server.api("UpdateInfo", false, c -> {
            calls.incrementAndGet();
            return c.ok().put("edition", "1.0.0").put("link", "download/patient-1.0.0.apk")
                    .put("content", "修复已知问题").put("is_update", "0");
        });
        startInstalled("1.0.0");
        // Waiting for the handler to be called once makes sure the check has run before the test
        // asserts that no offer appeared for the same version.
        waitFor(() -> calls.get() == 1);
        assertNull(offer());

        // A forced update can't be put off: declining it leaves the app.
        server.api("UpdateInfo", false, c -> c.ok().put("edition", "2.0").put("link", "download/2.0.apk")
                .put("content", "必须更新").put("is_update", "1"));
        HomeActivity home = startInstalled("1.0.0");
        waitFor(() -> offer() != null);
        AlertDialog forced = offer();
        // The forced offer (is_update "1") cannot be cancelled. Declining it finishes the app once
        // the work it posted to the main looper has run.
        assertFalse(shadowOf(forced).isCancelable());
        forced.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    @Test
    public void bonreeEventsComeFromTheAsset() {
        // Event 1103 is looked up in BonreeHelper's loaded event map, and its name and start and
        // success ids are checked.
        BonreeEventModel model = (BonreeEventModel) BonreeHelper.events.get("1103");
        assertEquals("报告查询", model.eventName);
        assertEquals("1103_start", model.startEventId);
        assertEquals("1103_success", model.successEventId);
    }
}
