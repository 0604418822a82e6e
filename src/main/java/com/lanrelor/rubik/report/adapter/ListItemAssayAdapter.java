/*
 * Binds assay list entries to rows of the shared report row layout. The base adapter inflates the
 * layout id from getLayoutResourceId, asks createFactory for a holder built on that row, and calls
 * the holder's init with each list element. Each element must be an AssayListItemMode, whose item
 * name and print time fill the two text views.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.report_zhejiangshengertong.R;
import com.lanrelor.rubik.report.model.AssayListItemMode;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemAssayAdapter extends FactoryAdapter {

    private Context context;

    public ListItemAssayAdapter(Context c, List l) {
        super(c, l);
        context = c;
    }

    @Override
    protected final FactoryAdapter.ViewHolderFactory createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected final int getLayoutResourceId() {
        return R.layout.list_item_report;
    }

    class ViewHolder implements FactoryAdapter.ViewHolderFactory {
        TextView nameView;
        TextView timeView;

        ViewHolder(View v) {
            nameView = BK.findById(v, R.id.tv_report_name);
            timeView = BK.findById(v, R.id.tv_report_time);
        }

        @Override
        public final void init(Object obj, int position, FactoryAdapter adapter1) {
            AssayListItemMode item = (AssayListItemMode) obj;
            nameView.setText(item.itemName);
            timeView.setText(item.printTime);
        }

    }
}
