/*
 * Fetches the result lines of one assay report in a single request without paging and, on success,
 * opens the assay detail screen with them. It hides the fragment's loading view first, then puts
 * the parsed AssayDetailModel list into the intent under "models" along with the fragment's
 * patient name.
 */
package com.lanrelor.rubik.report.task;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.lanrelor.bonreeeventhelper.RequestBonreeCallBackAdapter;
import com.lanrelor.rubik.report.ReportAssayDetailActivity;
import com.lanrelor.rubik.report.ReportAssayListFragment;
import com.lanrelor.rubik.report.model.AssayDetailModel;
import com.pelvofen.httpclient.adapter.AppHttpRequest;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.utils.ParseUtil;

public class PhysicalAssayTask extends RequestBonreeCallBackAdapter {

    public AppHttpRequest request;

    public PhysicalAssayTask(Activity activity, Object target) {
        super(activity, target);
        request = new AppHttpRequest(activity, this);
        request.setApiName("C001005");
    }

    @Override
    public final Object parse(JSONObject result) {
        // null is passed where the list tasks pass a new ArrayList, so the list that ParseUtil
        // returns is what reaches onResult.
        return ParseUtil.parseList(null, result.optJSONArray("list"), AssayDetailModel.class);
    }

    @Override
    public final void onResult(Object result) {
        ArrayList<Object> items = (ArrayList<Object>) result;
        // Only a ReportAssayListFragment target gets the result; for any other target the parsed
        // items are dropped and no screen opens.
        if (mTarget instanceof ReportAssayListFragment) {
            ReportAssayListFragment fragment = (ReportAssayListFragment) mTarget;
            fragment.loadingView.setVisibility(View.GONE);
            // putExtra with an ArrayList resolves to the Serializable overload, so every model
            // must be serializable for the intent to be delivered.
            fragment.startActivity(new Intent(fragment.getActivity(), ReportAssayDetailActivity.class)
                    .putExtra("models", items).putExtra("patientName", fragment.patientName));
        }
    }

    @Override
    public final String getEventId() {
        return "1103";
    }

}
