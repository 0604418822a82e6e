/*
 * Shows one page of assay reports for a patient and a date category. The list is loaded in pages
 * by AssayListTask and shown with ListItemAssayAdapter. newInstance packs patient name, card
 * number and type into the arguments, and onCreate copies them into fields on first creation;
 * after recreation the fields come back from saved state. createLoader, createListData and
 * createAdapter give the PagedItemFragment base its request, its list and its adapter. Results
 * pass through showItems, which sets the empty-list text first. Tapping a row sends a
 * PhysicalAssayTask for that item.
 */
package com.lanrelor.rubik.report;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.report_zhejiangshengertong.R;
import com.lanrelor.rubik.report.adapter.ListItemAssayAdapter;
import com.lanrelor.rubik.report.model.AssayListItemMode;
import com.lanrelor.rubik.report.task.AssayListTask;
import com.lanrelor.rubik.report.task.PhysicalAssayTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

public class ReportAssayListFragment extends PagedItemFragment {

    String cardNo;
    public String patientName;
    String type;
    public View loadingView;

    /**
     * The platform needs this empty public constructor to re-create the fragment. Values are
     * passed through newInstance instead.
     */
    public ReportAssayListFragment() {

    }

    @Override
    public final void onLoadFinish(List result) {
        showItems(result);
    }

    public static ReportAssayListFragment newInstance(String patientName, String cardNo, String type) {

        ReportAssayListFragment f = new ReportAssayListFragment();
        Bundle args = new Bundle();
        args.putString("patientName", patientName);
        args.putString("cardNo", cardNo);
        args.putString("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_report_fragment_list, container, false);
        // Kept in a field so that onListItemClick can make it visible once a detail request is
        // sent.
        loadingView = view.findViewById(R.id.loading_view);
        return view;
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
        AssayListTask task = new AssayListTask(getActivity(), this);
        // cardNo is sent as patNo and type as chooseDate. Unlike the examination list, this
        // request does not include patientName.
        task.pageRequest.add("patNo", cardNo);
        task.pageRequest.add("chooseDate", type);
        return task;
    }

    @Override
    protected final FactoryAdapter createAdapter(List items) {
        return new ListItemAssayAdapter(getActivity(), items);
    }

    public final void showItems(List items) {
        setEmptyText(R.string.tip_no_searh_result);
        // The base method is called directly, because onLoadFinish in this class forwards to
        // showItems and would recurse.
        super.onLoadFinish(items);
    }

    @Override
    public final void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Clicks are ignored unless isUsable() allows them.
        if (isUsable()) {
            AssayListItemMode item = (AssayListItemMode) l.getItemAtPosition(position);
            // The item is identified by card number plus the row's itemNo and itemName. No screen
            // is opened here: the request is sent and the loading view is shown.
            PhysicalAssayTask task = new PhysicalAssayTask(getActivity(), this);
            task.request.add("patNo", cardNo);
            task.request.add("partItemNo", item.itemNo);
            task.request.add("partItemName", item.itemName);
            task.request.request();
            loadingView.setVisibility(View.VISIBLE);
        }
    }
}
