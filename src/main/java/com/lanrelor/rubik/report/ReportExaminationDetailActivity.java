/*
 * Fills the report screen from one examination model. The model comes from the intent's model
 * extra on first creation, or is restored through Bundles after recreation. Unlike the assay
 * detail screen, the patient-info row is hidden and the result and conclusion rows are filled.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.report_zhejiangshengertong.R;
import com.lanrelor.rubik.report.model.ExaminationListItemMode;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class ReportExaminationDetailActivity extends BaseActivity {

    ExaminationListItemMode model;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // setContentView runs before the extras are read here. No view is touched until the model
        // is set, so this order has no effect.
        setContentView(R.layout.layout_report_detail_exam);
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                model = intent.getParcelableExtra("model");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // model must be non-null by this point. Without a model extra, the setText calls below
        // throw.
        new HeaderView(this).showBack().setTitle(R.string.report_jcd_detail);
        ((TextView) findViewById(R.id.tv_item_name)).setText(model.itemName);
        ((TextView) findViewById(R.id.tv_pat_name)).setText(model.patientName);
        ((TextView) findViewById(R.id.tv_pat_info)).setVisibility(TextView.GONE);
        ((TextView) findViewById(R.id.tv_report_pat_no)).setText(model.patientNo);
        ((TextView) findViewById(R.id.tv_report_doc)).setText(model.doctor);
        ((TextView) findViewById(R.id.tv_report_time)).setText(model.reportTime);
        ((TextView) findViewById(R.id.tv_report_result)).setText(model.result);
        ((TextView) findViewById(R.id.tv_report_conclusion)).setText(model.conclusion);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
}
