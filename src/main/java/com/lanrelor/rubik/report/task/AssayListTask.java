/*
 * Loads the paged assay report list for a ReportAssayListFragment, which must be the target passed
 * in. The fragment drives paging through requestIndex for the first page and requestNext for later
 * ones, and both go through the same page request object. The list array of each response is
 * parsed into AssayListItemMode objects and handed to the fragment's showItems.
 */
package com.lanrelor.rubik.report.task;

import android.app.Activity;
import android.widget.Toast;

import com.lanrelor.rubik.report.ReportAssayListFragment;
import com.lanrelor.rubik.report.model.AssayListItemMode;
import com.pelvofen.httpclient.RequestFail;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

public class AssayListTask extends RequestCallBackAdapter implements ListPagerRequestListener {

    public AppHttpPageRequest pageRequest;

    public AssayListTask(Activity activity, Object target) {
        super(activity, target);
        pageRequest = new AppHttpPageRequest(activity, this);
        pageRequest.setApiName("C001004");
        pageRequest.requestFail = new RequestFail() {
            @Override
            public final void fail(boolean visible, Activity m, int method, String... error) {
                // An error is toasted only when method is non-zero and the fragment is the one
                // visible to the user, so a hidden pager page stays quiet; the message shown is
                // the first error string.
                if (method != 0 && ((ReportAssayListFragment) mTarget).getUserVisibleHint()) {
                    Toast.makeText(m, error[0], Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    public final Object parse(JSONObject result) {
        // optJSONArray returns null when the key is missing or is not an array, and that null goes
        // to ParseUtil together with a new list.
        return ParseUtil.parseList(new ArrayList(), result.optJSONArray("list"), AssayListItemMode.class);
    }

    @Override
    public final void result(Object result) {
        // This is an unchecked cast: result is whatever parse returned.
        ArrayList<Object> items = (ArrayList<Object>) result;
        ((ReportAssayListFragment) mTarget).showItems(items);
    }

    @Override
    public final void requestNext() {
        pageRequest.request();
    }

    @Override
    public final void requestIndex() {
        pageRequest.requestInit();
    }

    @Override
    public final boolean hasMore() {
        return pageRequest.isEnd();
    }

}
