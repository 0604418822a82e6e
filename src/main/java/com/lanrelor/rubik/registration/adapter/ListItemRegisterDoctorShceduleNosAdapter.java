/*
 * Binds expert schedule entries to the same list_item_register_doctor_schedule layout as
 * ListItemRegisterDoctorShceduleAdapter, with the same fields in the same views. Each row shows
 * checkDT, then amOrPm, then surplusNum after the 余号: label.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 专家排班的信息适配器
 */
public class ListItemRegisterDoctorShceduleNosAdapter extends FactoryAdapter<ListItemRegisterDoctorSchedule> {

    public ListItemRegisterDoctorShceduleNosAdapter(Context context, List<ListItemRegisterDoctorSchedule> schedules) {
        super(context, schedules);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_register_doctor_schedule;
    }


    @Override
    protected ViewHolderFactory<ListItemRegisterDoctorSchedule> createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder implements ViewHolderFactory<ListItemRegisterDoctorSchedule> {

        TextView state;
        TextView day;
        TextView time;

        public ViewHolder(View view) {
            // schedule_state holds checkDT, day_in_week holds amOrPm, and am_pm holds the
            // remaining count.
            state = BK.findById(view, R.id.schedule_state);
            day = BK.findById(view, R.id.day_in_week);
            time = BK.findById(view, R.id.am_pm);
        }

        @Override
        public void init(ListItemRegisterDoctorSchedule item, int position, FactoryAdapter<ListItemRegisterDoctorSchedule> adapter) {
            state.setText(item.checkDT);
            day.setText(item.amOrPm);
            // The count becomes text by concatenation, so a surplusNum of 5 shows as "余号:5".
            time.setText("余号:" + item.surplusNum);
        }
    }

}
