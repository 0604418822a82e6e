/*
 * Exercises the patient-card screens against the test server: creating a card on the phone-based
 * screen, listing it in the card manager, editing and deleting it; binding a card number to a
 * member reached through the member list; looking cards up by ID number and changing a card's
 * phone; and the ID-number and phone checks of three input screens. Each test logs in first, then
 * confirms what the screens sent by reading the account's cards and persons on the server. Screens
 * are driven through their view ids, and waitFor runs the main looper until replies have been
 * handled.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.lanrelor.resource.AppContext;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import zj.health.patient.model.TreateCardModel;

/** Patient cards: create, list, edit, delete, bind an existing card, look up, update; input checks. */
public class PatientCardsTest extends PatientsTestBase {

    @Test
    public void createListEditAndDeleteCard() throws Exception {
        login(PHONE);
        TreateCardBindWithPhoneActivity add = Robolectric.setupActivity(TreateCardBindWithPhoneActivity.class);
        // The base helper fills the name, ID, phone and address; checking the female button is
        // what later shows up as patSex "2".
        fillHolder(add, ID_WANG, "13705710003");
        ((CompoundButton) add.findViewById(R.id.check_femal)).setChecked(true);
        add.findViewById(R.id.bind_btn).performClick();
        waitFor(add::isFinishing);
        assertEquals(str(R.string.tip_bind_success), ShadowToast.getTextOfLatestToast());

        TreateCardManagerActivity manager = Robolectric.setupActivity(TreateCardManagerActivity.class);
        ListView list = manager.findViewById(R.id.treat_card_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // The adapter's items are TreateCardModel objects, so the card's own card_no can be
        // compared with the edit screen below.
        TreateCardModel card = (TreateCardModel) list.getAdapter().getItem(0);
        assertEquals("王芳", card.name);

        list.performItemClick(null, 0, 0);
        Intent editIntent = shadowOf(manager).getNextStartedActivity();
        // The edit screen is rebuilt once with recreate() and the checks run on the new instance,
        // so edit mode and the loaded fields must survive recreation.
        TreateCardBindWithPhoneActivity edit = Robolectric.buildActivity(TreateCardBindWithPhoneActivity.class, editIntent)
                .setup().recreate().get();
        assertEquals(View.VISIBLE, edit.findViewById(R.id.bind_update).getVisibility());
        // The phone is filled by a load that the test waits for; the card number and sex button
        // are checked after it.
        waitFor(() -> text(edit, R.id.phone).equals("13705710003"));
        assertEquals(card.card_no, text(edit, R.id.et_treated_card));
        assertTrue(((CompoundButton) edit.findViewById(R.id.check_femal)).isChecked());
        set(edit, R.id.phone, "13705719999");
        edit.findViewById(R.id.bind_update).performClick();
        waitFor(edit::isFinishing);
        // The same array object is checked again after the delete, so the final length check
        // relies on the account list being changed in place.
        JSONArray cards = server.account(PHONE).list("cards");
        assertEquals("13705719999", cards.getJSONObject(0).getString("telephone"));
        // The female choice is stored on the server as patSex "2".
        assertEquals("2", cards.getJSONObject(0).getString("patSex"));

        // A long press and the dialog's positive button delete the card, which empties both the
        // list and the server's array.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(str(R.string.tip_unbind_success), ShadowToast.getTextOfLatestToast());
        assertEquals(0, cards.length());
    }

    @Test
    public void bindExistingCardFromCardManager() throws Exception {
        login(PHONE);
        // The member is added by request, and its server person_id is kept to compare with the
        // bind screen's extra and the stored card.
        post("U001007", new JSONObject().put("S", AppContext.session).put("name", "王芳")
                .put("id_card", ID_WANG).put("phone", "13705710003"));
        String personId = server.account(PHONE).list("persons").getJSONObject(0).getString("person_id");
        TreateManManagerActivity members = Robolectric.setupActivity(TreateManManagerActivity.class);
        ListView rows = members.findViewById(R.id.treat_card_list);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        // Tapping the member opens its card manager, built below from the started intent.
        rows.performItemClick(null, 0, 0);
        TreateCardManagerActivity manager = Robolectric.buildActivity(TreateCardManagerActivity.class,
                shadowOf(members).getNextStartedActivity()).setup().get();
        // The add button is pressed only once the loading view is gone, that is, after the first
        // list request has been handled.
        waitFor(() -> manager.findViewById(R.id.loading_view).getVisibility() == View.GONE);
        manager.findViewById(R.id.add_btn).performClick();
        Intent bindIntent = shadowOf(manager).getNextStartedActivity();
        assertEquals(TreateCardBindActivity.class.getName(), bindIntent.getComponent().getClassName());
        assertEquals(personId, bindIntent.getStringExtra("id"));

        TreateCardBindActivity bind = Robolectric.buildActivity(TreateCardBindActivity.class, bindIntent).setup().get();
        // The bind screen comes up already filled with the member's name, ID number and phone from
        // the server.
        assertEquals("王芳", text(bind, R.id.card_bind_name));
        assertEquals(ID_WANG, text(bind, R.id.card_bind_idcard));
        assertEquals("13705710003", text(bind, R.id.card_bind_phone));
        set(bind, R.id.card_bind_no, "A00010004");
        bind.findViewById(R.id.card_bind_submit).performClick();
        waitFor(bind::isFinishing);
        assertEquals(str(R.string.tip_bind_success), ShadowToast.getTextOfLatestToast());
        JSONObject card = server.account(PHONE).list("cards").getJSONObject(0);
        // The server stores the bound card with outPatientId MZ0010004 and the member's person_id.
        assertEquals("MZ0010004", card.getString("outPatientId"));
        assertEquals(personId, card.getString("person_id"));

        // the same card again is refused and the screen stays
        TreateCardBindActivity again = Robolectric.buildActivity(TreateCardBindActivity.class, bindIntent).setup().get();
        set(again, R.id.card_bind_no, "A00010004");
        again.findViewById(R.id.card_bind_submit).performClick();
        // The second bind of the same number with the same intent gets a refusal toast, and the
        // screen must not finish.
        waitFor(() -> "该就诊卡已绑定".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(again.isFinishing());
    }

    @Test
    public void lookUpCardsAndUpdateOne() throws Exception {
        login(PHONE);
        // No card is created for this ID number in the test, so the one found must come from data
        // the server already has.
        TreateCardCheckActivity check = Robolectric.setupActivity(TreateCardCheckActivity.class);
        set(check, R.id.id_card, "330102195803120012");
        check.findViewById(R.id.submit_btn).performClick();
        // peekNextStartedActivity leaves the intent in place for the getNextStartedActivity call
        // that follows.
        waitFor(() -> shadowOf(check).peekNextStartedActivity() != null);
        Intent bindIntent = shadowOf(check).getNextStartedActivity();
        ArrayList<TreateCardModel> found = bindIntent.getParcelableArrayListExtra("datas");
        assertEquals(1, found.size());
        TreateCardBindActivity bind = Robolectric.buildActivity(TreateCardBindActivity.class, bindIntent).setup().get();
        // The found cards travel as a parcelable list under "datas", and the bind screen shows the
        // first one's number.
        assertEquals("A00010001", text(bind, R.id.card_bind_no));

        // a card type the holder has no card of
        RadioGroup types = check.findViewById(R.id.card_group);
        // The third button of the group is a card type this holder has no card of, so the lookup
        // only toasts.
        types.check(types.getChildAt(2).getId());
        check.findViewById(R.id.submit_btn).performClick();
        waitFor(() -> str(R.string.tip_no_data).equals(ShadowToast.getTextOfLatestToast()));
        // The earlier intent was already taken, so null here means this lookup started nothing.
        assertNull(shadowOf(check).getNextStartedActivity());

        // UpdateTreateCardActivity has no opener; started by hand with a bound card it changes its phone.
        post("AddBasePatient", new JSONObject().put("S", AppContext.session).put("PatName", "张建国")
                .put("IDCard", "330102195803120012").put("TelephoneNo", "13905710001").put("CardNo", "A00010001"));
        // The AddBasePatient request above binds card A00010001 to the account, and the update
        // screen gets the found model under "model".
        UpdateTreateCardActivity update = Robolectric.buildActivity(UpdateTreateCardActivity.class,
                new Intent(check, UpdateTreateCardActivity.class).putExtra("model", found.get(0))).setup().get();
        assertEquals("13905710001", text(update, R.id.treate_card_phone));
        set(update, R.id.treate_card_phone, "13905718888");
        update.findViewById(R.id.submit).performClick();
        waitFor(() -> shadowOf(update).peekNextStartedActivity() != null);
        // A successful update opens the card manager, and the server's card then holds the new
        // phone.
        assertEquals(TreateCardManagerActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13905718888", server.account(PHONE).list("cards").getJSONObject(0).getString("telephone"));
    }

    @Test
    public void malformedIdCardOrPhoneIsRefusedBeforeAnyRequest() throws Exception {
        login(PHONE);
        TreateCardBindWithPhoneActivity create = Robolectric.setupActivity(TreateCardBindWithPhoneActivity.class);
        // Empty ID and phone are passed because the refused helper sets both fields itself.
        fillHolder(create, "", "");
        refused(create, R.id.idcard, R.id.phone, R.id.bind_btn);
        TreatManBindActivity member = Robolectric.setupActivity(TreatManBindActivity.class);
        set(member, R.id.man_bind_name, "王芳");
        refused(member, R.id.man_bind_idcard, R.id.man_bind_phone, R.id.man_bind_submit);
        TreateCardBindActivity bind = Robolectric.setupActivity(TreateCardBindActivity.class);
        set(bind, R.id.card_bind_name, "王芳");
        set(bind, R.id.card_bind_no, "A00010004");
        refused(bind, R.id.card_bind_idcard, R.id.card_bind_phone, R.id.card_bind_submit);
        // No dialog was shown and the server holds no cards or persons, so each refusal happened
        // before any request was sent.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(0, server.account(PHONE).list("cards").length());
        assertEquals(0, server.account(PHONE).list("persons").length());
    }

    /** A wrong check digit, then a 10-digit phone: each gets its toast. */
    private void refused(Activity a, int idcard, int phone, int submit) {
        set(a, idcard, "330125199004153022");
        set(a, phone, "13705710003");
        // The first ID number differs from ID_WANG only in its last digit and the phone is valid,
        // so only the ID toast may appear.
        a.findViewById(submit).performClick();
        assertEquals(str(R.string.valid_idcard), ShadowToast.getTextOfLatestToast());
        set(a, idcard, ID_WANG);
        set(a, phone, "1370571000");
        // With the ID number valid again, a phone one digit short must bring the phone toast
        // instead.
        a.findViewById(submit).performClick();
        assertEquals(str(R.string.valid_phone), ShadowToast.getTextOfLatestToast());
    }
}
