/*
 * Stand-in for the WeChat pay service's library (not the real one): it answers unpaid unless a
 * test's own call sets paid.
 */
package com.rubik.lanrelor.rubikpay.utils;

/**
 * Receives the outcome of a payment: 0 paid, -1 failed, -2 cancelled (WeChat's codes).
 */
public interface PayFinishCallBack {
    void loadFinish(int code);
}
