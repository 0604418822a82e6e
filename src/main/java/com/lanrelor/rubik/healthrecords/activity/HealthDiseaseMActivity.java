package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

import com.lanrelor.patient.lfsrmyy.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * The disease management screen: the shared header with its title and back.
 */
public class HealthDiseaseMActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout_plain);
        new HeaderView(this).setTitle(R.string.home_health_disease_title);
    }
}
