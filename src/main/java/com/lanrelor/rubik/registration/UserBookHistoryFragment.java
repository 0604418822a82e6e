/*
 * Pages through a patient's appointment history for one ID card. newInstance stores the card in
 * the arguments and onCreate reads it back. createLoader then builds a ListUserBookHistoryTask on
 * the "OrderList" API with it, and its pages arrive in onLoadFinish. Tapping an item opens
 * UserRegisterDetailActivity for a result, and a returned CANCEL_REGISTER_SUCESS reloads the list
 * with forceRefresh.
 */
package com.lanrelor.rubik.registration;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanrelor.rubik.registration.adapter.ListItemBookHistoryAdapter;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;
import com.lanrelor.rubik.registration.task.CancelRegisterTask;
import com.lanrelor.rubik.registration.task.ListUserBookHistoryTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;
import zj.health.patient.utils.Toaster;

public class UserBookHistoryFragment extends PagedItemFragment<ListItemRegisterBookHistoryModel> {
	private String idCard;
    /**
     * Request code that ties the detail screen's result back to this fragment.
     */
    private final int REQUEST_CANCLE_REGISTER = 111;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both checks are needed: any other request or result code leaves the list as it is.
		if(requestCode == REQUEST_CANCLE_REGISTER && resultCode == CancelRegisterTask.CANCEL_REGISTER_SUCESS){
			forceRefresh();
		}
	}

	public static UserBookHistoryFragment newInstance(String idCard) {
		UserBookHistoryFragment f = new UserBookHistoryFragment();
		Bundle data = new Bundle();
		data.putString("id_card", idCard);
		f.setArguments(data);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Expects the fragment to come from newInstance; without arguments this line throws.
		idCard = getArguments().getString("id_card");

	}

	@Override
	protected List<ListItemRegisterBookHistoryModel> createListData() {
		return new ArrayList<ListItemRegisterBookHistoryModel>();
	}

	@Override
	protected ListPagerRequestListener createLoader() {
		return new ListUserBookHistoryTask(getActivity(), this)
				.setAPI("OrderList").setParam("id_card", idCard);
	}

	@Override
	protected FactoryAdapter<ListItemRegisterBookHistoryModel> createAdapter(
			List<ListItemRegisterBookHistoryModel> items) {
		// Gap of 20 pixels between rows.
		getListView().setDividerHeight(20);
		return new ListItemBookHistoryAdapter(getActivity(), items);
	}

	/**
	 * A null or empty page still reaches super after the toast, so the list state is updated
	 * either way. The toast needs this list on its screen: a tab switched away has none.
	 */
	@Override
	public void onLoadFinish(List<ListItemRegisterBookHistoryModel> t) {
		if ((t == null || t.size() == 0) && isAdded()) {
			Toaster.showLong(getActivity(), R.string.tip_no_data);
		}
		super.onLoadFinish(t);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		if (isUsable()) {
			ListItemRegisterBookHistoryModel model = (ListItemRegisterBookHistoryModel) l
					.getItemAtPosition(position);
			Intent intent = new Intent(getActivity(),(UserRegisterDetailActivity.class));
			intent.putExtra("id", model.id);
			// Type 0 plus the appointment-history action make the detail screen fetch
			// "OrderDetails" by this id and offer cancelling.
			intent.putExtra("type",0);
			intent.setAction(UserRegisterHistoryActivity.AppoiontmentHistoryAction);
			startActivityForResult(intent, REQUEST_CANCLE_REGISTER);
		}

	}

}
