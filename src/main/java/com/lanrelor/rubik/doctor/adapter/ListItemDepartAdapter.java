/*
 * Binds department names into list_item_depart rows. It gives its FactoryAdapter base the layout
 * id and a ViewHolder for each row view, and the holder's init writes the department's name into
 * the depart_name text view.
 */
package com.lanrelor.rubik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.R;
import com.lanrelor.rubik.doctor.model.ListItemDepart;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * One row per department, showing its name.
 */
public class ListItemDepartAdapter extends FactoryAdapter<ListItemDepart> {

    public ListItemDepartAdapter(Context context, List<ListItemDepart> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_depart;
    }

    @Override
    protected ViewHolderFactory<ListItemDepart> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemDepart> {
        TextView name;

        ViewHolder(View view) {
            // Found once, when the holder is built, so binding an item only sets text.
            name = BK.findById(view, R.id.depart_name);
        }

        @Override
        public void init(ListItemDepart item) {
            name.setText(item.name);
        }
    }
}
