/*
 * Binds ListItemPossibleDisease items to rows of list_item_symptom_disease. FactoryAdapter gets
 * the row layout from getLayoutResourceId and a holder from createFactory. The holder finds its
 * two text views once in its constructor, and init writes one item into them.
 */
package com.lanrelor.rubik.symptom.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.symptom.R;
import com.lanrelor.rubik.symptom.model.ListItemPossibleDisease;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * One row per possible disease: its name and the department to see.
 */
public class ListItemPossibleDiseaseAdapter extends FactoryAdapter<ListItemPossibleDisease> {

    public ListItemPossibleDiseaseAdapter(Context context, List<ListItemPossibleDisease> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_symptom_disease;
    }

    @Override
    protected ViewHolderFactory<ListItemPossibleDisease> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemPossibleDisease> {
        TextView name;
        TextView depart;

        ViewHolder(View view) {
            name = BK.findById(view, R.id.symptom_disease_name);
            depart = BK.findById(view, R.id.symptom_disease_depart);
        }

        @Override
        public void init(ListItemPossibleDisease item) {
            name.setText(item.name);
            // The department is put into the symptom_disease_depart format string, so its label
            // text comes from resources; an empty depart still shows that label with nothing
            // filled in.
            depart.setText(depart.getContext().getString(R.string.symptom_disease_depart, item.depart));
        }
    }
}
