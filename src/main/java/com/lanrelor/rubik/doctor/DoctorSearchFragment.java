/*
 * Searches doctors by keyword and lists the results page by page. A tapped row opens
 * DoctorDetailActivity. The keyword comes from the arguments in onCreate or from setKeyword, and
 * createLoader hands the current value to a DoctorSearchListTask. A changed keyword therefore
 * reaches the server only through a loader built after the change. An empty result shows the
 * no-search-result text.
 */
package com.lanrelor.rubik.doctor;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.doctor.adapter.ListItemDoctorAdapter;
import com.lanrelor.rubik.doctor.model.ListItemDoctor;
import com.lanrelor.rubik.doctor.task.DoctorSearchListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * The doctors whose name holds the keyword; a row opens the doctor's detail.
 */
public class DoctorSearchFragment extends PagedItemFragment<ListItemDoctor> {

    private String keyword;

    public static DoctorSearchFragment newInstance(String keyword) {
        DoctorSearchFragment f = new DoctorSearchFragment();
        Bundle args = new Bundle();
        args.putString("keyword", keyword);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        keyword = getArguments().getString("keyword");
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setEmptyText(R.string.tip_no_searh_result);
    }

    /**
     * Changes only the field. A loader already built keeps the keyword it was given, and the
     * arguments still hold the old one, so a recreated fragment goes back to the original keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    protected List<ListItemDoctor> createListData() {
        return new ArrayList<ListItemDoctor>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new DoctorSearchListTask(getActivity(), this).setParams(keyword);
    }

    @Override
    protected FactoryAdapter<ListItemDoctor> createAdapter(List<ListItemDoctor> items) {
        return new ListItemDoctorAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            ListItemDoctor doctor = (ListItemDoctor) l.getItemAtPosition(position);
            Intent intent = new Intent(getActivity(), DoctorDetailActivity.class);
            // The detail screen is started with the doctor's id and name under the class_id and
            // class_name keys.
            intent.putExtra("class_id", doctor.id);
            intent.putExtra("class_name", doctor.name);
            startActivity(intent);
        }
    }
}
