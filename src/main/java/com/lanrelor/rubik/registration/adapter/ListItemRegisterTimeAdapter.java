/*
 * Lists a doctor model's Nos entries as time ranges, one per row of list_item_singel_key. The base
 * FactoryAdapter creates a holder per inflated row and passes each entry to init.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorModel;

import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;

/**
 * 医生号表适配器
 */
public class ListItemRegisterTimeAdapter extends FactoryAdapter<ListItemRegisterDoctorModel.Nos> {

    public ListItemRegisterTimeAdapter(Context context, List<ListItemRegisterDoctorModel.Nos> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_singel_key;
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterDoctorModel.Nos> createFactory(
            View view) {
        return new ViewHolder(view);
    }

    class ViewHolder implements ViewHolderFactory<ListItemRegisterDoctorModel.Nos> {

        public TextView tvKey;

        public ViewHolder(View view) {
            // The row's single text view is looked up directly and cast to TextView.
            tvKey = (TextView) view.findViewById(R.id.list_item_single_key_text);
        }

        @Override
        public void init(ListItemRegisterDoctorModel.Nos item, int position,
                         FactoryAdapter<ListItemRegisterDoctorModel.Nos> adapter) {
            // Start and end are joined with a hyphen, so "08:00" and "08:30" show as
            // "08:00-08:30".
            tvKey.setText(item.start_time + "-" + item.end_time);
        }
    }
}
