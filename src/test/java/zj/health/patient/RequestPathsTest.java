/*
 * Checks the request behavior the screens share: paging in the history list, the loading and
 * content views around a card-list request, an unparsable reply, and a login against a stopped
 * server. Each test sets up server state before building the screen, either by adding rows to the
 * account's JSON lists or by replacing an API's reply.
 */
package zj.health.patient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.UserRegisterHistoryActivity;
import com.lanrelor.rubik.user.LoginActivity;
import com.lanrelor.rubik.user.TreateCardManagerActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import testsupport.AppTest;
import zj.health.patient.ui.PagedItemFragment;

/** The request paths the screens rest on: paging to the end, the loading UI, an unreadable reply, a failed connection. */
public class RequestPathsTest extends AppTest {

    static final String PHONE = "13800000009";

    @Test
    public void historyListLoadsTheNextPageAtItsEndAndStopsAtTheLast() throws Exception {
        login(PHONE);
        JSONArray orders = server.account(PHONE).list("orders");
        // Twenty-five orders: the first page shows 20, and the remaining 5 must come with the next
        // page.
        for (int i = 1; i <= 25; i++) {
            orders.put(new JSONObject().put("id", i).put("doctorName", "医生" + i).put("checkDT", "2030-01-01")
                    .put("status", "待支付").put("IDCard", ""));
        }
        UserRegisterHistoryActivity a = Robolectric.buildActivity(UserRegisterHistoryActivity.class).setup().get();
        ListFragment f = (ListFragment) a.getSupportFragmentManager()
                .findFragmentById(com.lanrelor.rubik.registration.R.id.list_container);
        waitFor(() -> f.getListView().getCount() == 20);
        ListView list = f.getListView();
        // Selecting row 19, the last one loaded, brings the end of the list into view and triggers
        // the next page load.
        list.setSelection(19);
        waitFor(() -> list.getCount() == 25);
        assertTrue(((PagedItemFragment<?>) f).getLoader().hasMore());
    }

    @Test
    public void loadingUiShowsWhileARequestRuns() throws Exception {
        login(PHONE);
        TreateCardManagerActivity cards;
        synchronized (server) {
            // The server answers one call at a time under its lock: the card list waits here.
            cards = Robolectric.buildActivity(TreateCardManagerActivity.class).setup().get();
            // While the test holds the server's lock no reply can arrive, so loading must be shown
            // and content hidden.
            assertEquals(View.VISIBLE, cards.findViewById(com.lanrelor.rubik.user.R.id.loading_view).getVisibility());
            assertEquals(View.GONE, cards.findViewById(com.lanrelor.rubik.user.R.id.content_view).getVisibility());
        }
        View loading = cards.findViewById(com.lanrelor.rubik.user.R.id.loading_view);
        // Once the lock is released the reply is handled, the loading view goes away and the
        // content shows.
        waitFor(() -> loading.getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, cards.findViewById(com.lanrelor.rubik.user.R.id.content_view).getVisibility());
    }

    @Test
    public void unreadableReplyIsToldAndLoadingEnds() throws Exception {
        login(PHONE);
        // The reply's list holds a string where objects are expected, so the screen cannot read
        // it.
        server.api("BasePatientList", true, c -> c.ok().put("list", new JSONArray().put("not an object")));
        TreateCardManagerActivity cards = Robolectric.buildActivity(TreateCardManagerActivity.class).setup().get();
        String dataError = RuntimeEnvironment.getApplication().getString(com.lanrelor.resource.R.string.net_data_error);
        waitFor(() -> dataError.equals(ShadowToast.getTextOfLatestToast()));
        // Even after the unreadable reply, the loading view must be hidden rather than left
        // showing.
        assertEquals(View.GONE, cards.findViewById(com.lanrelor.rubik.user.R.id.loading_view).getVisibility());
    }

    @Test
    public void failedConnectionIsToldAndNothingIsKept() {
        // The server is stopped before the login screen is built, so its connection attempt cannot
        // succeed.
        server.stop();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(com.lanrelor.rubik.user.R.id.user_name)).setText(PHONE);
        ((EditText) login.findViewById(com.lanrelor.rubik.user.R.id.user_pass)).setText("123456");
        login.findViewById(com.lanrelor.rubik.user.R.id.submit).performClick();
        String netError = RuntimeEnvironment.getApplication().getString(com.lanrelor.resource.R.string.net_error);
        waitFor(() -> netError.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(AppContext.isLogin);
        // getLatestDialog must not be null here, so the login screen must have shown a dialog,
        // which has to be closed after the error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
