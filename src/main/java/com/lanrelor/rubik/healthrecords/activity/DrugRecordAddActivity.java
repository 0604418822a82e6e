/*
 * Edits a drug record and saves it to the server. onCreate fills the seven fields from the class_*
 * extras, and class_type goes into the way field. The save button sends a DrugRecordSaveTask with
 * the record id and the current text of every field. When the task reports back through
 * onLoadFinish, the screen sets result 1002 and closes, whatever Integer it receives.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.task.DrugRecordSaveTask;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * A drug record's form, filled from the "class_*" extras of the record it is handed. Saving sends
 * the record's id with the fields; once saved the screen ends with result 1002.
 */
public class DrugRecordAddActivity extends BaseLoadingActivity<Integer> implements View.OnClickListener {

    private long id;
    private EditText name, dose, unit, way, times, start, end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.records_layout_drug_add);
        new HeaderView(this).setTitle(R.string.records_drug_edit_title);
        name = BK.findById(this, R.id.records_drug_name);
        dose = BK.findById(this, R.id.records_drug_dose);
        unit = BK.findById(this, R.id.records_drug_unit);
        way = BK.findById(this, R.id.records_drug_way);
        times = BK.findById(this, R.id.records_drug_times);
        start = BK.findById(this, R.id.records_drug_start);
        end = BK.findById(this, R.id.records_drug_end);
        Intent intent = getIntent();
        // With no class_id extra the id is 0, and that 0 is sent as the record's id on save.
        id = intent.getLongExtra("class_id", 0);
        name.setText(intent.getStringExtra("class_name"));
        dose.setText(intent.getStringExtra("class_dose"));
        unit.setText(intent.getStringExtra("class_unit"));
        way.setText(intent.getStringExtra("class_type"));
        times.setText(intent.getStringExtra("class_times"));
        start.setText(intent.getStringExtra("class_start"));
        end.setText(intent.getStringExtra("class_end"));
        findViewById(R.id.records_drug_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each tap builds and sends a new task with the fields as they are now. The texts are not
        // checked, so an empty field is sent as an empty string.
        new DrugRecordSaveTask(this, this)
                .setParam("id", id)
                .setParam("drug_name", name.getText().toString())
                .setParam("drug_dose", dose.getText().toString())
                .setParam("unit", unit.getText().toString())
                .setParam("drug_way", way.getText().toString())
                .setParam("frequency", times.getText().toString())
                .setParam("start_time", start.getText().toString())
                .setParam("stop_time", end.getText().toString())
                .request();
    }

    @Override
    public void onLoadFinish(Integer result) {
        // The caller receives 1002 as the result code, with no data intent.
        setResult(1002);
        finish();
    }
}
