/*
 * Binds doctor schedule entries to rows of list_item_register_doctor_schedule. Each row shows
 * checkDT, amOrPm and the remaining count after the 余号: label. The base FactoryAdapter asks
 * createFactory for a holder per inflated row and calls init for each position.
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
 * 医生排班的信息适配器
 */
public class ListItemRegisterDoctorShceduleAdapter extends FactoryAdapter<ListItemRegisterDoctorSchedule> {

    public ListItemRegisterDoctorShceduleAdapter(Context context, List<ListItemRegisterDoctorSchedule> schedules) {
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
            state = BK.findById(view, R.id.schedule_state);
            // The view ids do not match what they show: day_in_week receives amOrPm, and am_pm
            // receives the remaining count.
            day = BK.findById(view, R.id.day_in_week);
            time = BK.findById(view, R.id.am_pm);
        }

        @Override
        public void init(ListItemRegisterDoctorSchedule item, int position, FactoryAdapter<ListItemRegisterDoctorSchedule> adapter) {
            state.setText(item.checkDT);
            day.setText(item.amOrPm);
            // The count is appended as text, so a surplusNum of 3 shows as "余号:3".
            time.setText("余号:"+item.surplusNum);
        }
    }

}
