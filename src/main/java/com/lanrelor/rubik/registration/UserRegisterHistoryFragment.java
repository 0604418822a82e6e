/*
 * Shows the paged list of appointment registrations booked under one ID card number. newInstance
 * stores that number in the fragment arguments, and onCreate reads it back before the loader is
 * built. createLoader sends it to the "RegistList" API through ListUserBookHistoryTask, and
 * ListItemRegitserHistoryAdapter draws each loaded record. Tapping a record opens
 * UserRegisterDetailActivity for a result. When that screen returns CancelRegisterTask's
 * cancel-success code, the list is loaded again from the server.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.registration.adapter.ListItemRegitserHistoryAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;
import com.lanrelor.rubik.registration.task.CancelRegisterTask;
import com.lanrelor.rubik.registration.task.ListUserBookHistoryTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;
import zj.health.patient.utils.Toaster;

/**
 * 预约挂号历史记录
 */
public class UserRegisterHistoryFragment extends PagedItemFragment<ListItemRegisterBookHistoryModel> {
    private String idCard;
    /**
     * Request code that tags the detail screen started in onListItemClick, so onActivityResult can
     * tell its result apart from any other.
     */
    private final int REQUEST_CANCLE_REGISTER = 111;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so leaving the detail screen with any other result code keeps the
        // current list without a reload.
        if (requestCode == REQUEST_CANCLE_REGISTER && resultCode == CancelRegisterTask.CANCEL_REGISTER_SUCESS) {
            forceRefresh();
        }
    }

    /**
     * The key "id_card" must match the one read in onCreate. Keeping the value in the arguments
     * lets it survive the system recreating the fragment.
     */
    public static UserRegisterHistoryFragment newInstance(String IdCard) {
        UserRegisterHistoryFragment fragment = new UserRegisterHistoryFragment();
        Bundle data = new Bundle();
        data.putString("id_card", IdCard);
        fragment.setArguments(data);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments() is null for a fragment built without newInstance, so this line depends on
        // newInstance having been used.
        idCard = getArguments().getString("id_card");
    }

    @Override
    protected List<ListItemRegisterBookHistoryModel> createListData() {
        return new ArrayList<>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The divider height is in pixels and is set each time a loader is created.
        getListView().setDividerHeight(20);
        // idCard must already have been read in onCreate, or the request is sent with a null
        // "id_card" parameter.
        return new ListUserBookHistoryTask(getActivity(), this).setAPI("RegistList").setParam("id_card", idCard);
    }

    @Override
    protected FactoryAdapter<ListItemRegisterBookHistoryModel> createAdapter(List<ListItemRegisterBookHistoryModel> items) {
        return new ListItemRegitserHistoryAdapter(getActivity(), items);
    }

    @Override
    public void onLoadFinish(List<ListItemRegisterBookHistoryModel> t) {
        // A null or empty result shows a toast while this list is on its screen (a tab switched
        // away has no screen), and the list is still handed on to the parent.
        if ((t == null || t.size() == 0) && isAdded()) {
            Toaster.showLong(getActivity(), R.string.tip_no_data);
        }
        super.onLoadFinish(t);
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        if (isUsable()) {
            // The row's model supplies the id that the detail screen receives under the "id"
            // extra.
            ListItemRegisterBookHistoryModel model = (ListItemRegisterBookHistoryModel) l.getItemAtPosition(position);
            Intent intent = new Intent(this.getActivity(), UserRegisterDetailActivity.class);
            intent.putExtra("id", model.id);
            // The action is UserRegisterHistoryActivity's history constant, which the detail
            // screen can read to learn how it was opened.
            intent.setAction(UserRegisterHistoryActivity.RegisterHistoryAction);
            // Starting from the fragment rather than its activity routes the result back to this
            // fragment's onActivityResult.
            this.startActivityForResult(intent, REQUEST_CANCLE_REGISTER);
        }
    }
}
