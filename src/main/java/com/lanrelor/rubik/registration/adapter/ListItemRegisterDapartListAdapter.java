/*
 * Lists departments and narrows them by a search string. getFilter hands out one lazily created
 * filter. Its performFiltering runs off the UI thread and keeps the departments whose dept_name
 * contains the query, ignoring case. publishResults then runs on the UI thread and swaps the
 * adapter's items for the matches. The first run snapshots the full list into mOriginalValues, and
 * later runs filter that snapshot, so clearing the query brings every department back.
 */
package com.lanrelor.rubik.registration.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.lanrelor.rubik.registration.R;
import com.lanrelor.rubik.registration.model.ListItemRegisterDepartModel;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemRegisterDapartListAdapter extends FactoryAdapter<ListItemRegisterDepartModel> implements Filterable {

	public ListItemRegisterDapartListAdapter(Context context) {
        super(context);
    }

    public ListItemRegisterDapartListAdapter(Context context,
            List<ListItemRegisterDepartModel> departments) {
        super(context, departments);
    }
    /**
     * Guards the copies of mOriginalValues taken on the filtering thread.
     */
    private final Object mLock = new Object();
    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_register_dept;
    }

    @Override
    protected ViewHolderFactory<ListItemRegisterDepartModel> createFactory(
            View view) {
        return new ViewHolder(view);
    }

    class ViewHolder extends ViewHolderFactoryAdapter<ListItemRegisterDepartModel> {

        TextView dept_name;

        public ViewHolder(View view) {
            dept_name = BK.findById(view, R.id.dept_name);
        }

        @Override
        public void init(ListItemRegisterDepartModel item) {
            dept_name.setText(item.dept_name);
        }

    }


    /**
     * Created on the first getFilter call and reused afterwards, so all queries share one
     * snapshot.
     */
    private DiseaseLetterFilter mFilter;

    /**
     * Null until the first filtering run. It is not refreshed here afterwards, so filtering always
     * works on the list as it stood at that first run.
     */
    private ArrayList<ListItemRegisterDepartModel> mOriginalValues = null;
    @Override
    public Filter getFilter() {
        if (mFilter == null) {
            mFilter = new DiseaseLetterFilter();
        }
        return mFilter;
    }

    @SuppressLint("DefaultLocale")
    private class DiseaseLetterFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence prefix) {
            FilterResults results = new FilterResults();
            // The snapshot is taken from items before any results replace them, so it holds the
            // unfiltered list.
            if (mOriginalValues == null) {
                synchronized (mLock) {
                    mOriginalValues = new ArrayList<ListItemRegisterDepartModel>(items);
                }
            }
            // A null or empty query returns a copy of the whole snapshot.
            if (prefix == null || prefix.length() == 0) {
                ArrayList<ListItemRegisterDepartModel> list;
                synchronized (mLock) {
                    list = new ArrayList<ListItemRegisterDepartModel>(mOriginalValues);
                }
                results.values = list;
                results.count = list.size();
            } else {
                // Both sides are lowercased with the default locale, which is why the
                // DefaultLocale lint warning is suppressed.
                String prefixString = prefix.toString().toLowerCase();
                ArrayList<ListItemRegisterDepartModel> values;
                synchronized (mLock) {
                    values = new ArrayList<ListItemRegisterDepartModel>(mOriginalValues);
                }
                int count = values.size();
                ArrayList<ListItemRegisterDepartModel> newValues = new ArrayList<ListItemRegisterDepartModel>();

                for (int i = 0; i < count; i++) {
                    ListItemRegisterDepartModel value = values.get(i);
                    final String valueText = value.dept_name.toLowerCase();

                    // Matching uses contains, not startsWith. For example, the query "ENT" becomes
                    // "ent" and keeps both "ENT" and "Dentistry".
                    if (valueText.contains(prefixString)) {
                        newValues.add(value);
                    }
                }
                results.values = newValues;
                results.count = newValues.size();
            }

            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint,
                FilterResults results) {
            // The matches replace the visible items, while mOriginalValues keeps the full list for
            // the next query.
            items = (List<ListItemRegisterDepartModel>) results.values;
            if (results.count >= 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }

    }


}
