/*
 * Runs one call for a RequestCallback and reports its outcome to the main thread as a Message
 * whose what is the code. The code is 200 with the parsed value, the server's own "R" code with
 * its text, or NET_ERROR or PARSE_ERROR with a resource text. Subclasses supply the envelope
 * through getParams and the reading of a reply through getParse, and preRequest can veto a call.
 * When the reply is dropped because its Activity has closed, neither result nor finishRequest
 * runs.
 */
package com.pelvofen.httpclient.abs;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.lanrelor.resource.AppContext;
import com.pelvofen.httpclient.RequestCallback;
import com.pelvofen.httpclient.RequestFail;
import com.pelvofen.httpclient.RequestToast;
import com.pelvofen.httpclient.adapter.AppHttpResult;
import com.pelvofen.httpclient.adapter.AppResponse;
import com.pelvofen.httpclient.client.HttpClient;
import com.pelvofen.httpclient.exception.AppHttpException;
import com.pelvofen.httpclient.exception.AppPaserException;

import org.json.JSONObject;

/**
 * A request: beforeRequest on the calling (main) thread, the HTTP exchange and parse on a
 * background thread, then result or the failure handler, and finishRequest, on the main thread.
 * A reply to an Activity that is finishing or destroyed is dropped.
 */
public abstract class AbsAppContextHttpRequest<R extends AppHttpResult, V> {

    /** Code of a failed connection. */
    public static final int NET_ERROR = -1;
    /** Code of a reply that could not be read. */
    public static final int PARSE_ERROR = -2;

    /**
     * This is kept as given so deliver can test whether it is an Activity. HttpClient itself takes
     * only the application context.
     */
    private final Context context;
    private final RequestCallback<V> callback;
    private final HttpClient httpClient;
    private RequestToast failToast;
    /** This request's own RequestFail, in place of the app-wide one. */
    public RequestFail requestFail;

    public AbsAppContextHttpRequest(Context context, RequestCallback<V> callback) {
        this.context = context;
        this.callback = callback;
        this.httpClient = new HttpClient(context);
    }

    /** The envelope to send (HttpClient.getRequestParams). */
    public abstract JSONObject getParams();

    public abstract R getParse(AppResponse appResponse) throws AppPaserException;

    public boolean preRequest() {
        return true;
    }

    public AppResponse httpRequest() throws AppHttpException {
        String params;
        // HttpClient.mLock is a single static lock, so building the envelope string is serialized
        // across all requests. The POST that follows runs outside the lock.
        synchronized (HttpClient.mLock) {
            params = getParams().toString();
        }
        return httpClient.post(params, null);
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public String getSession() {
        return AppContext.session;
    }

    /** Replaces the app-wide RequestFail for this request. */
    public void setFailToast(RequestToast failToast) {
        this.failToast = failToast;
    }

    /**
     * When preRequest returns false, nothing runs, not even beforeRequest or finishRequest. Each
     * call starts its own thread and Handler, so one object can be requested again.
     */
    public void request() {
        if (!preRequest()) {
            return;
        }
        callback.beforeRequest();
        // The Handler is bound to the main looper, so deliver runs on the main thread whichever
        // thread called request.
        final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                deliver(msg);
                return true;
            }
        });
        new Thread(new Runnable() {
            @Override
            public void run() {
                Message msg;
                try {
                    R result = getParse(httpRequest());
                    // Only "R" equal to 200 counts as success, and only then is callback.parse
                    // run. For example, a body of {"R":500,"msg":""} skips parse and goes out as
                    // code 500 with the server-error text.
                    if (result.code() == AppHttpResult.SUCCESS) {
                        msg = handler.obtainMessage(AppHttpResult.SUCCESS, callback.parse(result.json()));
                    } else {
                        // The server's "msg" is used as the error text. When it is empty, the text
                        // falls back to the server-error resource.
                        String text = result.message();
                        if (TextUtils.isEmpty(text)) {
                            text = context.getString(com.lanrelor.resource.R.string.net_server_error);
                        }
                        msg = handler.obtainMessage(result.code(), text);
                    }
                } catch (AppHttpException e) {
                    // A connection failure or timeout from HttpClient.post becomes NET_ERROR.
                    msg = handler.obtainMessage(NET_ERROR, context.getString(com.lanrelor.resource.R.string.net_error));
                } catch (AppPaserException | RuntimeException e) {
                    // An unreadable body, a throw from callback.parse, or any RuntimeException on
                    // this thread becomes PARSE_ERROR, so the thread always posts a message.
                    msg = handler.obtainMessage(PARSE_ERROR, context.getString(com.lanrelor.resource.R.string.net_data_error));
                }
                handler.sendMessage(msg);
            }
        }).start();
    }

    @SuppressWarnings("unchecked")
    private void deliver(Message msg) {
        // When the context is not an Activity, nothing is dropped and the failure handlers receive
        // a null activity.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity != null && (activity.isFinishing() || activity.isDestroyed())) {
            return; // its screen has closed: the reply is dropped
        }
        if (msg.what == AppHttpResult.SUCCESS) {
            callback.result((V) msg.obj);
            // The toast is shown after result, and only for a resource id above 0.
            if (callback.getSuccess() > 0) {
                Toast.makeText(context, callback.getSuccess(), Toast.LENGTH_SHORT).show();
            }
        } else {
            // Only the first matching handler reports: failToast, then requestFail, then the
            // app-wide RequestFail, and that last one only when getError() is nonzero.
            // getError(int) is not consulted here.
            if (failToast != null) {
                failToast.show(activity, msg.what, (String) msg.obj);
            } else if (requestFail != null) {
                requestFail.fail(true, activity, msg.what, (String) msg.obj);
            } else if (callback.getError() != 0) {
                AppContext.appContext().getRequestFail().fail(true, activity, msg.what, (String) msg.obj);
            }
        }
        // This runs after both success and failure, with the same Message, so a callback can end
        // its loading state here.
        callback.finishRequest(msg);
    }
}
