/*
 * Reuses the rows of ListItemRegitserHistoryAdapter unchanged; it only passes the context and the
 * ListItemRegisterBookHistoryModel list up to that adapter.
 */
package com.lanrelor.rubik.registration.adapter;

import android.content.Context;

import com.lanrelor.rubik.registration.model.ListItemRegisterBookHistoryModel;

import java.util.List;

/**
 * 预约历史记录adapter: the rows of ListItemRegitserHistoryAdapter, for the appointment history.
 */
public class ListItemBookHistoryAdapter extends ListItemRegitserHistoryAdapter {

    public ListItemBookHistoryAdapter(Context context, List<ListItemRegisterBookHistoryModel> datas) {
        super(context, datas);
    }
}
