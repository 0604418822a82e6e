/*
 * Entry screen for finding a doctor: it hosts a DepartClassFragment for this hospital in
 * list_container, under a search bar. A keyword opens DoctorSearchActivity, and choosing a
 * department, delivered as a DepartEvent on the bus, opens DoctorListActivity for that department.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.os.Bundle;

import com.squareup.otto.Subscribe;
import com.lanrelor.resource.AppConfig;
import com.lanrelor.rubik.doctor.event.DepartEvent;

import zj.health.patient.BusProvider;
import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class DepartmentListActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener {

    private CustomSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);
        new HeaderView(this).setTitle(R.string.depart_list_title).setHome();
        searchView = new CustomSearchView(this);
        searchView.setEmpty(R.string.doctor_search_tip).setOnSearchListener(this).setHint(R.string.doctor_search_tip);
        initUI();
    }

    private void initUI() {
        DepartClassFragment fragment = DepartClassFragment.newInstance(3, AppConfig.HOSPITAL_ID);
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
    }

    @Override
    public void search(String keyword) {
        Intent intent = new Intent(DepartmentListActivity.this, DoctorSearchActivity.class);
        // DoctorSearchActivity reads its keyword from this same extra.
        intent.putExtra("keyword", keyword);
        startActivity(intent);
    }

    @Override
    public boolean verify(String keyword) {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Registered only while resumed, so department taps reach onItemOnClick only while this
        // screen is in front; onPause removes the registration.
        BusProvider.getInstance().register(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BusProvider.getInstance().unregister(this);
    }

    @Subscribe
    public void onItemOnClick(DepartEvent event) {
        Intent intent = new Intent(DepartmentListActivity.this, DoctorListActivity.class);

        // class_id and class_name are the extras DoctorListActivity reads on a first start.
        intent.putExtra("class_id", event.id);
        intent.putExtra("class_name", event.name);
        startActivity(intent);
    }
}
