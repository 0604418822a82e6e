/*
 * Shows one assay result per row with its name, result, reference range and unit, using the detail
 * row layout. The base adapter passes each list element to ViewHolder.init, which casts it to
 * AssayDetailModel and copies its four string fields into the text views found once when the
 * holder was created.
 */
package com.lanrelor.rubik.report.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.report_zhejiangshengertong.R;
import com.lanrelor.rubik.report.model.AssayDetailModel;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

public class ListItemAssayDetailGeneralAdapter extends FactoryAdapter {

    public ListItemAssayDetailGeneralAdapter(Context c, List l) {
        super(c, l);
    }

    @Override
    protected final FactoryAdapter.ViewHolderFactory createFactory(View view) {
        return new ViewHolder(view);
    }

    @Override
    protected final int getLayoutResourceId() {
        return R.layout.list_item_assay_detail_general;
    }

    class ViewHolder implements FactoryAdapter.ViewHolderFactory {

        /**
         * These views are looked up once per inflated row and reused each time the row is rebound
         * to another element.
         */
        TextView nameView, resultView, rangeView, unitView;

        ViewHolder(View v) {
            nameView = BK.findById(v, R.id.item_name);
            resultView = BK.findById(v, R.id.item_result);
            rangeView = BK.findById(v, R.id.item_range);
            unitView = BK.findById(v, R.id.item_unit);
        }

        @Override
        public final void init(Object obj, int position, FactoryAdapter adapter1) {
            // Every element must be an AssayDetailModel. Each field goes to its own view, so the
            // order of the setText calls has no effect.
            AssayDetailModel item = (AssayDetailModel) obj;
            nameView.setText(item.name);
            resultView.setText(item.result);
            unitView.setText(item.unit);
            rangeView.setText(item.range);
        }

    }
}
