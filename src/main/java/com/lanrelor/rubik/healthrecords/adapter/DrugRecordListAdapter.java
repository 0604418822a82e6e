/*
 * Binds drug records to list rows through FactoryAdapter. The row layout and a ViewHolder come
 * from the two overrides, and the holder's init fills the texts and wires the right-hand view.
 * That view's clicks go to one listener held statically, so every instance of this adapter shares
 * it. It has to be set through setOnRightItemClickListener before clicks do anything.
 */
package com.lanrelor.rubik.healthrecords.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * One row per drug record: drug name, dose, way and frequency, the period, and a right-hand item
 * whose click goes to the listener set on the adapter class.
 */
public class DrugRecordListAdapter extends FactoryAdapter<ListItemDrugModel> {

    public interface onRightItemClickListener {
        void onRightItemClick(View v, int position);
    }

    /**
     * Static, so a new listener replaces the old one for all instances and outlives the screen
     * that set it; null silences the clicks.
     */
    private static onRightItemClickListener rightListener;

    public static void setOnRightItemClickListener(onRightItemClickListener listener) {
        rightListener = listener;
    }

    public DrugRecordListAdapter(Context context, List<ListItemDrugModel> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.records_list_item_drug;
    }

    @Override
    protected ViewHolderFactory<ListItemDrugModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder implements ViewHolderFactory<ListItemDrugModel> {
        TextView name;
        TextView usage;
        TextView time;
        View right;

        ViewHolder(View view) {
            name = BK.findById(view, R.id.records_item_name);
            usage = BK.findById(view, R.id.records_item_usage);
            time = BK.findById(view, R.id.records_item_time);
            right = BK.findById(view, R.id.records_item_right);
        }

        @Override
        public void init(ListItemDrugModel item, final int position, FactoryAdapter<ListItemDrugModel> adapter) {
            Context context = name.getContext();
            name.setText(item.drug_name);
            // Dose, unit, way and frequency fill the usage string's format arguments in this
            // order, so the resource's placeholders must follow it.
            usage.setText(context.getString(R.string.records_drug_usage, item.drug_dose, item.unit,
                    item.drug_way, item.frequency));
            time.setText(context.getString(R.string.records_drug_period, item.start_time, item.stop_time));
            // Attached again on each bind so the captured position is the row this view shows now,
            // not the one it was first used for.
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
