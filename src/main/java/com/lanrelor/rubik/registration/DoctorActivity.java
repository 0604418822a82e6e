/*
 * Shows the doctors of one department and opens ScheduleActivity for the chosen doctor. init reads
 * the action, plus the department code and name from the extras or from restored state. initView
 * shows the name and binds the list, and initData requests the appointment or registration doctor
 * API for that department code. onLoadFinish fills the list and shows an empty message when
 * nothing returns, and a tap forwards the doctor, department and action.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.registration.adapter.ListItemOrderRegisterDoctorAdapter;
import com.lanrelor.rubik.registration.model.ListItemOrderRegisterDoctorModel;
import com.lanrelor.rubik.registration.task.ListOrderRegisterDoctorTask;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

/**
 * 预约挂号:医生列表
 */
public class DoctorActivity extends
        BaseLoadViewActivity<ArrayList<ListItemOrderRegisterDoctorModel>>
        implements AdapterView.OnItemClickListener {
    String mAction;

    ListView list_view;

    String dept_code;
    String id_2;
    String dept_name;
    private ListItemOrderRegisterDoctorAdapter adapter;
    TextView empty;
    TextView dept_name_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_register_order_doctor);
        // init must run before initView, which writes dept_name into the title, and before
        // initData, which uses mAction and dept_code.
        init(savedInstanceState);
        initView();
        initData();
    }

    public void initData() {
        new HeaderView(this).setTitle(R.string.doctor_list_title);
        if (mAction.equals(RegisterNoteActivity.appoiontmentAction)) {
            // The appointment and registration requests differ only in API name, setter and type
            // letter: "E" for appointments and "G" for registration. Both use dept_code.
            new ListOrderRegisterDoctorTask(this, this).setAPI("OrderDocList")
                    .setOrderParams("1459", "E", dept_code, "0")
                    .requestIndex();
        }
        if (mAction.equals(RegisterNoteActivity.RegisterAction)) {
            new ListOrderRegisterDoctorTask(this, this).setAPI("RegistDocList")
                    .setRegisterParams("1459", "G", dept_code, "0")
                    .requestIndex();
        }
    }

    private void initView() {
        list_view = BK.findById(this, R.id.list_view);
        empty = BK.findById(this, R.id.emptyview);
        dept_name_title = BK.findById(this, R.id.dept_name_title);
        dept_name_title.setText(dept_name);
        empty.setText(R.string.tip_no_searh_result);
        list_view.setOnItemClickListener(this);
    }

    private void init(Bundle savedInstanceState) {
        // The action is always re-read from the intent; only the department fields depend on the
        // saved bundle after recreation.
        mAction = this.getIntent().getAction();
        if (savedInstanceState == null) {
            dept_code = getIntent().getStringExtra("dept_code");
            dept_name = getIntent().getStringExtra("dept_name");//医生列表表头显示
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected int loadResId() {
        return R.id.register_doctor_loading;
    }

    @Override
    protected int contentResId() {
        return R.id.list_view;
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemOrderRegisterDoctorModel> result) {
        adapter = new ListItemOrderRegisterDoctorAdapter(this, result);
        list_view.setAdapter(adapter);
        // A null or empty result shows the "no search result" text set in initView; otherwise that
        // text is hidden.
        if (result == null || result.size() == 0) {
            empty.setVisibility(View.VISIBLE);
        } else {
            empty.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
        ListItemOrderRegisterDoctorModel item = (ListItemOrderRegisterDoctorModel) list_view.getItemAtPosition(position);
        // The keys are spelled exactly as shown, and clinicId carries dept_code. Any screen
        // reading these extras must use the same names.
        startActivity(new Intent(this, ScheduleActivity.class)
                .setAction(mAction)
                .putExtra("doctorId", item.doctorId)
                .putExtra("doctNmae", item.doctorName)
                .putExtra("deptname", dept_name)
                .putExtra("clinicId", dept_code));
    }
}
