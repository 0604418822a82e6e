/*
 * Lists a patient's examination reports in tabs, with one page per category from the same resource
 * arrays as the assay list. On first creation, patient name and card number come from the intent
 * extras; after recreation they come from saved state through Bundles. Both go, with the arrays,
 * to ReportListAdapter, whose pages fill the ViewPager that the tab strip is then bound to.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.report_zhejiangshengertong.R;
import com.lanrelor.rubik.report.adapter.ReportListAdapter;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class ReportExaminationListActivity extends BaseFragmentActivity {

    ViewPager viewPager;
    PagerSlidingTabStrip tabStrip;

    private String[] categoryTexts;
    private String[] categoryTypes;
    private ReportListAdapter adapter;
    String cardNo;
    String patientName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_list);

        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                // getExtras() is used without a null check, so the launching intent must carry
                // extras.
                patientName = intent.getExtras().getString("patientName");
                cardNo = intent.getExtras().getString("cardNo");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        new HeaderView(this).showBack().setTitle(R.string.report_jcd_list);
        viewPager = BK.findById(this, R.id.pager);
        tabStrip = BK.findById(this, R.id.tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setTextColor(R.drawable.report_list_title_selector);
        tabStrip.setBackgroundColor(getResources().getColor(android.R.color.white));
        categoryTexts = getResources().getStringArray(R.array.report_category_text);
        categoryTypes = getResources().getStringArray(R.array.report_category_type);
        // The last argument, 1 here and 0 in ReportAssayListActivity, is the only difference
        // between the two adapter calls.
        adapter = new ReportListAdapter(getSupportFragmentManager(), categoryTexts, categoryTypes, patientName, cardNo, 1);
        viewPager.setAdapter(adapter);
        tabStrip.setViewPager(viewPager);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // State is written after the base class saves its own, which matches the restore path in
        // onCreate.
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
}
