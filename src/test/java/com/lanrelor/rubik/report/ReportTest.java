/*
 * Robolectric tests for report search and for the assay and examination list and detail screens.
 * search fills ReportSearchActivity and returns the intent it starts; the list screen is built
 * from that intent. Each list screen has a ViewPager with one ListFragment per date range. list
 * selects a tab and waits until the fragment's view exists, and waitForRows or waitForEmpty then
 * poll until that tab has loaded.
 */
package com.lanrelor.rubik.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bonree.agent.android.harvest.Statistics;
import com.lanrelor.report_zhejiangshengertong.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTest;

/** Report search, assay list and detail, examination list and detail. */
public class ReportTest extends AppTest {

    @Test
    public void assayListOfDateRangeAndDetail() {
        // The card number is typed with surrounding spaces; the list intent must carry it trimmed.
        Intent listIntent = search(false, "张三", " 0001234567 ");
        assertEquals(ReportAssayListActivity.class.getName(), listIntent.getComponent().getClassName());
        assertEquals("0001234567", listIntent.getStringExtra("cardNo"));
        FragmentActivity list = Robolectric.buildActivity(ReportAssayListActivity.class, listIntent).setup().get();
        // The week tab (0) holds one assay.
        ListView week = waitForRows(list, 0, 1);
        assertEquals("血常规", text(week.getAdapter().getView(0, null, week).findViewById(R.id.tv_report_name)));
        waitForRows(list, 1, 2); // the month tab also holds the assay of 20 days ago

        week.performItemClick(null, 0, 0);
        // peek waits without consuming, so getNextStartedActivity below still returns the detail
        // intent.
        waitFor(() -> shadowOf(list).peekNextStartedActivity() != null);
        Activity detail = Robolectric.buildActivity(ReportAssayDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        assertEquals("血常规", text(detail.findViewById(R.id.tv_item_name)));
        assertEquals("张三", text(detail.findViewById(R.id.tv_pat_name)));
        assertEquals("李明", text(detail.findViewById(R.id.tv_report_doc)));
        ViewGroup items = detail.findViewById(R.id.list_assay_items);
        // The detail inflates one child per assay item; four items, and the third has result
        // "146".
        assertEquals(4, items.getChildCount());
        assertEquals("146", text(items.getChildAt(2).findViewById(R.id.item_result)));
    }

    @Test
    public void examinationListAndDetail() {
        // Clears recorded statistics events so the check below sees only events from this test.
        Statistics.events.clear();
        Intent listIntent = search(true, "张三", "0001234567");
        assertEquals(ReportExaminationListActivity.class.getName(), listIntent.getComponent().getClassName());
        // Recreating right after setup checks that the tabs and their loads survive recreation.
        FragmentActivity list = Robolectric.buildActivity(ReportExaminationListActivity.class, listIntent)
                .setup().recreate().get();
        ListView week = waitForRows(list, 0, 1);
        assertEquals("胸部X线检查", text(week.getAdapter().getView(0, null, week).findViewById(R.id.tv_report_name)));
        // Loading the examination list records a "1103_success" event.
        assertTrue(Statistics.events.stream().anyMatch(e -> e[0].equals("1103_success")));
        waitForRows(list, 2, 2); // a tab first made after the recreation

        week.performItemClick(null, 0, 0);
        Activity detail = Robolectric.buildActivity(ReportExaminationDetailActivity.class,
                shadowOf(list).getNextStartedActivity()).setup().recreate().get();
        // The detail is also recreated, and it must still show the item and conclusion.
        assertEquals("胸部正位片", text(detail.findViewById(R.id.tv_item_name)));
        assertEquals("心肺未见明显异常。", text(detail.findViewById(R.id.tv_report_conclusion)));
    }

    @Test
    public void cardWithoutReportsShowsEmptyText() {
        FragmentActivity list = Robolectric.buildActivity(ReportAssayListActivity.class,
                search(false, "张三", "0009999999")).setup().get();
        // A card with no reports shows the empty view with the tip_no_searh_result text.
        assertEquals(View.VISIBLE, waitForEmpty(list, 0).getVisibility());
    }

    @Test
    public void submitStaysDisabledWhileAFieldIsEmpty() {
        // Submit is enabled only while both fields hold non-blank text; a card of three spaces
        // still counts as empty.
        FragmentActivity activity = Robolectric.setupActivity(ReportSearchActivity.class);
        Button submit = activity.findViewById(R.id.submit);
        EditText name = activity.findViewById(R.id.edtv_name);
        EditText card = activity.findViewById(R.id.edtv_card);
        assertFalse(submit.isEnabled());
        name.setText("张三");
        assertFalse(submit.isEnabled());
        card.setText("   ");
        assertFalse(submit.isEnabled());
        card.setText("0001234567");
        assertTrue(submit.isEnabled());
        name.setText("");
        assertFalse(submit.isEnabled());
    }

    /** Fills the search form of the assay or examination tab, submits it, returns the started intent. */
    private Intent search(boolean exam, String name, String card) {
        FragmentActivity activity = Robolectric.setupActivity(ReportSearchActivity.class);
        if (exam) {
            // tv_tab_2 selects the examination form. Idling the main looper applies the switch
            // before the fields are filled.
            activity.findViewById(R.id.tv_tab_2).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        ((EditText) activity.findViewById(R.id.edtv_name)).setText(name);
        ((EditText) activity.findViewById(R.id.edtv_card)).setText(card);
        activity.findViewById(R.id.submit).performClick();
        // Returns null if submit started nothing.
        return shadowOf(activity).getNextStartedActivity();
    }

    /** The list of the date-range tab, once it has loaded count rows. */
    private static ListView waitForRows(FragmentActivity activity, int tab, int count) {
        ListView list = list(activity, tab);
        // Waits for exactly count rows, so extra rows keep it waiting until waitFor gives up.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == count);
        return list;
    }

    /** The empty view of the tab's list, once it shows the no-result text. */
    private static View waitForEmpty(FragmentActivity activity, int tab) {
        ListView list = list(activity, tab);
        String tip = activity.getString(R.string.tip_no_searh_result);
        waitFor(() -> list.getEmptyView() != null && tip.equals(text(list.getEmptyView())));
        return list.getEmptyView();
    }

    private static ListView list(FragmentActivity activity, int tab) {
        ((ViewPager) activity.findViewById(R.id.pager)).setCurrentItem(tab);
        // "android:switcher:<pager id>:<position>" is the tag FragmentPagerAdapter gives each page
        // fragment, so the tab's fragment can be found by position.
        String tag = "android:switcher:" + R.id.pager + ":" + tab;
        // The fragment may be added but not yet have a view, so both conditions are polled before
        // getListView is called.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag(tag) != null
                && activity.getSupportFragmentManager().findFragmentByTag(tag).getView() != null);
        return ((ListFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getListView();
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }
}
