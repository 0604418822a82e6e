package com.lanrelor.rubik.healthpedia;

import android.os.Bundle;

import com.lanrelor.patient.lfsrmyy.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * The health encyclopaedia's screen: the shared header with its title and back.
 */
public class HealthCategoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout_plain);
        new HeaderView(this).setTitle(R.string.home_health_category_title);
    }
}
