/*
 * Drives the health record screens and then asks the list APIs directly which ids remain. Check
 * records, saved reports and drug records each open their detail screens from list rows. Each also
 * deletes rows through the long-press dialog, once cancelled and once confirmed. The last test
 * checks which hub items start record screens and which start the login screen.
 */
package com.lanrelor.rubik.healthrecords;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckRecordMainActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckRecordMutiDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckReportExamDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckReportFullDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.DrugRecordAddActivity;
import com.lanrelor.rubik.healthrecords.activity.DrugRecordClassListActivity;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordSaveListFragment;
import com.lanrelor.rubik.healthrecords.fragment.DrugRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;
import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;
import com.lanrelor.rubik.user.LoginActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;


import testsupport.AppTest;
import zj.health.patient.activitys.HomeActivity;

public class HealthRecordsTest extends AppTest {

    /** The list of the fragment of that class once it shows in the screen. */
    private static ListView list(FragmentActivity a, Class<?> fragment) {
        // Different fragments are swapped into records_frag_content, so the condition checks the
        // class and also that the view exists. getListView throws until the view is created.
        waitFor(() -> fragment.isInstance(a.getSupportFragmentManager().findFragmentById(R.id.records_frag_content))
                && a.getSupportFragmentManager().findFragmentById(R.id.records_frag_content).getView() != null);
        return ((ListFragment) a.getSupportFragmentManager().findFragmentById(R.id.records_frag_content)).getListView();
    }

    private static Intent open(FragmentActivity a, ListView list, int position) {
        // A real row view is passed so the click handler receives one, and the position doubles as
        // the id. The started Intent is then read from the activity's shadow.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(a).getNextStartedActivity();
    }

    /** Long-presses the row and answers the delete dialog. */
    private static void delete(ListView list, int position, int button) {
        // The long-click listener is called directly with a null view, so the handler must not
        // need the row view. The dialog it opens becomes the latest alert dialog.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
        // BUTTON_POSITIVE confirms the delete and BUTTON_NEGATIVE cancels it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        waitFor(() -> true);
    }

    /** The ids the server lists for the API, asked without a session as the screens do. */
    private String ids(String api) {
        try {
            // The request body is an empty JSON object. Each row of the reply's "list" array must
            // carry a numeric "id".
            JSONArray rows = post(api, new JSONObject()).getJSONArray("list");
            StringBuilder s = new StringBuilder();
            for (int i = 0; i < rows.length(); i++) {
                s.append(rows.getJSONObject(i).getLong("id")).append(' ');
            }
            // The ids are joined by single spaces and the trailing one is trimmed. For example,
            // rows 102, 103 and 104 give "102 103 104", which callers compare as an exact string.
            return s.toString().trim();
        } catch (Exception e) {
            // Checked exceptions are wrapped so the helper can be called inside the waitFor
            // lambdas.
            throw new RuntimeException(e);
        }
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void checkRecordsOpenAndDelete() {
        CheckRecordMainActivity main = Robolectric.buildActivity(CheckRecordMainActivity.class).setup().get();
        ListView list = list(main, CheckRecordClassListFragment.class);
        waitFor(() -> list.getCount() == 4);

        // Row 0 is a single record and opens CheckRecordDetailActivity, whose name and time come
        // from the extras.
        Intent single = open(main, list, 0);
        assertEquals(CheckRecordDetailActivity.class.getName(), single.getComponent().getClassName());
        Activity detail = Robolectric.buildActivity(CheckRecordDetailActivity.class, single).setup().get();
        assertEquals("血常规", text(detail, R.id.records_detail_name));
        assertEquals("2015-03-02 09:20", text(detail, R.id.records_detail_time));
        // Row 1 opens the multi-item detail instead, with type "1", so the list chooses the screen
        // per row.
        Intent multi = open(main, list, 1);
        assertEquals(CheckRecordMutiDetailActivity.class.getName(), multi.getComponent().getClassName());
        assertEquals("1", multi.getStringExtra("type"));

        // Confirming removes the row from the list at once, so the count goes from 4 to 3 without
        // waiting.
        delete(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(3, list.getCount());
        // The server side is waited on because the delete request can finish after the row is gone
        // locally.
        waitFor(() -> ids("CheckRecordList").equals("102 103 104"));
    }

    @Test
    public void savedReportsOpenDeleteAndCancel() {
        CheckRecordMainActivity main = Robolectric.buildActivity(CheckRecordMainActivity.class).setup().get();
        // The saved-report tab swaps a different fragment into the same container.
        main.findViewById(R.id.records_tab_save).performClick();
        ListView list = list(main, CheckRecordSaveListFragment.class);
        waitFor(() -> list.getCount() == 3);
        assertEquals(View.VISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.records_item_unread).getVisibility());

        Intent full = open(main, list, 0);
        assertEquals(CheckReportFullDetailActivity.class.getName(), full.getComponent().getClassName());
        // After the open, the model's is_read is still "0" while the unread marker is gone. So
        // opening hides the marker without changing that field.
        assertEquals("0", ((ListItemRecordSaveModel) list.getItemAtPosition(0)).is_read);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.records_item_unread).getVisibility());
        Activity detail = Robolectric.buildActivity(CheckReportFullDetailActivity.class, full).setup().get();
        assertEquals("2015年度健康体检报告", text(detail, R.id.records_detail_name));
        assertEquals("体检报告", text(detail, R.id.records_detail_type));
        // Row 1 is an exam report and opens the exam detail screen rather than the full report.
        assertEquals(CheckReportExamDetailActivity.class.getName(), open(main, list, 1).getComponent().getClassName());

        // Cancelling keeps all three rows. Confirming then drops the list to two, and the server
        // keeps ids 201 and 202.
        delete(list, 2, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, list.getCount());
        delete(list, 2, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, list.getCount());
        waitFor(() -> ids("CheckSaveList").equals("201 202"));
    }

    @Test
    public void drugRecordEditRefreshesAndDeletes() {
        DrugRecordClassListActivity main = Robolectric.buildActivity(DrugRecordClassListActivity.class).setup().get();
        ListView list = list(main, DrugRecordClassListFragment.class);
        waitFor(() -> list.getCount() == 3);

        // Clicking a drug row opens the add form filled in with that record for editing.
        Intent edit = open(main, list, 0);
        DrugRecordAddActivity form = Robolectric.buildActivity(DrugRecordAddActivity.class, edit).setup().get();
        assertEquals("阿莫西林胶囊", text(form, R.id.records_drug_name));
        assertEquals("每日3次", text(form, R.id.records_drug_times));
        ((EditText) form.findViewById(R.id.records_drug_dose)).setText("0.25");
        form.findViewById(R.id.records_drug_save).performClick();
        waitFor(form::isFinishing);
        assertEquals(1002, shadowOf(form).getResultCode());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // receiveResult hands the form's result back to the list, which must reload and show the
        // new dose in row 0 while still holding three rows.
        shadowOf(main).receiveResult(edit, 1002, null);
        waitFor(() -> list.getCount() == 3 && "0.25".equals(((ListItemDrugModel) list.getItemAtPosition(0)).drug_dose));

        delete(list, 1, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(3, list.getCount());
        delete(list, 1, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, list.getCount());
        // After cancelling and then confirming the delete of row 1, ids 301 and 303 remain, so row
        // 1 was 302.
        waitFor(() -> ids("DrugRecordList").equals("301 303"));
    }

    @Test
    public void hubOpensRecordsAndAsksLoginForItems4And5() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // activity_2 shows the records hub inside the home screen, and its item views exist only
        // after that, hence the wait.
        home.findViewById(com.lanrelor.patient.lfsrmyy.R.id.activity_2).performClick();
        waitFor(() -> home.findViewById(com.lanrelor.patient.lfsrmyy.R.id.record_item_1_layout) != null);
        home.findViewById(com.lanrelor.patient.lfsrmyy.R.id.record_item_2_layout).performClick();
        assertEquals(CheckRecordMainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(com.lanrelor.patient.lfsrmyy.R.id.record_item_3_layout).performClick();
        assertEquals(DrugRecordClassListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Items 4 and 5 must each start LoginActivity with "from" set to 1 instead of a record
        // screen.
        for (int item : new int[]{com.lanrelor.patient.lfsrmyy.R.id.record_item_4_layout, com.lanrelor.patient.lfsrmyy.R.id.record_item_5_layout}) {
            home.findViewById(item).performClick();
            Intent login = shadowOf(home).getNextStartedActivity();
            assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
            assertEquals(1, login.getIntExtra("from", 0));
        }
    }
}
