/*
 * Stand-in for the WeChat pay service (not the real one): no WeChat app and no payment. Every pay
 * request is answered unpaid (code -1) unless a test's own call to answerPaid(true) sets paid.
 */
package com.rubik.lanrelor.rubikpay.utils;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.rubik.lanrelor.rubikpay.model.WXPayModel;

public class WeiXinPayUtils {

    public static final int PAID = 0;
    public static final int UNPAID = -1;

    private static boolean paid;

    /** For tests only: makes the following pay requests answer paid (true) or unpaid (false). */
    public static void answerPaid(boolean answer) {
        paid = answer;
    }

    /**
     * Hands the pay request to the pay service; the answer reaches the callback later on the main
     * thread, as WeChat's does.
     */
    public static void onLoadWXPayFinish(Activity activity, WXPayModel model, final PayFinishCallBack callBack) {
        final int code = paid ? PAID : UNPAID;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callBack.loadFinish(code);
            }
        });
    }
}
