/*
 * Lists a patient's assay reports in tabs, with one page per report category. Patient name and
 * card number come from the intent extras on first creation, or from saved state via Bundles after
 * recreation. They are passed, together with the category label and type arrays, to
 * ReportListAdapter, which fills the ViewPager. The tab strip is then bound to that pager.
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
public class ReportAssayListActivity extends BaseFragmentActivity {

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
                // getExtras() is dereferenced without a check, so the launching intent must carry
                // extras. patientName and cardNo are null if those keys are absent.
                patientName = intent.getExtras().getString("patientName");
                cardNo = intent.getExtras().getString("cardNo");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        new HeaderView(this).showBack().setTitle(R.string.report_jyd_list);
        viewPager = BK.findById(this, R.id.pager);
        tabStrip = BK.findById(this, R.id.tabs);
        tabStrip.setShouldExpand(true);
        tabStrip.setTextColor(R.drawable.report_list_title_selector);
        tabStrip.setBackgroundColor(getResources().getColor(android.R.color.white));
        categoryTexts = getResources().getStringArray(R.array.report_category_text);
        categoryTypes = getResources().getStringArray(R.array.report_category_type);
        // This call differs from the one in ReportExaminationListActivity only in its last
        // argument: 0 here, 1 there.
        adapter = new ReportListAdapter(getSupportFragmentManager(), categoryTexts, categoryTypes, patientName, cardNo, 0);
        viewPager.setAdapter(adapter);
        // setViewPager comes after setAdapter so the strip builds its tabs from pages the adapter
        // already supplies.
        tabStrip.setViewPager(viewPager);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
}
