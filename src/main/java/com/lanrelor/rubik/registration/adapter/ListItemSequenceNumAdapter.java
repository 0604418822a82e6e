/*
 * Shows queue-position rows in list_item_sequence_num. Each row shows how many people wait ahead,
 * the department, the user's queue number, a two-line category label and the count of return
 * visits. The base FactoryAdapter creates one ViewHolder per inflated row and calls init for each
 * item.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.SequenceNumModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 我的人数(适配器)
 * 
 */
public class ListItemSequenceNumAdapter extends
		FactoryAdapter<SequenceNumModel> {

	public ListItemSequenceNumAdapter(Context context,
			List<SequenceNumModel> dataList) {
		super(context, dataList);
	}

	@Override
	protected int getLayoutResourceId() {
		return R.layout.list_item_sequence_num;
	}

	@Override
	protected ViewHolderFactory<SequenceNumModel> createFactory(View view) {
		return new ViewHolder(view);
	}

	class ViewHolder implements ViewHolderFactory<SequenceNumModel> {

		TextView sequence_num; // 前面还没人
		TextView depart; // 科室
		TextView sequence_count; // 我的序号
		TextView type; // 分类数据
		TextView sequence_return_count; // 复诊人数

		public ViewHolder(View view) {
			sequence_num = BK.findById(view, R.id.sequence_num);
			depart = BK.findById(view, R.id.dept_name);
			sequence_count = BK.findById(view, R.id.sequence_count);
			type = BK.findById(view, R.id.type);
			sequence_return_count = BK.findById(view, R.id.sequence_return_count);
		}

		@Override
		public void init(SequenceNumModel item, int position,
				FactoryAdapter<SequenceNumModel> adapter) {
			sequence_num.setText(item.wait_count);
			depart.setText(item.dept_name);
			// Fixed labels are prefixed to the queue number and the return count, and each value
			// is appended as text.
			sequence_count.setText("我的序号:" + item.queue_no);
			// Only a data_type of exactly "0" picks the outpatient/medical-technology label. Any
			// other value, including null, picks the pharmacy label, and "0".equals avoids a null
			// check.
			type.setText("0".equals(item.data_type) ? "门诊\n医技" : "药房\n取药");
			sequence_return_count.setText("复诊人数:" + item.return_count);
		}
	}

}
