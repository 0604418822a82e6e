/*
 * Hosts two ReportSearchFragment tabs in one container and switches between them on tab clicks.
 * Each tab TextView's selected state marks the active tab. Clicking the active tab does nothing;
 * clicking the other tab swaps the selection and calls showTab, which replaces the fragment in the
 * container. Each fragment is created on first use and reused after that.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.harvest.ActivityInfo;
import com.bonree.agent.android.harvest.crash.CrashTrail;
import com.bonree.agent.android.instrumentation.Instrumented;
import com.lanrelor.report_zhejiangshengertong.R;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

@Instrumented
public class ReportSearchActivity extends BaseFragmentActivity implements View.OnClickListener {

    private TextView tabOneView;
    private TextView tabTwoView;
    private ReportSearchFragment firstFragment;
    private ReportSearchFragment secondFragment;
    private FragmentTransaction transaction;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_search);
        new HeaderView(this).hideBack().setTitle(R.string.report_title);
        tabOneView = BK.findById(this, R.id.tv_tab_1);
        // Tab one starts selected to match the showTab(0) call below.
        tabOneView.setSelected(true);
        tabTwoView = BK.findById(this, R.id.tv_tab_2);
        tabTwoView.setSelected(false);
        tabOneView.setOnClickListener(this);
        tabTwoView.setOnClickListener(this);
        showTab(0);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onClick(View view) {
        // The click is reported to the agent's crash trail before it is handled.
        CrashTrail.getInstance().onClickEventEnter(view, this);
        int id = view.getId();
        if (id == R.id.tv_tab_1) {
            if (!tabOneView.isSelected()) {
                tabOneView.setSelected(true);
                tabTwoView.setSelected(false);
                showTab(0);
            }
        } else if (id == R.id.tv_tab_2) {
            if (!tabTwoView.isSelected()) {
                tabOneView.setSelected(false);
                tabTwoView.setSelected(true);
                showTab(1);
            }
        }
    }

    private void showTab(int index) {
        // A new transaction is started on every call, because a committed transaction can't be
        // reused. The field only holds the latest one.
        transaction = getSupportFragmentManager().beginTransaction();
        // Index 0 uses newInstance(0) and index 1 uses newInstance(1). Any other index commits
        // nothing and leaves the started transaction unused.
        switch (index) {
            case 0:
                if (firstFragment == null) {
                    firstFragment = ReportSearchFragment.newInstance(0);
                }
                // replace removes whatever fragment frag_content showed, while the field keeps
                // this instance for the next switch back.
                transaction.replace(R.id.frag_content, firstFragment).commit();
                break;
            case 1:
                if (secondFragment == null) {
                    secondFragment = ReportSearchFragment.newInstance(1);
                }
                transaction.replace(R.id.frag_content, secondFragment).commit();
                break;
        }
    }
}
