/*
 * Shows UserTreatedCardModel items as patient rows in the list_item_treat_man layout, the same
 * layout the card adapter uses. The base adapter creates a ViewHolder for each row through
 * createFactory and calls init to fill it. remove drops an item by position and refreshes the
 * whole list.
 */
package com.lanrelor.rubik.user.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanrelor.rubik.user.R;
import com.lanrelor.rubik.user.model.UserTreatedCardModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemTreatManAdapter extends FactoryAdapter<UserTreatedCardModel> {

	public static final String CHECK_CARD_TYPE_TREATE = "01";
	
	public static final String CHECK_CARD_TYPE_SOCIETY = "04";
	
	public static final String CHECK_CARD_TYPE_ONE = "11";

	public ListItemTreatManAdapter(Context context, List<UserTreatedCardModel> datas) {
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

	public void remove(int position) {
		// The same bounds check as a list index applies: a position below zero, or at or past the
		// item count, is ignored.
		if (items != null && items.size() > position && position > -1) {
			items.remove(position);
			notifyDataSetChanged();
		}
	}

	class ViewHolder implements ViewHolderFactory<UserTreatedCardModel> {
		private TextView tv_name;
		private TextView tv_phone;
		private TextView tv_id_card;
		private TextView bind_count;
		private TextView tv_ism;
		private ImageView sex;
		View view;

		public ViewHolder(View view) {
			this.view = view;
			tv_name = BK.findById(view, R.id.name);
		    tv_phone = BK.findById(view, R.id.phone);
			tv_id_card = BK.findById(view, R.id.id_card);
			// bind_count and tv_ism are looked up from the shared layout, which must provide both
			// ids.
			bind_count = BK.findById(view, R.id.bind_count);
			tv_ism = BK.findById(view, R.id.tv_ism);
		}

		@Override
		public void init(UserTreatedCardModel item, int position, FactoryAdapter<UserTreatedCardModel> adapter) {
			// A null item leaves every view untouched.
			if (item != null) {
				tv_name.setText(item.name);
				tv_phone.setText(item.phone);
				tv_id_card.setText(item.id_card);
				// tv_ism gets the same fixed text on every row, whatever the item holds.
				String isM = "非本人";
				// The count label shows defaultFlag in parentheses, so a flag value of 2 appears
				// as (2) after the fixed text.
				bind_count.setText("绑定就诊卡(" + item.defaultFlag + ") ");
				tv_ism.setText(isM);
			}
		}
	}

}
