package com.lanrelor.rubik.registration.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * 预约历史记录adapter
 */
public class ListItemBookHistoryAdapter extends FactoryAdapter<ListItemRegisterBookHistoryModel> {

    public ListItemBookHistoryAdapter(Context context, List<ListItemRegisterBookHistoryModel> datas) {
        super(context, datas);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_register_book;
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterBookHistoryModel> createFactory(View view) {
        return new ViewHolder(view);
    }

    class ViewHolder implements ViewHolderFactory<ListItemRegisterBookHistoryModel> {

        TextView name;
        TextView date;
        TextView status;

        public ViewHolder(View view) {
            name = BK.findById(view, R.id.name);
            date = BK.findById(view, R.id.date);
            status = BK.findById(view, R.id.status);
        }

        @Override
        public void init(ListItemRegisterBookHistoryModel item, int position, FactoryAdapter<ListItemRegisterBookHistoryModel> adapter) {
            name.setText(item.doct_name);
            date.setText(item.pre_date + " " + item.week_day);
            status.setText(item.status);
        }
    }
}
