/*
 * Lists one doctor's schedule for one of two flows. onCreate reads the doctor, department and
 * clinic from the intent. Then, depending on the action, it requests either the appointment or the
 * registration schedule list, with type "E" or "G". onLoadFinish shows the list or the empty view,
 * and a tapped row opens a confirm screen that receives the schedule, the department and doctor
 * names, and the same action.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.registration.adapter.ListItemRegisterDoctorShceduleAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterDoctorSchedule;
import com.lanrelor.rubik.registration.task.RegisterDoctorScheduleTask;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class ScheduleActivity extends BaseLoadViewActivity<ArrayList<ListItemRegisterDoctorSchedule>>
        implements AdapterView.OnItemClickListener {

    private ListItemRegisterDoctorShceduleAdapter adapter;
    ListView list;
    TextView emptyView;
    String doctorId;
    String deptname;
    String doctorName;
    String clinicId;
    String action;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_doctor_schedule);
        list = BK.findById(this, R.id.list_view);
        emptyView = BK.findById(this, R.id.emptyview);
        emptyView.setText(R.string.tip_no_searh_result);
        new HeaderView(this).setTitle(R.string.date_list_title);
        list.setOnItemClickListener(this);
        if (savedInstanceState == null) {
            doctorId = getIntent().getStringExtra("doctorId");
            deptname = getIntent().getStringExtra("deptname");
            clinicId = getIntent().getStringExtra("clinicId");
            // The doctor name is read from the extra key "doctNmae" and forwarded under
            // "doctorName".
            doctorName = getIntent().getStringExtra("doctNmae");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
        // Action is read from the intent on every start, not from saved state; any action other
        // than the two keys sends no request.
        action = getIntent().getAction();
        if (action.equals(RegisterNoteActivity.appoiontmentAction)) {
            RegisterDoctorScheduleTask task = new RegisterDoctorScheduleTask(this, this);
            task.setAPI("DocScheduleList");
            task.setOdrderParams("E", doctorId, clinicId, "0");
            task.requestIndex();
        }
        if (action.equals(RegisterNoteActivity.RegisterAction)) {
            RegisterDoctorScheduleTask task = new RegisterDoctorScheduleTask(this, this);
            task.setAPI("RegistDocScheduleList");
            task.setRegisterParams("G", doctorId, clinicId, "0");
            task.requestIndex();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    /**
     * The id of the loading view that this activity hands to its base class.
     */
    @Override
    protected int loadResId() {
        return R.id.register_doctor_loading;
    }

    /**
     * The id of the content view that this activity hands to its base class.
     */
    @Override
    protected int contentResId() {
        return R.id.list_view;
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemRegisterDoctorSchedule> list) {
        // The adapter is set even for a null or empty list, and the empty view is shown in that
        // case.
        adapter = new ListItemRegisterDoctorShceduleAdapter(this, list);
        this.list.setAdapter(adapter);
        if (list == null || list.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only the appointment action goes to ConfirmActivity; every other action, register
        // included, goes to RegisterConfirmActivity with the same extras.
        if (action.equals(RegisterNoteActivity.appoiontmentAction)) {
            ListItemRegisterDoctorSchedule schedule = adapter.getItem(position);
            Intent intent = new Intent(this, ConfirmActivity.class);
            intent.setAction(action);
            intent.putExtra("deptName", deptname);
            intent.putExtra("doctorName", doctorName);
            intent.putExtra("schedule", schedule);
            this.startActivity(intent);
        } else {
            ListItemRegisterDoctorSchedule schedule = adapter.getItem(position);
            Intent intent = new Intent(this, RegisterConfirmActivity.class);
            intent.setAction(action);
            intent.putExtra("deptName", deptname);
            intent.putExtra("doctorName", doctorName);
            intent.putExtra("schedule", schedule);
            this.startActivity(intent);
        }
    }
}
