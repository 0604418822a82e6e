/*
 * Lists hospital departments for either an appointment or a registration, depending on the intent
 * action, and forwards the chosen department to DoctorActivity. initView reads the action and
 * binds the views. initData then requests the matching department API, onLoadFinish fills the
 * list, and a tap passes the department and the same action on.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lanrelor.resource.AppContext;
import com.lanrelor.rubik.registration.adapter.ListItemRegisterDapartListAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;
import com.lanrelor.rubik.registration.task.ListRegisterDepartTask;
import com.lanrelor.rubik.symptom.SymptomCheckActivity;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * 预约挂号:科室选择
 */
public class DepartmentActivity extends BaseLoadingActivity<ArrayList<ListItemRegisterDepartModel>>
        implements AdapterView.OnItemClickListener {

    private ListView deptList;

    private TextView sympton;
    private String mAction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_register_dept_choice);
        // initView must run first because initData reads mAction, which initView sets.
        initView();
        initData();
    }

    public void initData() {
        new HeaderView(this).setTitle(R.string.depart_list_title);
        // If the action matches neither constant, nothing is requested and the list stays empty.
        if (mAction.equals(RegisterNoteActivity.appoiontmentAction)) {
            // E表示预约
            new ListRegisterDepartTask(this, this).setApi("OrderDeptList")
                    .setOrderClass(String.valueOf(AppContext.getHospitalId()), "E")
                    .requestIndex();
        }
        if (mAction.equals(RegisterNoteActivity.RegisterAction)) {
            // G表示挂号
            new ListRegisterDepartTask(this, this).setApi("RegistDeptList")
                    .setRegisterClass(String.valueOf(AppContext.getHospitalId()), "G")
                    .requestIndex();
        }
    }

    private void initView() {
        mAction = this.getIntent().getAction();

        sympton = BK.findById(this, R.id.tv_sympton);
        // Offers a symptom check as an alternative to choosing a department directly.
        sympton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DepartmentActivity.this, SymptomCheckActivity.class);
                startActivity(intent);
            }
        });
        deptList = BK.findById(this, R.id.list_view);
        deptList.setOnItemClickListener(this);
    }

    @Override
    public void onLoadFinish(ArrayList<ListItemRegisterDepartModel> result) {
        ListItemRegisterDapartListAdapter adapter = new ListItemRegisterDapartListAdapter(this, result);
        deptList.setAdapter(adapter);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        ListItemRegisterDepartModel item = (ListItemRegisterDepartModel) deptList
                .getItemAtPosition(position);

        Intent intent = new Intent(this, DoctorActivity.class);
        // The department id is sent under the key "dept_code", and the name goes in "dept_name"
        // for the doctor list header.
        intent.putExtra("dept_code", item.dept_id);
        intent.putExtra("dept_name", item.dept_name);//医生列表用到
        // Forwarding the action makes the next screen use the same appointment or registration
        // APIs.
        intent.setAction(mAction);
        startActivity(intent);
    }
}
