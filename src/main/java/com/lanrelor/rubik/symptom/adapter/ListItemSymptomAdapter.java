/*
 * Shows the chosen symptoms in list_item_symptom rows. Each holder keeps the model it last bound,
 * and its delete button posts that model on the BusProvider bus. The adapter leaves any removal to
 * whoever subscribes to that event.
 */
package com.lanrelor.rubik.symptom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.symptom.R;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.model.ListItemPossibleSymptomModel;

/**
 * The chosen symptoms, one row each; a row's delete posts its model on the bus.
 */
public class ListItemSymptomAdapter extends FactoryAdapter<ListItemPossibleSymptomModel> {

    public ListItemSymptomAdapter(Context context, ArrayList<ListItemPossibleSymptomModel> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_symptom;
    }

    @Override
    protected ViewHolderFactory<ListItemPossibleSymptomModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemPossibleSymptomModel> {
        TextView name;
        /**
         * Holds the model last bound by init, because the delete listener is set once in the
         * constructor and must post whichever model the row shows now.
         */
        ListItemPossibleSymptomModel item;

        ViewHolder(View view) {
            name = BK.findById(view, R.id.symptom_item_name);
            view.findViewById(R.id.symptom_item_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only posts the event; the list changes only if a subscriber for
                    // ListItemPossibleSymptomModel acts on it.
                    BusProvider.getInstance().post(item);
                }
            });
        }

        @Override
        public void init(ListItemPossibleSymptomModel item) {
            this.item = item;
            name.setText(item.name);
        }
    }
}
