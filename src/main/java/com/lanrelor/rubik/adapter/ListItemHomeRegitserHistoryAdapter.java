/*
 * Binds register-history rows in a list: the adapter uses the list_item_home_register_history
 * layout, and its ViewHolder caches each row's text views and fills them from a
 * ListItemRegisterBookHistoryModel.
 */
package com.lanrelor.rubik.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.patient.lfsrmyy.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemHomeRegitserHistoryAdapter extends FactoryAdapter<ListItemRegisterBookHistoryModel> {

	public ListItemHomeRegitserHistoryAdapter(Context context,
			List<ListItemRegisterBookHistoryModel> mData) {
		super(context, mData);
	}

	@Override
	protected ViewHolderFactory<ListItemRegisterBookHistoryModel> createFactory(
			View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_home_register_history;
	}

	class ViewHolder implements ViewHolderFactory<ListItemRegisterBookHistoryModel> {

		TextView code;
		TextView dept;
		TextView source;
		TextView time;

		public ViewHolder(View root) {
			dept = BK.findById(root, R.id.home_register_his_dept);
			source = BK.findById(root, R.id.home_register_his_source);
			time = BK.findById(root, R.id.home_register_his_time);
			code = BK.findById(root, R.id.home_register_his_code);
		}

		@Override
		public void init(ListItemRegisterBookHistoryModel item, int position,
				FactoryAdapter<ListItemRegisterBookHistoryModel> fa) {
			dept.setText(item.clinicName);
			// Date and weekday share one view, separated by two spaces.
			time.setText(item.pre_date + "  " + item.week_day);
			// The view held as code shows the doctor's name.
			code.setText(item.doct_name);
		}
	}
}
