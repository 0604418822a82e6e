/*
 * Binds doctor rows of list_item_doctor for the doctor lists. Its FactoryAdapter base gets the
 * layout id and a ViewHolder for each row view, and init fills the name, position and
 * especial_skill texts.
 */
package com.lanrelor.rubik.doctor.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.doctor.R;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * One row per doctor: name, position and speciality.
 */
public class ListItemDoctorAdapter extends FactoryAdapter<ListItemDoctor> {

    public ListItemDoctorAdapter(Context context, List<ListItemDoctor> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_doctor;
    }

    @Override
    protected ViewHolderFactory<ListItemDoctor> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemDoctor> {
        TextView name, position, skill;

        /**
         * All three views are found once per holder. init sets every field on each bind, so a row
         * keeps no text from the doctor it showed before.
         */
        ViewHolder(View view) {
            name = BK.findById(view, R.id.doctor_name);
            position = BK.findById(view, R.id.doctor_position);
            skill = BK.findById(view, R.id.doctor_skill);
        }

        @Override
        public void init(ListItemDoctor item) {
            name.setText(item.name);
            position.setText(item.position);
            skill.setText(item.especial_skill);
        }
    }
}
