/*
 * Shows the drug records list: sets the layout and header title, then puts a
 * DrugRecordClassListFragment made with argument 0 into the content container.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.DrugRecordClassListFragment;

import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * The drug records list.
 */
public class DrugRecordClassListActivity extends BaseFragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.records_layout_drug_list);
        new HeaderView(this).setTitle(R.string.records_drug_title);
        // Only on a fresh start; after recreation the fragment manager restores the fragment
        // itself, and adding here again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.records_frag_content, DrugRecordClassListFragment.newInstance(0)).commit();
        }
    }
}
