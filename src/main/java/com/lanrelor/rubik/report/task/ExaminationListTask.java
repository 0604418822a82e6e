/*
 * Loads the paged examination report list for a ReportExaminationListFragment target. It follows
 * the same paging flow as the assay list but uses a different API name, item type and callback
 * base. requestIndex starts from the first page and requestNext asks the same page request for the
 * next one. The list array of each response is parsed into ExaminationListItemMode objects and
 * passed to the fragment's showItems, and getEventId supplies the event id the callback base uses.
 */
package com.lanrelor.rubik.report.task;

import android.app.Activity;
import android.widget.Toast;

import com.lanrelor.bonreeeventhelper.RequestBonreeCallBackAdapter;
import com.lanrelor.rubik.report.ReportExaminationListFragment;
import com.lanrelor.rubik.report.model.ExaminationListItemMode;
import com.pelvofen.httpclient.RequestFail;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * The examination counterpart of AssayListTask. It reports through the Bonree callback base, so
 * results arrive in onResult rather than result.
 */
public class ExaminationListTask extends RequestBonreeCallBackAdapter implements ListPagerRequestListener {

    /**
     * This field is public so callers can reach the page request directly; the constructor creates
     * it with this task as its callback.
     */
    public AppHttpPageRequest pageRequest;

    public ExaminationListTask(Activity activity, Object target) {
        super(activity, target);
        pageRequest = new AppHttpPageRequest(activity, this);
        pageRequest.setApiName("C001006");
        pageRequest.requestFail = new RequestFail() {
            @Override
            public final void fail(boolean visible, Activity m, int method, String... error) {
                // A failure is shown only when method is non-zero and this fragment is currently
                // visible to the user, using the first error string; otherwise it is dropped
                // without a message.
                if (method != 0 && ((ReportExaminationListFragment) mTarget).getUserVisibleHint()) {
                    Toast.makeText(m, error[0], Toast.LENGTH_SHORT).show();
                }
            }
        };
    }

    @Override
    public final Object parse(JSONObject result) {
        // ParseUtil fills a new list, and if the response has no list array optJSONArray passes it
        // null.
        return ParseUtil.parseList(new ArrayList(), result.optJSONArray("list"), ExaminationListItemMode.class);
    }

    @Override
    public final void onResult(Object result) {
        // The cast depends on parse having returned an ArrayList.
        ArrayList<Object> items = (ArrayList<Object>) result;
        ((ReportExaminationListFragment) mTarget).showItems(items);
    }

    @Override
    public final String getEventId() {
        return "1103";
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
