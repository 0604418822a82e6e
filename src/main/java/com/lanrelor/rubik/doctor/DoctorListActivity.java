/*
 * Lists the doctors of one department and filters them locally by name. onCreate reads or restores
 * class_id and class_name, hooks up row clicks and starts DoctorListTask for class_id;
 * onLoadFinish keeps the result in data and shows it. search builds a filtered copy in temp and
 * swaps adapters, while clicks open DoctorDetailActivity for the tapped doctor.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.adapter.ListItemDoctorAdapter;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.lanrelor.rubik.doctor.task.DoctorListTask;

import java.util.ArrayList;

import zj.health.patient.BK;
import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseLoadViewActivity;

public class DoctorListActivity extends BaseLoadViewActivity<ArrayList<ListItemDoctor>> implements CustomSearchView.OnSearchListener {

    long class_id;
    String class_name;

    private ListView docList;
    private TextView tip;

    private CustomSearchView searchView;
    private HeaderView headerView;

    private ArrayList<ListItemDoctor> data;
    private ArrayList<ListItemDoctor> temp = new ArrayList<ListItemDoctor>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_doctor_list);
        init(savedInstanceState);

        headerView = new HeaderView(this);
        headerView.setTitle(R.string.doctor_list_title);
        searchView = new CustomSearchView(this);
        searchView.setGoneButton(true).setHint(R.string.doctor_search_tip).setEmpty(R.string.tip_no_searh_result).setOnSearchListener(this);
        searchView.setLocalSearch(true);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            class_id = getIntent().getLongExtra("class_id", 0);
            class_name = getIntent().getStringExtra("class_name");
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }

        docList = BK.findById(this, R.id.doctor_list);
        tip = BK.findById(this, R.id.tip_no_data);
        docList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item comes from the adapter currently set, so after a search the position
                // indexes the filtered list, not data.
                ListItemDoctor doctor = ((ListItemDoctorAdapter) docList.getAdapter()).getItem(position);
                Intent intent = new Intent(DoctorListActivity.this, DoctorDetailActivity.class);
                intent.putExtra("class_id", doctor.id);
                intent.putExtra("class_name", doctor.name);
                startActivity(intent);
            }
        });
        DoctorListTask task = new DoctorListTask(this, this);
        // Runs after class_id is set above, so the request uses the passed or restored department.
        task.setParams(class_id).requestMax();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Override
    protected int loadResId() {
        return R.id.loading_view;
    }

    @Override
    protected int contentResId() {
        return R.id.doctor_list;
    }


    @Override
    public void onLoadFinish(ArrayList<ListItemDoctor> t) {
        data = t;
        docList.setAdapter(new ListItemDoctorAdapter(this, data));
        // A null or empty result still sets an adapter and shows the no-data tip.
        if (data != null && data.size() > 0) {
            tip.setVisibility(View.GONE);
        } else {
            tip.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void search(String keyword) {
        // Searching does nothing until a non-empty list has loaded.
        if (data != null && data.size() != 0) {
            // An empty keyword restores the full list and hides the tip.
            if (TextUtils.isEmpty(keyword)) {
                tip.setVisibility(View.GONE);
                docList.setAdapter(new ListItemDoctorAdapter(this, data));
            } else {
                // temp is reused and cleared before each filter; the adapter is handed this same
                // list object.
                temp.clear();
                for (ListItemDoctor doc : data) {
                    // Plain case-sensitive substring match: with doctors Ann and Dan, keyword "an"
                    // keeps only Dan, and "An" keeps only Ann.
                    if (doc.name.contains(keyword)) {
                        temp.add(doc);
                    }
                }
                docList.setAdapter(new ListItemDoctorAdapter(this, temp));
                if (temp.size() > 0) {
                    tip.setVisibility(View.GONE);
                } else {
                    tip.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public boolean verify(String keyword) {
        return true;
    }
}
