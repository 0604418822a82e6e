/*
 * Follows the doctor screens by their Intents. Each step clicks in one activity, reads the next
 * started Intent from that activity's shadow and builds the next activity from it. The first test
 * goes from departments to doctors to a detail page and checks the local name filter on the way.
 * The second test opens a keyword search and then checks the empty result that a new keyword
 * produces.
 */
package com.lanrelor.rubik.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.model.ListItemDoctor;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTest;

/** Departments, a department's doctors with the local filter, a doctor's detail, the doctor search. */
public class DoctorTest extends AppTest {

    @Test
    public void departmentDoctorsFilterAndDetail() {
        FragmentActivity departs = Robolectric.setupActivity(DepartmentListActivity.class);
        ListView depts = list(departs, 5);
        depts.performItemClick(null, 0, 0);
        Intent intent = shadowOf(departs).getNextStartedActivity();
        // The first department row must start the doctor list with class_id 101 and the
        // department's name as extras.
        assertEquals(101L, intent.getLongExtra("class_id", 0));
        assertEquals("心血管内科", intent.getStringExtra("class_name"));

        Activity doctors = Robolectric.buildActivity(DoctorListActivity.class, intent).setup().get();
        ListView rows = doctors.findViewById(R.id.doctor_list);
        // The rows arrive after the request returns, so the filter is tested only once all three
        // rows are present.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 3);
        EditText search = doctors.findViewById(com.lanrelor.resource.R.id.search_edit);
        search.setText("建");
        // The count is checked right after setText without waiting, so the filter must act on the
        // loaded rows at once. Two of the three names contain the typed character.
        assertEquals(2, rows.getAdapter().getCount());
        search.setText("无此人");
        assertEquals(0, rows.getAdapter().getCount());
        // When nothing matches, the adapter is empty and the no-data tip must be visible.
        assertEquals(View.VISIBLE, doctors.findViewById(R.id.tip_no_data).getVisibility());
        search.setText("晓");
        // This filter puts the expected doctor first, and clicking that row must open the detail
        // with class_id 2003.
        assertEquals("陈晓燕", ((ListItemDoctor) rows.getAdapter().getItem(0)).name);
        rows.performItemClick(null, 0, 0);
        Intent detailIntent = shadowOf(doctors).getNextStartedActivity();
        assertEquals(2003L, detailIntent.getLongExtra("class_id", 0));

        Activity detail = Robolectric.buildActivity(DoctorDetailActivity.class, detailIntent).setup().get();
        TextView name = detail.findViewById(R.id.doctor_detail_name);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("陈晓燕", name.getText().toString());
        // The fee is compared as displayed, with its suffix included.
        assertEquals("10元", ((TextView) detail.findViewById(R.id.doctor_detail_out_patient_fee)).getText().toString());
    }

    @Test
    public void searchWithHitsAndWithNone() {
        FragmentActivity departs = Robolectric.setupActivity(DepartmentListActivity.class);
        ((EditText) departs.findViewById(com.lanrelor.resource.R.id.search_edit)).setText("王");
        departs.findViewById(com.lanrelor.resource.R.id.search_button).performClick();
        Intent intent = shadowOf(departs).getNextStartedActivity();
        // The search button must pass the typed text on as the keyword extra.
        assertEquals("王", intent.getStringExtra("keyword"));

        FragmentActivity search = Robolectric.buildActivity(DoctorSearchActivity.class, intent).setup().get();
        // The keyword gives exactly one row, and its click must open doctor 2001.
        ListView rows = list(search, 1);
        assertEquals("王建国", ((ListItemDoctor) rows.getAdapter().getItem(0)).name);
        rows.performItemClick(null, 0, 0);
        assertEquals(2001L, shadowOf(search).getNextStartedActivity().getLongExtra("class_id", 0));

        // a new keyword empties the list at once, then the reply fills it: wait for both changes
        int[] changes = {0};
        // The observer is registered after the first result, so it counts only the changes caused
        // by the new keyword.
        rows.getAdapter().registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                changes[0]++;
            }
        });
        ((EditText) search.findViewById(com.lanrelor.resource.R.id.search_edit)).setText("赵钱孙");
        search.findViewById(com.lanrelor.resource.R.id.search_button).performClick();
        // If the test checked after only the first change, it would pass before the reply was
        // handled, and the assertions would not cover the server's empty answer.
        waitFor(() -> changes[0] == 2);
        TextView empty = (TextView) rows.getEmptyView();
        assertEquals(0, rows.getAdapter().getCount());
        assertTrue(empty.isShown());
        // With no hits, the empty view must show the no-search-result text rather than a generic
        // one.
        assertEquals(search.getString(R.string.tip_no_searh_result), empty.getText().toString());
    }

    /** The list of the fragment in list_container, once it has count rows. */
    private static ListView list(FragmentActivity activity, int count) {
        // The condition looks up the fragment again on each check, because it appears only after
        // its transaction. count ties the wait to the expected rows.
        waitFor(() -> {
            ListFragment f = (ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list_container);
            return f != null && f.getListAdapter() != null && f.getListAdapter().getCount() == count;
        });
        return ((ListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.list_container)).getListView();
    }
}
