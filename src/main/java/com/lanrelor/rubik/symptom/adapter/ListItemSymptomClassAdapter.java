/*
 * Binds ListItemSymptomClass items to list_item_symptom_name rows, showing each category's name.
 * The holder finds the text view once, and init fills it for each item.
 */
package com.lanrelor.rubik.symptom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.symptom.R;
import com.lanrelor.rubik.symptom.model.ListItemSymptomClass;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * One row per symptom category, showing its name.
 */
public class ListItemSymptomClassAdapter extends FactoryAdapter<ListItemSymptomClass> {

    public ListItemSymptomClassAdapter(Context context, List<ListItemSymptomClass> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_symptom_name;
    }

    @Override
    protected ViewHolderFactory<ListItemSymptomClass> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemSymptomClass> {
        TextView name;

        ViewHolder(View view) {
            name = BK.findById(view, R.id.symptom_name);
        }

        @Override
        public void init(ListItemSymptomClass item) {
            name.setText(item.name);
        }
    }
}
