/*
 * Stand-in for the WeChat pay service's library (not the real one): the pay request made from a
 * unified order's reply. WeiXinPayUtils answers unpaid unless a test's own call sets paid, so no
 * field of the reply is read.
 */
package com.rubik.lanrelor.rubikpay.model;

import org.json.JSONObject;

/**
 * A WeChat pay request, made from the hospital's unified-order reply.
 */
public class WXPayModel {

    public WXPayModel(JSONObject json) {
    }
}
