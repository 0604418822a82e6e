/*
 * Shows a paged drug record list loaded by DrugRecordListTask and drawn by DrugRecordListAdapter.
 * A tap opens DrugRecordAddActivity with every field of the record passed as an extra, and a long
 * press asks through DialogHelper before deleting. A confirmed delete sends DrugRecordDelTask with
 * the record id and removes the row from the local list at the same time. The list reloads only
 * when the add screen returns result code 1002 to request 1001.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.DialogHelper;
import com.lanrelor.rubik.healthrecords.activity.DrugRecordAddActivity;
import com.lanrelor.rubik.healthrecords.adapter.DrugRecordListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;
import com.lanrelor.rubik.healthrecords.task.DrugRecordDelTask;
import com.lanrelor.rubik.healthrecords.task.DrugRecordListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BI;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class DrugRecordClassListFragment extends PagedItemFragment<ListItemDrugModel> {
    /**
     * The patient_id argument does not reach the fragment; the instance it returns is the same as
     * for any other value.
     */
    public static DrugRecordClassListFragment newInstance(long patient_id) {
        return new DrugRecordClassListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BI.restoreInstanceState(this, savedInstanceState);
        DrugRecordListAdapter.setOnRightItemClickListener(new DrugRecordListAdapter.onRightItemClickListener() {
            @Override
            public void onRightItemClick(View v, int position) {
            }
        });

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.tip_no_data);

    }

    @Override
    protected List<ListItemDrugModel> createListData() {
        return new ArrayList<ListItemDrugModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new DrugRecordListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemDrugModel> createAdapter(List<ListItemDrugModel> items) {
        return new DrugRecordListAdapter(getActivity(), items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calls the base class first, then reloads only for the pair request 1001 and result 1002,
        // the request code used when opening the add screen below.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == 1002) {
            forceRefresh();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            ListItemDrugModel model = (ListItemDrugModel) l.getItemAtPosition(position);
            // Every extra is prefilled from the tapped model, so the add screen receives the
            // record's id, dates, route, unit, frequency, name and dose under the "class_" keys.
            Intent intent = new Intent(getActivity(), DrugRecordAddActivity.class);
            intent.putExtra("class_id", model.id);
            intent.putExtra("class_start", model.start_time);
            intent.putExtra("class_end", model.stop_time);
            intent.putExtra("class_type", model.drug_way);
            intent.putExtra("class_unit", model.unit);
            intent.putExtra("class_times", model.frequency);
            intent.putExtra("class_name", model.drug_name);
            intent.putExtra("class_dose", model.drug_dose);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public boolean onListItemLongClick(ListView l, View v, final int position, long id) {
        showDelDialog(getActivity(), true, position);
        return true;
    }

    public void showDelDialog(Activity activity, boolean flag, final int position) {
        // DialogHelper builds the confirmation dialog, and only its positive listener, set here,
        // deletes the row.
        DialogHelper.delItemDialog(activity, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                onItemDelete(position);

            }
        }).show();
    }

    private void onItemDelete(int position) {
        // The id is read before the removal shifts the list, and the request runs without any wait
        // for its result.
        new DrugRecordDelTask(getActivity(), this).setParams(items.get(position).id).requestIndex();
        items.remove(position);
        notifyDataSetChanged();
    }
}
