/*
 * Shows one page of examination reports for a patient and a date category. The list is loaded in
 * pages by ExaminationListTask and shown with ListItemExaminationAdapter. newInstance stores
 * patient name, card number and type as arguments, and onCreate copies them into fields on first
 * creation; after recreation the fields come from saved state. createLoader, createListData and
 * createAdapter give the PagedItemFragment base its request, its list and its adapter. A tapped
 * row opens ReportExaminationDetailActivity with that item.
 */
package com.lanrelor.rubik.report;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.report_zhejiangshengertong.R;
import com.lanrelor.rubik.report.adapter.ListItemExaminationAdapter;
import com.lanrelor.rubik.report.model.ExaminationListItemMode;
import com.lanrelor.rubik.report.task.ExaminationListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class ReportExaminationListFragment extends PagedItemFragment {

    String cardNo;
    String patientName;
    String type;

    /**
     * The platform requires this public no-argument constructor to re-create the fragment. Use
     * newInstance to pass values.
     */
    public ReportExaminationListFragment() {

    }

    @Override
    public final void onLoadFinish(List result) {
        showItems(result);
    }

    public static ReportExaminationListFragment newInstance(String patientName, String cardNo, String type) {
        ReportExaminationListFragment f = new ReportExaminationListFragment();
        Bundle args = new Bundle();
        args.putString("patientName", patientName);
        args.putString("cardNo", cardNo);
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (savedInstanceState == null) {
            Bundle args = getArguments();
            if (args != null) {
                patientName = args.getString("patientName");
                cardNo = args.getString("cardNo");
                type = args.getString("type");
            }
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    protected final List createListData() {
        return new ArrayList();
    }

    @Override
    protected final ListPagerRequestListener createLoader() {
        ExaminationListTask task = new ExaminationListTask(getActivity(), this);
        // Unlike the assay list, this request also sends the patient name: cardNo as medicareID,
        // patientName as patName and type as chooseDate.
        task.pageRequest.add("medicareID", cardNo);
        task.pageRequest.add("patName", patientName);
        task.pageRequest.add("chooseDate", type);
        return task;
    }

    @Override
    protected final FactoryAdapter createAdapter(List items) {
        return new ListItemExaminationAdapter(getActivity(), items);
    }

    public final void showItems(List items) {
        setEmptyText(R.string.tip_no_searh_result);
        // The base method is called directly, because onLoadFinish here forwards to showItems and
        // would otherwise recurse.
        super.onLoadFinish(items);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Clicks are ignored unless isUsable() allows them; the clicked item is passed as the
        // detail screen's "model" extra.
        if (isUsable()) {
            // The row is cast to ExaminationListItemMode, so the adapter's items must be of that
            // type.
            ExaminationListItemMode item = (ExaminationListItemMode) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), ReportExaminationDetailActivity.class);
            intent.putExtra("model", item);
            startActivity(intent);
        }
    }
}
