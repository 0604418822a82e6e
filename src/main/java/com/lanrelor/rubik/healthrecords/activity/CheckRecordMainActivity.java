/*
 * Switches between the check-record list and the saved-report list under two tabs. onCreate finds
 * both tab views, listens for their clicks and opens the check tab. onClick ignores the tab
 * already selected and otherwise calls showTab. showTab marks the chosen tab, creates its fragment
 * on first use and swaps it into records_frag_content. Both fragments are kept in fields, so a tab
 * reuses the same instance when the user comes back to it.
 */
package com.lanrelor.rubik.healthrecords.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.healthrecord.R;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordClassListFragment;
import com.lanrelor.rubik.healthrecords.fragment.CheckRecordSaveListFragment;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

/**
 * Two tabs: the check records and the saved reports. The selected tab view marks which list is
 * shown; each list is made on first use and reused.
 */
public class CheckRecordMainActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tabCheck;
    private TextView tabSave;
    private CheckRecordClassListFragment checkFragment;
    private CheckRecordSaveListFragment saveFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.records_layout_check_main);
        new HeaderView(this).setTitle(R.string.records_check_title);
        tabCheck = BK.findById(this, R.id.records_tab_check);
        tabSave = BK.findById(this, R.id.records_tab_save);
        tabCheck.setOnClickListener(this);
        tabSave.setOnClickListener(this);
        showTab(tabCheck);
    }

    @Override
    public void onClick(View view) {
        // A tab's selected state stands for the list on screen. Tapping the selected tab again
        // therefore does not replace the fragment with itself.
        if (!view.isSelected()) {
            showTab((TextView) view);
        }
    }

    private void showTab(TextView tab) {
        tabCheck.setSelected(tab == tabCheck);
        tabSave.setSelected(tab == tabSave);
        Fragment fragment;
        if (tab == tabCheck) {
            if (checkFragment == null) {
                checkFragment = CheckRecordClassListFragment.newInstance();
            }
            fragment = checkFragment;
        } else {
            if (saveFragment == null) {
                saveFragment = CheckRecordSaveListFragment.newInstance();
            }
            fragment = saveFragment;
        }
        // replace removes the fragment already in the container, so only one list is attached at a
        // time.
        getSupportFragmentManager().beginTransaction().replace(R.id.records_frag_content, fragment).commit();
    }
}
