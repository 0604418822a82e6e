/*
 * First screen of the symptom check. It requests the categories with SymptomClassListTask and
 * shows them through ListItemSymptomClassAdapter in onLoadFinish. A tap opens
 * PossibleSymptomListActivity for that category. The request starts in onCreate with this activity
 * as target, so the list is fetched again each time the activity is created.
 */
package com.lanrelor.rubik.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.symptom.adapter.ListItemSymptomClassAdapter;
import com.lanrelor.rubik.symptom.model.ListItemSymptomClass;
import com.lanrelor.rubik.symptom.task.SymptomClassListTask;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 症状自查: lists the symptom categories (body parts); one opens its symptoms in
 * PossibleSymptomListActivity.
 */
public class SymptomCheckActivity extends BaseLoadingActivity<ArrayList<ListItemSymptomClass>>
        implements AdapterView.OnItemClickListener {

    private ListView listview;
    private TextView empty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_top_listview);
        new HeaderView(this).setTitle(R.string.symptom_check_title);
        listview = BK.findById(this, R.id.list_view);
        empty = BK.findById(this, R.id.emptyview);
        empty.setText(R.string.symptom_check_empty);
        listview.setOnItemClickListener(this);
        new SymptomClassListTask(this, this).request();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemSymptomClass> result) {
        listview.setAdapter(new ListItemSymptomClassAdapter(this, result));
        ViewUtils.setGone(findViewById(R.id.list_empty_view), false);
        // Attached after the adapter, so the empty text shows only when the server returned no
        // categories, not while the request runs.
        listview.setEmptyView(empty);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the adapter set in onLoadFinish holds only ListItemSymptomClass
        // items.
        ListItemSymptomClass item = (ListItemSymptomClass) listview.getItemAtPosition(position);
        Intent intent = new Intent(this, PossibleSymptomListActivity.class);
        // id is a long and is read back with getLongExtra("class_id", 0); putting it as another
        // type would make the next screen load category 0.
        intent.putExtra("class_id", item.id);
        intent.putExtra("class_name", item.name);
        startActivity(intent);
    }
}
