/*
 * Robolectric tests for the appointment path (action E, ending in ConfirmActivity) and the
 * same-day registration path (action G, ending in RegisterConfirmActivity). They run through the
 * department, doctor, schedule, confirm, history and detail screens and check the orders held for
 * PHONE by the test server. Each step hands the next one the intent that the previous screen
 * started: pick and next collect it, and start or recreated build the following activity from it.
 * take books a slot straight through the API so that a test can begin from an existing order, and
 * orders reads the server-side lists the UI should have changed. Every test begins logged in with
 * a stored patient profile.
 */
package com.lanrelor.rubik.registration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppConfig;
import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.CountDownLatch;

import testsupport.AppTest;

public class RegistrationTest extends AppTest {

    /**
     * PHONE is the account logged in before each test, and orders reads its server-side lists.
     */
    static final String PHONE = "13800000002";
    /**
     * The same number is stored as id_card and sent as IDCard by take, so direct bookings and UI
     * bookings name the same patient.
     */
    static final String ID = "330106198503124512";
    /**
     * E is RegisterNoteActivity's appoiontmentAction and G its RegisterAction; each is set as the
     * intent action to choose which confirm screen the schedule list leads to.
     */
    static final String E = RegisterNoteActivity.appoiontmentAction;
    static final String G = RegisterNoteActivity.RegisterAction;

    /**
     * Logs in and stores the profile the confirm screens prefill from. user_sex "1" is why the
     * booked order later carries patSex "M".
     */
    @Before
    public void loggedInWithStoredUser() throws Exception {
        login(PHONE);
        AppConfig config = AppConfig.getInstance(RuntimeEnvironment.getApplication());
        config.storeEncrypt("real_name", "张伟");
        config.storeEncrypt("id_card", ID);
        config.storeEncrypt("treate_card", "ZK100234");
        config.set("user_sex", "1");
    }

    @Test
    public void bookAppointmentThenHistoryAndDetail() throws Exception {
        // Walks the whole appointment path from the note screen, then opens the resulting order
        // from three places: the fresh detail screen, the history list and the book-detail screen.
        Activity note = Robolectric.buildActivity(RegisterNoteActivity.class).setup().get();
        note.findViewById(R.id.register_note_submit_1).performClick();
        // next waits until the submit click has started an activity and returns its intent, which
        // must carry action E.
        Intent i = next(note);
        assertEquals(E, i.getAction());
        // Row 0 of the department list must pass dept_code "101" to the doctor screen.
        i = pick(start(DepartmentActivity.class, i), 0);
        assertEquals("101", i.getStringExtra("dept_code"));
        i = pick(start(DoctorActivity.class, i), 0);
        i = pick(start(ScheduleActivity.class, i), 0);
        ConfirmActivity confirm = start(ConfirmActivity.class, i);
        // The slot field fills in only after the confirm screen has loaded its slots, so the test
        // waits for the first morning slot before reading the other fields.
        waitFor(() -> text(confirm, R.id.register_submit_doctor_admit_date).equals("1  08:00"));
        // The patient name is prefilled from the real_name stored in @Before.
        assertEquals("张伟", text(confirm, R.id.register_submit_name));
        ((EditText) confirm.findViewById(R.id.register_submit_phone)).setText("13900001111");
        // Submitting creates the order. The detail screen is then built from the intent the
        // confirm screen starts.
        confirm.findViewById(R.id.submit).performClick();
        UserRegisterDetailActivity fresh = start(UserRegisterDetailActivity.class, next(confirm));
        assertEquals("王建国", text(fresh, R.id.dept_doct));
        assertEquals("等待支付", text(fresh, R.id.status));

        // Index 0 is the only order for PHONE at this point; patSex "M" follows from user_sex "1".
        JSONObject order = orders("orders").getJSONObject(0);
        assertEquals("M", order.getString("patSex"));
        Activity history = Robolectric.buildActivity(UserRegisterHistoryActivity.class).setup().get();
        ListView list = history.findViewById(android.R.id.list);
        // The history list loads asynchronously; exactly one row means no duplicate order was
        // created.
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        UserRegisterDetailActivity detail = start(UserRegisterDetailActivity.class, next(history));
        // Opened from history, the status reads "待支付". The fresh screen above showed a different
        // text, "等待支付", for the same order.
        waitFor(() -> text(detail, R.id.status).equals("待支付"));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.submit).getVisibility());
        assertEquals("心血管内科", text(detail, R.id.dept_name));

        // UserBookDetailActivity has no opener; started by hand it shows the order.
        Intent book = new Intent().putExtra("id", order.getInt("id"));
        // The extra "id" is the server's order id taken from the orders list.
        UserBookDetailActivity bookDetail = start(UserBookDetailActivity.class, book);
        waitFor(() -> text(bookDetail, R.id.name).equals("张伟"));
        assertEquals("18.00", text(bookDetail, R.id.total_fee)); // the clinic fee of schedule 30001
        // putExtra changes the same intent, so the id is kept and only "type" 1 is added; that
        // switches the tips text to register_info_success.
        UserBookDetailActivity success = start(UserBookDetailActivity.class, book.putExtra("type", 1));
        assertEquals(success.getString(R.string.register_info_success), text(success, R.id.tips));
    }

    @Test
    public void screensKeepTheirStateWhenRecreated() throws Exception {
        // Every screen here is built with recreated, so each assertion checks data that survived
        // destruction and rebuilding from saved state.
        Intent i = pick(start(DepartmentActivity.class, new Intent().setAction(E)), 0);
        DoctorActivity doctors = recreated(DoctorActivity.class, i);
        // The doctor screen's title must still show the dept_name extra passed by the department
        // row after recreation.
        assertEquals(i.getStringExtra("dept_name"), text(doctors, R.id.dept_name_title));
        i = pick(recreated(ScheduleActivity.class, pick(doctors, 0)), 0);
        assertEquals("王建国", i.getStringExtra("doctorName"));
        ConfirmActivity confirm = recreated(ConfirmActivity.class, i);
        waitFor(() -> text(confirm, R.id.register_submit_doctor_admit_date).equals("1  08:00"));
        assertEquals("心血管内科", text(confirm, R.id.register_submit_doctor_depart));
        // The G intent is built directly by schedule, which skips the lists; schedule 30005
        // afternoon starts at "1  15:00".
        RegisterConfirmActivity reg = recreated(RegisterConfirmActivity.class, schedule(G, "30005", "下午"));
        waitFor(() -> text(reg, R.id.register_submit_doctor_admit_date).equals("1  15:00"));

        // Books orderNum 2 of schedule 30001 through the API; the returned id lets detail screens
        // load that order without the UI path.
        int id = take("OrderSure", "30001", "orderNum", "2").getInt("id");
        UserRegisterDetailActivity detail = recreated(UserRegisterDetailActivity.class,
                new Intent().setAction(UserRegisterHistoryActivity.AppoiontmentHistoryAction).putExtra("id", id));
        waitFor(() -> text(detail, R.id.status).equals("待支付"));
        UserBookDetailActivity book = recreated(UserBookDetailActivity.class, new Intent().putExtra("id", id));
        waitFor(() -> text(book, R.id.name).equals("张伟"));

        // The history tab chosen by btn_register must still be selected after recreate.
        ActivityController<UserRegisterHistoryActivity> history = Robolectric.buildActivity(UserRegisterHistoryActivity.class).setup();
        history.get().findViewById(R.id.btn_register).performClick();
        history.recreate();
        assertTrue(history.get().findViewById(R.id.btn_register).isSelected());
    }

    @Test
    public void slotOrDetailNotYetLoadedIsNotUsed() throws Exception {
        // A single count holds every stubbed reply open until countDown, so the clicks below
        // happen while slots and order details are still unloaded.
        CountDownLatch held = new CountDownLatch(1);
        for (String api : new String[] {"OrderSurplusList", "RegistSurplusList", "OrderDetails"}) {
            // The handlers for the two slot lists and for order details block on held before
            // answering.
            server.api(api, false, c -> {
                held.await();
                return c.ok();
            });
        }
        ConfirmActivity confirm = start(ConfirmActivity.class, schedule(E, "30001", "上午"));
        RegisterConfirmActivity reg = start(RegisterConfirmActivity.class, schedule(G, "30005", "下午"));
        for (Activity a : new Activity[] {confirm, reg}) {
            // On both confirm screens, tapping the slot field and submitting with no loaded slot
            // must not create a booking.
            a.findViewById(R.id.register_submit_doctor_admit_date).performClick();
            ((EditText) a.findViewById(R.id.register_submit_phone)).setText("13900001111");
            a.findViewById(R.id.submit).performClick();
        }
        UserRegisterDetailActivity detail = start(UserRegisterDetailActivity.class,
                new Intent().setAction(UserRegisterHistoryActivity.AppoiontmentHistoryAction).putExtra("id", 1));
        // Pay (submit) and cancel (submit2) are tapped while OrderDetails is still blocked.
        detail.findViewById(R.id.submit).performClick();
        detail.findViewById(R.id.submit2).performClick();
        // Releases the held replies only after every click, so the empty lists below show that no
        // click sent a booking.
        held.countDown();
        assertEquals(0, orders("orders").length());
        assertEquals(0, orders("regists").length());
    }

    @Test
    public void registerForToday() throws Exception {
        // Action G makes the schedule list lead to RegisterConfirmActivity.
        Intent i = pick(start(DepartmentActivity.class, new Intent().setAction(G)), 0);
        i = pick(start(DoctorActivity.class, i), 0);
        i = pick(start(ScheduleActivity.class, i), 0);
        RegisterConfirmActivity confirm = start(RegisterConfirmActivity.class, i);
        waitFor(() -> text(confirm, R.id.register_submit_doctor_admit_date).equals("1  10:00"));
        ((EditText) confirm.findViewById(R.id.register_submit_phone)).setText("13900001111");
        confirm.findViewById(R.id.submit).performClick();
        UserRegisterDetailActivity detail = start(UserRegisterDetailActivity.class, next(confirm));
        assertEquals("挂号成功", text(detail, R.id.tips));
        JSONObject r = orders("regists").getJSONObject(0);
        // The registration is dated today by LocalDate.now(), and registNum "1" is the first slot
        // shown ("1  10:00").
        assertEquals(java.time.LocalDate.now().toString(), r.getString("checkDT"));
        assertEquals("1", r.getString("registNum"));
    }

    @Test
    public void oneSlotDayCanBeChosenAndSubmitted() throws Exception {
        // Schedule 30002 afternoon offers only slot "1  14:00". Clicking the slot field on a
        // one-slot day must still leave it chosen and submittable, and next waits for the started
        // screen.
        ConfirmActivity confirm = start(ConfirmActivity.class, schedule(E, "30002", "下午"));
        waitFor(() -> text(confirm, R.id.register_submit_doctor_admit_date).equals("1  14:00"));
        confirm.findViewById(R.id.register_submit_doctor_admit_date).performClick();
        ((EditText) confirm.findViewById(R.id.register_submit_phone)).setText("13900001111");
        confirm.findViewById(R.id.submit).performClick();
        next(confirm);

        // Taking registNum 1 of 30005 first makes "2  15:30" the first free slot. Submitting it
        // adds a second registration (index 1, after take's index 0) with registNum "2".
        take("RegistSure", "30005", "registNum", "1");
        RegisterConfirmActivity reg = start(RegisterConfirmActivity.class, schedule(G, "30005", "下午"));
        waitFor(() -> text(reg, R.id.register_submit_doctor_admit_date).equals("2  15:30"));
        reg.findViewById(R.id.register_submit_doctor_admit_date).performClick();
        ((EditText) reg.findViewById(R.id.register_submit_phone)).setText("13900001111");
        reg.findViewById(R.id.submit).performClick();
        next(reg);
        assertEquals("2", orders("regists").getJSONObject(1).getString("registNum"));
    }

    @Test
    public void cancelFreesTheSlotAndRefreshesHistory() throws Exception {
        // After orderNum 1 of 30002 is taken, its surplus list is empty; cancelling must bring it
        // back to one entry.
        take("OrderSure", "30002", "orderNum", "1");
        assertEquals(0, post("OrderSurplusList", new JSONObject().put("schedulingId", "30002")).getJSONArray("list").length());
        Activity history = Robolectric.buildActivity(UserRegisterHistoryActivity.class).setup().get();
        ListView list = history.findViewById(android.R.id.list);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        Intent request = next(history);
        UserRegisterDetailActivity detail = start(UserRegisterDetailActivity.class, request);
        waitFor(() -> text(detail, R.id.status).equals("待支付"));
        // submit2 cancels the order; the detail screen then finishes with result code 1002.
        detail.findViewById(R.id.submit2).performClick();
        waitFor(detail::isFinishing);
        assertEquals(1002, shadowOf(detail).getResultCode());
        assertEquals(1, post("OrderSurplusList", new JSONObject().put("schedulingId", "30002")).getJSONArray("list").length());
        // Passes the detail's result back to history as the activity result for its request.
        // History must then reload and show the one row as "已取消".
        shadowOf(history).receiveResult(request, 1002, new Intent());
        waitFor(() -> list.getAdapter().getCount() == 1
                && "已取消".equals(text(list.getAdapter().getView(0, null, list), R.id.status)));
    }

    @Test
    public void payAnswersUnpaid() throws Exception {
        // Booking through the API gives an unpaid order. Paying it must show the "支付失败" toast and
        // leave the screen open.
        int id = take("OrderSure", "30001", "orderNum", "2").getInt("id");
        Intent i = new Intent().setAction(UserRegisterHistoryActivity.AppoiontmentHistoryAction).putExtra("id", id);
        UserRegisterDetailActivity detail = start(UserRegisterDetailActivity.class, i);
        waitFor(() -> text(detail, R.id.status).equals("待支付"));
        detail.findViewById(R.id.submit).performClick();
        waitFor(() -> "支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(detail.isFinishing());
    }

    @Test
    public void badPatientInputIsRefusedBeforeAnyRequest() throws Exception {
        // Clearing the name disables submit at once. An ID card that differs from the stored one
        // only in its last digit fails the valid_idcard check on submit.
        ConfirmActivity confirm = start(ConfirmActivity.class, schedule(E, "30001", "上午"));
        waitFor(() -> text(confirm, R.id.register_submit_doctor_admit_date).equals("1  08:00"));
        ((EditText) confirm.findViewById(R.id.register_submit_phone)).setText("13900001111");
        View submit = confirm.findViewById(R.id.submit);
        assertTrue(submit.isEnabled());
        ((EditText) confirm.findViewById(R.id.register_submit_name)).setText("");
        assertFalse(submit.isEnabled());
        ((EditText) confirm.findViewById(R.id.register_submit_name)).setText("张伟");
        ((EditText) confirm.findViewById(R.id.register_submit_idcard)).setText("330106198503124513");
        submit.performClick();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.valid_idcard),
                ShadowToast.getTextOfLatestToast());
        // beforeRequest would have shown the loading dialog at once
        Dialog loading = ShadowDialog.getLatestDialog();
        // A loading dialog that was never created or is not showing means no request was sent.
        assertTrue(loading == null || !loading.isShowing());
    }

    /**
     * setClass points the intent at c, so any intent can be reused for the next screen. It changes
     * the caller's intent, and setup runs the activity up to resumed.
     */
    static <T extends Activity> T start(Class<T> c, Intent i) {
        return Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup().get();
    }

    /** Starts the screen, then destroys it and makes it anew from its saved state. */
    static <T extends Activity> T recreated(Class<T> c, Intent i) {
        // recreate tears down the resumed activity and builds a new instance from its saved state;
        // the returned instance is the new one.
        ActivityController<T> a = Robolectric.buildActivity(c, i.setClass(RuntimeEnvironment.getApplication(), c)).setup();
        return a.recreate().get();
    }

    /**
     * The one-element array lets the lambda store the intent it polled. getNextStartedActivity
     * consumes the intent, so a second call returns the following one.
     */
    static Intent next(Activity a) {
        Intent[] r = new Intent[1];
        waitFor(() -> (r[0] = shadowOf(a).getNextStartedActivity()) != null);
        return r[0];
    }

    /** Taps a row of the screen's list once it is loaded; gives the started intent. */
    static Intent pick(Activity a, int row) {
        // Waits until the row exists, because the lists fill from asynchronous requests; tapping
        // earlier would hit an empty adapter.
        ListView lv = a.findViewById(R.id.list_view);
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > row);
        lv.performItemClick(null, row, 0);
        return next(a);
    }

    /**
     * Accepts an activity or a view, for example a history row built by the adapter, and reads the
     * TextView with the given id inside it.
     */
    static String text(Object v, int id) {
        View view = v instanceof Activity ? ((Activity) v).findViewById(id) : ((View) v).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /**
     * Builds the intent a schedule row would start, with fixed date 2030-01-01 and fee 20.00;
     * tests that need the server's own fee (18.00) go through the real list instead.
     */
    Intent schedule(String action, String id, String amOrPm) throws Exception {
        JSONObject s = new JSONObject().put("schedulingId", id).put("amOrPm", amOrPm)
                .put("checkDT", "2030-01-01").put("chargeAll", "20.00");
        return new Intent().setAction(action).putExtra("deptName", "心血管内科").putExtra("doctorName", "王建国")
                .putExtra("schedule", new ListItemRegisterDoctorSchedule(s));
    }

    /**
     * Reads a list ("orders" or "regists") from PHONE's account on the test server.
     */
    JSONArray orders(String list) {
        return server.account(PHONE).list(list);
    }

    /**
     * Books a slot directly. numKey is orderNum for OrderSure or registNum for RegistSure, and
     * AppContext.session must already hold a logged-in session.
     */
    JSONObject take(String api, String schedulingId, String numKey, String num) throws Exception {
        return post(api, new JSONObject().put("schedulingId", schedulingId).put(numKey, num)
                .put("patName", "张伟").put("IDCard", ID).put("telephoneNo", "13900001111").put("S", AppContext.session));
    }
}
