/*
 * Binds ListItemPossibleSymptomModel items to list_item_symptom_name rows, showing only the name.
 * It uses the same row layout and symptom_name view as ListItemSymptomClassAdapter.
 */
package com.lanrelor.rubik.symptom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.symptom.R;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.ListItemPossibleSymptomModel;

/**
 * One row per symptom of a category, showing its name.
 */
public class ListItemPossibleSymptomAdapter extends FactoryAdapter<ListItemPossibleSymptomModel> {

    public ListItemPossibleSymptomAdapter(Context context, List<ListItemPossibleSymptomModel> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_symptom_name;
    }

    @Override
    protected ViewHolderFactory<ListItemPossibleSymptomModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemPossibleSymptomModel> {
        TextView name;

        ViewHolder(View view) {
            // The view is found once when the holder is built, and init reuses it for each item
            // bound.
            name = BK.findById(view, R.id.symptom_name);
        }

        @Override
        public void init(ListItemPossibleSymptomModel item) {
            name.setText(item.name);
        }
    }
}
