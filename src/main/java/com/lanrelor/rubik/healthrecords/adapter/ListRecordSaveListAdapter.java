/*
 * Binds saved reports to list rows through FactoryAdapter. Unlike the other record adapters, its
 * holder extends ViewHolderFactoryAdapter, overrides only the item-taking init and has no click
 * listener.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * One row per saved report: its name, its kind, and an "unread" mark unless is_read is "0".
 */
public class ListRecordSaveListAdapter extends FactoryAdapter<ListItemRecordSaveModel> {

    public ListRecordSaveListAdapter(Context context, List<ListItemRecordSaveModel> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.records_list_item_save;
    }

    @Override
    protected ViewHolderFactory<ListItemRecordSaveModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemRecordSaveModel> {
        TextView name;
        TextView type;
        View unread;

        ViewHolder(View view) {
            name = BK.findById(view, R.id.records_item_name);
            type = BK.findById(view, R.id.records_item_type);
            unread = BK.findById(view, R.id.records_item_unread);
        }

        @Override
        public void init(ListItemRecordSaveModel item) {
            name.setText(item.test_name);
            // Only report_type "0" gives the full report label; any other value, including the ""
            // that a missing key reads as, shows the exam label.
            type.setText("0".equals(item.report_type) ? R.string.records_report_full : R.string.records_report_exam);
            // The mark hides only for is_read "0"; any other value shows it.
            unread.setVisibility("0".equals(item.is_read) ? View.GONE : View.VISIBLE);
        }
    }
}
