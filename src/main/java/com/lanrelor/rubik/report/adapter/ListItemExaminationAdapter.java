/*
 * Renders examination list entries into the same row layout that the assay list uses, so both
 * report lists look alike. The base adapter inflates the row, creates a ViewHolder on it and
 * passes each element to init, which casts it to ExaminationListItemMode and shows its report name
 * and report time.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.report_zhejiangshengertong.R;
import com.lanrelor.rubik.report.model.ExaminationListItemMode;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemExaminationAdapter extends FactoryAdapter {

    private Context context;

    public ListItemExaminationAdapter(Context c, List l) {
        super(c, l);
        context = c;
    }

    @Override
    protected final FactoryAdapter.ViewHolderFactory createFactory(View view) {
        return new ListItemExaminationAdapter.ViewHolder(view);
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
            ExaminationListItemMode item = (ExaminationListItemMode) obj;
            nameView.setText(item.reportName);
            timeView.setText(item.reportTime);
        }

    }
}
