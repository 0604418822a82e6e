/*
 * Shows one assay report. The header fields come from the first model in the list passed in, and
 * the whole list feeds ListItemAssayDetailGeneralAdapter for the item rows. On a fresh start, the
 * models and the patient name come from the launching intent. After recreation, state is restored
 * through Bundles, and onSaveInstanceState writes it. The startTraceActivity and endTraceActivity
 * pair brackets onCreate for the agent's timing.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.report_zhejiangshengertong.R;
import com.lanrelor.rubik.report.adapter.ListItemAssayDetailGeneralAdapter;
import com.lanrelor.rubik.report.model.AssayDetailModel;
import com.pelvofen.widget.LinearListView;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

@Instrumented
public class ReportAssayDetailActivity extends BaseActivity {

    ArrayList models;
    String patientName;
    private LinearListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // Intent extras are read only on a fresh start. A recreated instance takes its fields from
        // the saved Bundle instead.
        if (savedInstanceState == null) {
            Intent intent = getIntent();
            if (intent != null) {
                models = intent.getParcelableArrayListExtra("models");
                patientName = intent.getStringExtra("patientName");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        setContentView(R.layout.layout_report_detail_assay);
        new HeaderView(this).showBack().setTitle(R.string.report_jyd_detail);
        // The header uses only the first model, so the list must hold at least one entry. With an
        // empty list, get(0) throws.
        AssayDetailModel model = (AssayDetailModel) models.get(0);
        ((TextView) findViewById(R.id.tv_item_name)).setText(model.itemName);
        ((TextView) findViewById(R.id.tv_pat_name)).setText(patientName);
        ((TextView) findViewById(R.id.tv_pat_info)).setText(model.patientInfo);
        ((TextView) findViewById(R.id.tv_report_pat_no)).setText(model.patientNo);
        ((TextView) findViewById(R.id.tv_report_doc)).setText(model.doctor);
        ((TextView) findViewById(R.id.tv_report_time)).setText(model.reportTime);
        listView = BK.findById(this, R.id.list_assay_items);
        // The adapter gets the whole list, including the first model whose fields already fill the
        // header.
        listView.setAdapter(new ListItemAssayDetailGeneralAdapter(this, models));
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }
}
