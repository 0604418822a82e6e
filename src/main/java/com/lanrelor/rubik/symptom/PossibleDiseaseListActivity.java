/*
 * Shows the diseases the server finds for the symptoms and answers passed in the intent. onCreate
 * sets up the list and starts a PossibleDiseaseListTask with this activity as its target. The
 * task's result arrives in onLoadFinish, which fills the list with one
 * ListItemPossibleDiseaseAdapter row per disease.
 */
package com.lanrelor.rubik.symptom;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.symptom.adapter.ListItemPossibleDiseaseAdapter;
import com.lanrelor.rubik.symptom.model.ListItemPossibleDisease;
import com.lanrelor.rubik.symptom.task.PossibleDiseaseListTask;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * Lists the possible diseases the server finds for "symptom_id_list" and
 * "question_option_id_list" (JSON array text).
 */
public class PossibleDiseaseListActivity extends BaseLoadingActivity<ArrayList<ListItemPossibleDisease>> {

    private ListView listview;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_top_listview);
        new HeaderView(this).setTitle(R.string.symptom_disease_title);
        listview = BK.findById(this, R.id.list_view);
        empty = BK.findById(this, R.id.emptyview);
        empty.setText(R.string.symptom_disease_empty);
        // Both extras are passed on unchanged; a missing extra reaches the task as null.
        new PossibleDiseaseListTask(this, this)
                .setParams(getIntent().getStringExtra("symptom_id_list"), getIntent().getStringExtra("question_option_id_list"))
                .request();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemPossibleDisease> result) {
        listview.setAdapter(new ListItemPossibleDiseaseAdapter(this, result));
        ViewUtils.setGone(findViewById(R.id.list_empty_view), false);
        // The empty view is attached only here because an AdapterView with no adapter counts as
        // empty, and would show the "no diseases" text while the request is still running.
        listview.setEmptyView(empty);
    }
}
