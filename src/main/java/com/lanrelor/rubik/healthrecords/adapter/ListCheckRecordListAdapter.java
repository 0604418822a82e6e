/*
 * Binds check records to list rows through FactoryAdapter. The layout and ViewHolder come from the
 * two overrides, and init writes the name and check time and wires the right-hand view. That view
 * reports the row position to a single static listener shared by all instances, which must be set
 * through setOnRightItemClickListener first.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemCheckModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * One row per check record: name and check time, and a right-hand item whose click goes to the
 * listener set on the adapter class.
 */
public class ListCheckRecordListAdapter extends FactoryAdapter<ListItemCheckModel> {

    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    /**
     * Static, so setting it replaces the listener for every instance; while it is null, right-hand
     * clicks are ignored.
     */
    private static onRightItemClickListener rightListener;

    public static void setOnRightItemClickListener(onRightItemClickListener listener) {
        rightListener = listener;
    }

    public ListCheckRecordListAdapter(Context context, List<ListItemCheckModel> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.records_list_item_check;
    }

    @Override
    protected ViewHolderFactory<ListItemCheckModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder implements ViewHolderFactory<ListItemCheckModel> {
        TextView name;
        TextView time;
        View right;

        ViewHolder(View view) {
            name = BK.findById(view, R.id.records_item_name);
            time = BK.findById(view, R.id.records_item_time);
            right = BK.findById(view, R.id.records_item_right);
        }

        @Override
        public void init(ListItemCheckModel item, final int position, FactoryAdapter<ListItemCheckModel> adapter) {
            name.setText(item.name);
            // check_time is shown as received, without formatting.
            time.setText(item.check_time);
            // Attached again on each bind so the captured position follows the row this view now
            // shows.
            right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onRightItemClick(v, position);
                    }
                }
            });
        }
    }
}
