/*
 * Shows a paged list of check records, supplying the list storage, the CheckRecordListTask loader
 * and the adapter that the PagedItemFragment base uses to fetch and draw pages. A tap opens one of
 * two detail screens depending on the record type, and a long press asks for confirmation before
 * deleting. A confirmed delete sends CheckDelTask and at the same time removes the row from the
 * shared items list, without waiting for the server reply. A result code of 1000 from any started
 * screen reloads the list through forceRefresh().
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
import com.lanrelor.rubik.healthrecords.activity.CheckRecordDetailActivity;
import com.lanrelor.rubik.healthrecords.activity.CheckRecordMutiDetailActivity;
import com.lanrelor.rubik.healthrecords.adapter.ListCheckRecordListAdapter;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckModel;
import com.lanrelor.rubik.healthrecords.task.CheckDelTask;
import com.lanrelor.rubik.healthrecords.task.CheckRecordListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BI;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class CheckRecordClassListFragment extends PagedItemFragment<ListItemCheckModel> {
    public static CheckRecordClassListFragment newInstance() {
        return new CheckRecordClassListFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the fields that BI saved for this fragment before the rest of setup runs.
        BI.restoreInstanceState(this, savedInstanceState);
        ListCheckRecordListAdapter.setOnRightItemClickListener(new ListCheckRecordListAdapter.onRightItemClickListener() {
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
    protected List<ListItemCheckModel> createListData() {
        return new ArrayList<ListItemCheckModel>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new CheckRecordListTask(getActivity(), this);
    }

    @Override
    protected FactoryAdapter<ListItemCheckModel> createAdapter(List<ListItemCheckModel> items) {
        return new ListCheckRecordListAdapter(getActivity(), items);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked, so a result code of 1000 from any started activity
        // reloads the list.
        if (resultCode == 1000)
            forceRefresh();
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Taps are ignored while the base class reports the fragment as not usable.
        if (isUsable()) {
            ListItemCheckModel model = (ListItemCheckModel) l.getItemAtPosition(position);
            // Types "1" and "3" open the multi-detail screen, which also receives the type; every
            // other type, null included, opens the single detail screen without it.
            if ("1".equals(model.type) || "3".equals(model.type)) {
                Intent intent = new Intent(getActivity(), CheckRecordMutiDetailActivity.class);
                intent.putExtra("id", model.id);
                intent.putExtra("name", model.name);
                intent.putExtra("time", model.check_time);
                intent.putExtra("type", model.type);
                startActivityForResult(intent, 1001);
            } else {
                Intent intent = new Intent(getActivity(), CheckRecordDetailActivity.class);
                intent.putExtra("id", model.id);
                intent.putExtra("name", model.name);
                intent.putExtra("time", model.check_time);
                startActivityForResult(intent, 1001);
            }
        }
    }

    @Override
    public boolean onListItemLongClick(ListView l, View v, final int position, long id) {
        // Returning true consumes the long press, so it is not also handled as a normal click.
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
                        // The position captured when the dialog opened is used here, so the list
                        // must not change while the dialog is showing.
                        onItemDelete(position);
                    }
                }).setNegativeButton(R.string.tip_cancel, null);
        builder.show();
    }

    private void onItemDelete(int position) {
        // The id must be read before the item is removed, because after remove() the position
        // points at the next row.
        new CheckDelTask(getActivity(), this).setParams(items.get(position).id).requestIndex();
        items.remove(position);

        // Without this call the removed row would stay on screen until the next reload.
        notifyDataSetChanged();
    }
}
