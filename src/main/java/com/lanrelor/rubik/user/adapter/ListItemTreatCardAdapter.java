/*
 * Shows UserTreatedCardModel items as list rows built from the list_item_treat_man layout. The
 * base adapter asks createFactory for a ViewHolder for each row and calls its init to fill that
 * row. remove lets callers drop one item in place and refresh the list.
 */
package com.lanrelor.rubik.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.model.UserTreatedCardModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemTreatCardAdapter extends FactoryAdapter<UserTreatedCardModel> {

	public static final String CHECK_CARD_TYPE_TREATE = "01";
	
	public static final String CHECK_CARD_TYPE_SOCIETY = "04";
	
	public static final String CHECK_CARD_TYPE_ONE = "11";

	public ListItemTreatCardAdapter(Context context, List<UserTreatedCardModel> datas) {
		super(context, datas);
	}

	@Override
	protected ViewHolderFactory<UserTreatedCardModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_treat_man;
	}

	/**
	 * Out-of-range positions are ignored. With three items, remove(3) and remove(-1) change
	 * nothing, while remove(0) drops the first item and triggers a full redraw.
	 */
	public void remove(int position) {
		if (items != null && items.size() > position && position > -1) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}

	class ViewHolder implements ViewHolderFactory<UserTreatedCardModel> {
		private TextView tv_name;
		private TextView phone;
		private TextView idcard;
		private TextView tv_treat_card;
		View view;

		public ViewHolder(View view) {
			this.view = view;
			// Views are looked up once here and reused by init, so the layout must contain the
			// name, tv_ism, phone and id_card ids.
			tv_name = BK.findById(view, R.id.name);
			tv_treat_card = BK.findById(view, R.id.tv_ism);
			phone = BK.findById(view, R.id.phone);
			idcard = BK.findById(view, R.id.id_card);
		}

		@Override
		public void init(UserTreatedCardModel item, int position, FactoryAdapter<UserTreatedCardModel> adapter) {
			// A null item leaves the row's views with whatever text they already held.
			if (item != null) {
				tv_name.setText(item.name);
				// In this adapter the tv_ism view shows the card number.
				tv_treat_card.setText(item.card_no);
				phone.setText(item.phone);
				idcard.setText(item.id_card);
			}
		}
	}

}
