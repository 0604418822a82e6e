/*
 * Acts as both the paging request's callback and the fragment's loader. requestIndex and
 * requestNext start the request. parse turns each reply into a list, and result appends that list
 * to the fragment.
 */
package zj.health.patient.ui;

import android.app.Activity;

import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages one list API into its PagedItemFragment target: each page's "list" rows become models
 * through their (JSONObject) constructor. As with every paged task, hasMore() returns isEnd().
 */
public class PagedListTask<T> extends RequestCallBackAdapter<ArrayList<T>> implements ListPagerRequestListener {

    protected AppHttpPageRequest<ArrayList<T>> appHttpPageRequest;
    private final Class<T> model;

    public PagedListTask(Activity context, Object target, String apiName, Class<T> model) {
        super(context, target);
        this.model = model;
        // Passing this makes the task the callback of its own request, so replies reach parse and
        // result on this same object.
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<T>>(context, this);
        appHttpPageRequest.setApiName(apiName);
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }

    /**
     * This override replaces the base result, so trackSuccess and handleResult never run. The
     * target must be a PagedItemFragment of the same item type, or the cast throws.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void result(ArrayList<T> result) {
        ((PagedItemFragment<T>) getTarget()).onLoadFinish(result);
    }

    @Override
    public ArrayList<T> parse(JSONObject json) throws AppPaserException {
        // A reply without a "list" array gives an empty page. T needs a public (JSONObject)
        // constructor, or ParseUtil throws IllegalArgumentException.
        return ParseUtil.parseList(new ArrayList<T>(), json.optJSONArray("list"), model);
    }
}
