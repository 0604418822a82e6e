/*
 * Lists a hospital's departments of one type page by page and reports taps on the event bus.
 * newInstance puts the type and hospital id in the arguments, onCreate reads both back, and
 * createLoader passes them to a DepartListTask. Rows are bound by ListItemDepartAdapter. A tap
 * does not open anything: it posts a DepartEvent with the department's id and name for whichever
 * subscriber listens.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.doctor.adapter.ListItemDepartAdapter;
import com.lanrelor.rubik.doctor.event.DepartEvent;
import com.lanrelor.rubik.doctor.model.ListItemDepart;
import com.lanrelor.rubik.doctor.task.DepartListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BusProvider;
import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * The departments of a hospital. A tapped department is posted on the bus as a DepartEvent.
 */
public class DepartClassFragment extends PagedItemFragment<ListItemDepart> {

    private int type;
    private long hospitalId;

    public static DepartClassFragment newInstance(int type, long hospitalId) {
        DepartClassFragment f = new DepartClassFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putLong("hospital_id", hospitalId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
        // createLoader sends these two fields, so they must be set before it is called. A key
        // missing from the arguments reads as 0.
        hospitalId = getArguments().getLong("hospital_id");
    }

    @Override
    protected List<ListItemDepart> createListData() {
        return new ArrayList<ListItemDepart>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        return new DepartListTask(getActivity(), this).setParams(type, hospitalId);
    }

    @Override
    protected FactoryAdapter<ListItemDepart> createAdapter(List<ListItemDepart> items) {
        return new ListItemDepartAdapter(getActivity(), items);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Posts only while isUsable holds. The row's item is read from the ListView at the tapped
        // position and cast, so the adapter must hold ListItemDepart objects.
        if (isUsable()) {
            ListItemDepart item = (ListItemDepart) l.getItemAtPosition(position);
            BusProvider.getInstance().post(new DepartEvent(item.id, item.name));
        }
    }
}
