package zj.health.patient;

import android.app.Activity;
import android.os.Message;

import com.pelvofen.httpclient.RequestCallback;

import zj.health.patient.activitys.base.BaseLoadViewActivity;
import zj.health.patient.activitys.base.BaseLoadingActivity;

/**
 * Base of the tasks: holds the activity and the target the result goes to, shows the loading UI
 * of a BaseLoadingActivity or BaseLoadViewActivity while the request runs, and has the track hooks.
 */
public abstract class RequestCallBackAdapter<T> implements RequestCallback<T> {

    protected Activity mActivity;
    protected Object mTarget;

    public RequestCallBackAdapter(Activity activity, Object target) {
        this.mActivity = activity;
        this.mTarget = target;
    }

    public Object getTarget() {
        return mTarget;
    }

    @Override
    public void beforeRequest() {
        trackStart();
        setLoading(true);
    }

    @Override
    public void finishRequest(Message msg) {
        trackStop();
        setLoading(false);
    }

    /**
     * By default a result goes to trackSuccess, which hands it to handleResult.
     */
    @Override
    public void result(T t) {
        trackSuccess(t);
    }

    public void trackStart() {
    }

    public int trackStop() {
        return 0;
    }

    public void trackSuccess(T result) {
        handleResult(result);
    }

    public void handleResult(T result) {
    }

    @Override
    public int getSuccess() {
        return 0;
    }

    @Override
    public int getError() {
        return -1;
    }

    @Override
    public int getError(int errorCode) {
        return 0;
    }

    private void setLoading(boolean show) {
        if (mActivity instanceof BaseLoadingActivity) {
            ((BaseLoadingActivity<?>) mActivity).setLoading(show);
        } else if (mActivity instanceof BaseLoadViewActivity) {
            ((BaseLoadViewActivity<?>) mActivity).setLoading(show);
        }
    }
}
