/*
 * Shows one check record from its intent extras. name becomes both the header title and the name
 * text, and time fills the time text. CheckRecordMutiDetailActivity inherits this screen
 * unchanged.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * The check record it is handed ("name", "time"): the name as the title, then name and check time.
 */
public class CheckRecordDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.records_layout_check_detail);
        Intent intent = getIntent();
        String name = intent.getStringExtra("name");
        new HeaderView(this).setTitle(name);
        TextView nameView = BK.findById(this, R.id.records_detail_name);
        TextView timeView = BK.findById(this, R.id.records_detail_time);
        nameView.setText(name);
        // A missing extra gives null, which TextView shows as empty text.
        timeView.setText(intent.getStringExtra("time"));
    }
}
