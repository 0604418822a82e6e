/*
 * Drives the family-member screens against the per-test server from the base class, with every
 * request carrying the session that login puts in AppContext. The first test adds a member through
 * the bind screen and a card by direct request, then checks the member list's row, tap and
 * long-press removal. The second follows the pick flow: the user center's history button resolves
 * to the member list, a tapped row returns result 100 with a TreateCardModel that filters the
 * history orders, and under the confirm-card action a card chosen on the card screen is passed
 * back through the member screen.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.UserRegisterHistoryActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import zj.health.patient.model.TreateCardModel;

/** Family members: add, list, remove, pick one (or one of its cards) for the caller. */
public class FamilyMembersTest extends PatientsTestBase {

    @Test
    public void addListAndRemoveMember() throws Exception {
        // Comes first because addMember, createCard and the screens' requests all use
        // AppContext.session, which login sets.
        login(PHONE);
        ActivityController<TreateManManagerActivity> c = Robolectric.buildActivity(TreateManManagerActivity.class).setup();
        TreateManManagerActivity manager = c.get();
        // Runs the main looper until the tip view is visible, so the screen's start-up work is
        // done before the add button is pressed.
        waitFor(() -> manager.findViewById(R.id.treate_tip).getVisibility() == View.VISIBLE);
        manager.findViewById(R.id.add_btn).performClick();
        // The bind screen is built from the intent the add button started, so it gets the same
        // extras the member screen sent.
        TreatManBindActivity add = Robolectric.buildActivity(TreatManBindActivity.class, shadowOf(manager).getNextStartedActivity()).setup().get();
        set(add, R.id.man_bind_name, "王芳");
        set(add, R.id.man_bind_idcard, ID_WANG);
        set(add, R.id.man_bind_phone, "13705710003");
        add.findViewById(R.id.man_bind_submit).performClick();
        // Waiting until the bind screen finishes lets its request reach the server before the card
        // is created.
        waitFor(add::isFinishing);
        // The card uses the same ID number as the member, which is why the row below shows one
        // bound card.
        createCard();

        // Cycling the screen through pause and resume is how the test makes the list show the new
        // member and card.
        c.pause().stop().start().resume();
        ListView list = manager.findViewById(R.id.treat_card_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("王芳", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // The comparison is exact, so the trailing space in the label is part of the expected
        // text.
        assertEquals("绑定就诊卡(1) ", ((TextView) row.findViewById(R.id.bind_count)).getText().toString());
        list.performItemClick(null, 0, 0);
        // The started screen's "id" extra must be the person_id the server assigned to the member.
        assertEquals(personId(), shadowOf(manager).getNextStartedActivity().getStringExtra("id"));

        // The listener is called directly with a null view; the positive button of the latest
        // dialog then confirms the removal.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(str(R.string.tip_unbind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.account(PHONE).list("persons").length());
    }

    @Test
    public void pickMemberOrItsCard() throws Exception {
        login(PHONE);
        // Adds the member by request, skipping the bind screen that the first test already covers.
        addMember();
        UserCenterActivity center = Robolectric.setupActivity(UserCenterActivity.class);
        center.findViewById(R.id.user_book_history).performClick();
        Intent pick = shadowOf(center).getNextStartedActivity();
        // The history button's intent is resolved through the package manager rather than read
        // from a component, so it may be an implicit action.
        String target = center.getPackageManager().resolveActivity(pick, 0).activityInfo.name;
        assertEquals(TreateManManagerActivity.class.getName(), target);
        // A copy of the pick intent aimed at the resolved class keeps the action and extras the
        // user center sent.
        TreateManManagerActivity manager = Robolectric.buildActivity(TreateManManagerActivity.class,
                new Intent(pick).setClassName(center, target)).setup().get();
        tapFirstRow(manager);
        assertEquals(100, shadowOf(manager).getResultCode());
        // Results do not travel between separately built activities here, so the member screen's
        // result is handed to the user center by hand.
        shadowOf(center).receiveResult(pick, 100, shadowOf(manager).getResultIntent());
        Intent history = shadowOf(center).getNextStartedActivity();
        // The next screen gets the picked member as a parcelable under "data", carrying its
        // person_id and ID number.
        TreateCardModel picked = history.getParcelableExtra("data");
        assertEquals(personId(), picked.patient_id);
        assertEquals(ID_WANG, picked.id_card);
        // the history then lists the picked patient's appointments only
        JSONArray orders = server.account(PHONE).list("orders");
        // Orders go straight into the account's array before the history screen is built; only
        // this one carries the picked member's ID number.
        orders.put(new JSONObject().put("id", 1).put("doctorName", "王建国").put("status", "待支付").put("IDCard", ID_WANG));
        orders.put(new JSONObject().put("id", 2).put("doctorName", "刘建华").put("status", "待支付").put("IDCard", "11010519491231002X"));
        UserRegisterHistoryActivity h = Robolectric.buildActivity(UserRegisterHistoryActivity.class, history).setup().get();
        ListView rows = ((ListFragment) h.getSupportFragmentManager()
                .findFragmentById(com.lanrelor.rubik.registration.R.id.list_container)).getListView();
        waitFor(() -> rows.getCount() > 0);
        // One of the two orders matches ID_WANG, so one row means the list was filtered by the
        // picked member.
        assertEquals(1, rows.getCount());

        // a card picked through the member (the confirm screens' action) goes back with result 100
        createCard();
        // Under this action a row tap opens the member's card screen instead of returning a result
        // at once.
        manager = Robolectric.buildActivity(TreateManManagerActivity.class, new Intent("RGISTER_CONFIRM_TREATEDCARD")).setup().get();
        tapFirstRow(manager);
        Intent cardsIntent = shadowOf(manager).getNextStartedActivity();
        TreateCardManagerActivity cards = Robolectric.buildActivity(TreateCardManagerActivity.class, cardsIntent).setup().get();
        tapFirstRow(cards);
        // The card screen's result is delivered to the member screen as RESULT_OK, after which it
        // must finish with result 100.
        shadowOf(manager).receiveResult(cardsIntent, Activity.RESULT_OK, shadowOf(cards).getResultIntent());
        assertTrue(manager.isFinishing());
        assertEquals(100, shadowOf(manager).getResultCode());
        Intent result = shadowOf(manager).getResultIntent();
        // The account's only card, created just above, supplies the expected jz_card and code
        // extras.
        JSONObject card = server.account(PHONE).list("cards").getJSONObject(0);
        assertEquals(card.getString("CardNo"), result.getStringExtra("jz_card"));
        assertEquals(card.getString("outPatientId"), result.getStringExtra("code"));
        assertEquals(personId(), result.getStringExtra("personid"));
    }

    /**
     * Waits for exactly one row, failing after about 10 s, then taps row 0; the member and card
     * screens share this list id.
     */
    private void tapFirstRow(Activity a) {
        ListView list = a.findViewById(R.id.treat_card_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
    }

    /**
     * post asserts an R 200 reply, so a refused add fails the test right here.
     */
    private void addMember() throws Exception {
        post("U001007", new JSONObject().put("S", AppContext.session).put("name", "王芳")
                .put("id_card", ID_WANG).put("phone", "13705710003"));
    }

    private void createCard() throws Exception {
        post("CreateBasePatient", new JSONObject().put("S", AppContext.session).put("PatName", "王芳")
                .put("PatSex", "F").put("TelephoneNo", "13705710003").put("IDCard", ID_WANG));
    }

    /**
     * Assumes at least one person on the account; getJSONObject(0) throws on an empty list.
     */
    private String personId() throws Exception {
        return server.account(PHONE).list("persons").getJSONObject(0).getString("person_id");
    }
}
