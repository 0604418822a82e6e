/*
 * Lists the symptoms of one category and hands a picked symptom on. load reads the category from
 * an intent, sets the title and starts a SymptomListTask with this activity as target. The result
 * comes back through onLoadFinish, which replaces the adapter. onNewIntent runs the same load for
 * a reused instance, so a fresh intent reloads the list in place instead of opening another
 * screen.
 */
package com.lanrelor.rubik.symptom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.rubik.symptom.adapter.ListItemPossibleSymptomAdapter;
import com.lanrelor.rubik.symptom.task.SymptomListTask;
import com.pelvofen.utils.ViewUtils;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;
import zj.health.patient.model.ListItemPossibleSymptomModel;

/**
 * Lists the symptoms of the category "class_id" (titled "class_name"); one picked opens
 * PossibleListAcvity with it as "item". PossibleListAcvity comes back here with SINGLE_TOP and
 * CLEAR_TOP to add a symptom, and the category of that intent is then loaded.
 */
public class PossibleSymptomListActivity extends BaseLoadingActivity<ArrayList<ListItemPossibleSymptomModel>>
        implements AdapterView.OnItemClickListener {

    /**
     * Id of the category now shown; 0 when the intent has no "class_id".
     */
    long class_id;
    String class_name;

    private ListView listview;
    private TextView empty;
    private HeaderView headerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_top_listview);
        headerView = new HeaderView(this);
        listview = BK.findById(this, R.id.list_view);
        empty = BK.findById(this, R.id.emptyview);
        empty.setText(R.string.symptom_list_empty);
        listview.setOnItemClickListener(this);
        load(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the list on screen; without it, later reads would
        // still see the first intent's category.
        setIntent(intent);
        load(intent);
    }

    private void load(Intent intent) {
        // The extra must be put as a long, as SymptomCheckActivity does; an extra of another type
        // isn't read by getLongExtra, and category 0 would be loaded.
        class_id = intent.getLongExtra("class_id", 0);
        class_name = intent.getStringExtra("class_name");
        headerView.setTitle(class_name);
        new SymptomListTask(this, this).setParams(class_id).request();
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemPossibleSymptomModel> result) {
        listview.setAdapter(new ListItemPossibleSymptomAdapter(this, result));
        ViewUtils.setGone(findViewById(R.id.list_empty_view), false);
        listview.setEmptyView(empty);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The cast holds because the adapter set in onLoadFinish holds only
        // ListItemPossibleSymptomModel rows.
        ListItemPossibleSymptomModel item = (ListItemPossibleSymptomModel) listview.getItemAtPosition(position);
        Intent intent = new Intent(this, PossibleListAcvity.class);
        // putExtra accepts the model only as a Parcelable or Serializable, so it must stay one of
        // those for PossibleListAcvity to read "item".
        intent.putExtra("item", item);
        startActivity(intent);
    }
}
