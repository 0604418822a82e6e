package com.lanrelor.rubik.location;

import android.os.Bundle;
import android.widget.TextView;

import com.lanrelor.patient.lfsrmyy.R;
import com.lanrelor.rubik.location.utils.BaiduMapInit;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * The hospital's location: its name, city and coordinates as BaiduMapInit keeps them.
 */
public class HospitalWebDetailActivity extends BaseActivity {

    /** Whether the hospital offers a floor search (this one does not). */
    public static boolean isFloorSearchEnable = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout_hospital_location);
        new HeaderView(this).setTitle(R.string.home_location_title);
        TextView name = BK.findById(this, R.id.home_location_name);
        TextView city = BK.findById(this, R.id.home_location_city);
        TextView point = BK.findById(this, R.id.home_location_point);
        name.setText(BaiduMapInit.hospitalName);
        city.setText(BaiduMapInit.city);
        point.setText(getString(R.string.home_location_point, BaiduMapInit.latitude, BaiduMapInit.longitude));
    }
}
