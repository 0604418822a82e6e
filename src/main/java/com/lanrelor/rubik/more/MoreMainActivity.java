package com.lanrelor.rubik.more;

import android.os.Bundle;

import com.lanrelor.patient.lfsrmyy.R;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseActivity;

/**
 * The "more" screen: the shared header with its title and back.
 */
public class MoreMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_layout_plain);
        new HeaderView(this).setTitle(R.string.home_more_title);
    }
}
