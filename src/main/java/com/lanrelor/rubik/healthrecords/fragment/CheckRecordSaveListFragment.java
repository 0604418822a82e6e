/*
 * Lists saved check reports in pages, with CheckRecordSaveListTask loading the data and
 * ListRecordSaveListAdapter drawing each row. A tap sets that row's is_read field to "0" locally,
 * redraws, and opens the full detail screen when report_type is "0" or the exam detail screen
 * otherwise. A long press shows a confirmation dialog whose OK button sends CheckSaveDelTask and
 * removes the row from the local list straight away. Returning with result code 1000 reloads the
 * list.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.activity.CheckReportExamDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckReportFullDetailActivity;
import com.lanrelor.rubik.healthrecords.adapter.ListRecordSaveListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;
import com.lanrelor.rubik.healthrecords.task.CheckRecordSaveListTask;
import com.lanrelor.rubik.healthrecords.task.CheckSaveDelTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BI;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class CheckRecordSaveListFragment extends PagedItemFragment<ListItemRecordSaveModel> {

    public static CheckRecordSaveListFragment newInstance() {
        return new CheckRecordSaveListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BI.restoreInstanceState(this, savedInstanceState);

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.tip_no_data);
    }

    @Override
    protected List<ListItemRecordSaveModel> createListData() {
        return new ArrayList<ListItemRecordSaveModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new CheckRecordSaveListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemRecordSaveModel> createAdapter(List<ListItemRecordSaveModel> items) {
        return new ListRecordSaveListAdapter(getActivity(), items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the result code is checked; the request code 1001 used for both detail screens is
        // not compared.
        if (resultCode == 1000)
            forceRefresh();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            ListItemRecordSaveModel model = (ListItemRecordSaveModel) l.getItemAtPosition(position);
            // The change is made on the model the adapter holds, so the redraw below shows it
            // before the detail screen opens.
            model.is_read = "0";
            notifyDataSetChanged();
            Intent intent = new Intent();
            // Any report_type other than "0", null included, opens the exam detail screen.
            if ("0".equals(model.report_type)) {
                intent.setClass(getActivity(), CheckReportFullDetailActivity.class);
            } else {
                intent.setClass(getActivity(), CheckReportExamDetailActivity.class);
            }
            // Both screens receive the same two extras, so they must read "class_id" and
            // "class_name".
            intent.putExtra("class_id", model.id);
            intent.putExtra("class_name", model.test_name);
            startActivityForResult(intent, 1001);
        }
    }

    @Override
    public boolean onListItemLongClick(ListView l, View v, final int position, long id) {
        // Returning true stops the long press from also firing as a tap.
        showDelDialog(getActivity(), true, position);
        return true;
    }

    public void showDelDialog(Activity activity, boolean flag, final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setIcon(android.R.drawable.ic_dialog_alert)
                .setTitle(R.string.dlg_error);
        builder.setMessage(activity.getString(R.string.dlg_delete_info));
        builder.setCancelable(true);
        builder.setPositiveButton(
                R.string.tip_ok,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        onItemDelete(position);
                    }
                }).setNegativeButton(R.string.tip_cancel, null);
        builder.show();
    }

    private void onItemDelete(int position) {
        // The id is read before the item is removed, since removal shifts later rows down one
        // position.
        new CheckSaveDelTask(getActivity(), this).setParams(items.get(position).id).requestIndex();
        items.remove(position);

        // Redraws the list at once so the row disappears before the delete request completes.
        notifyDataSetChanged();
    }
}
