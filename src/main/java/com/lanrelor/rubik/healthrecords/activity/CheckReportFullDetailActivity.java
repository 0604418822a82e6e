/*
 * Shows a saved report from its class_name extra: the name becomes the header title and the name
 * text, and reportType supplies the text for the kind of report. Subclasses such as
 * CheckReportExamDetailActivity override reportType to change only that text.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * A saved full check-up report ("class_name"): the name as the title, then name and kind of report.
 */
public class CheckReportFullDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.records_layout_report_detail);
        String name = getIntent().getStringExtra("class_name");
        new HeaderView(this).setTitle(name);
        TextView nameView = BK.findById(this, R.id.records_detail_name);
        TextView typeView = BK.findById(this, R.id.records_detail_type);
        nameView.setText(name);
        typeView.setText(reportType());
    }

    /**
     * Returns a string resource id, not text; setText resolves the id.
     */
    protected int reportType() {
        return R.string.records_report_full;
    }
}
