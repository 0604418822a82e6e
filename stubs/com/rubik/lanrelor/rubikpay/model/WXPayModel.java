/*
 * Stand-in for the WeChat pay service's library (not the real one): it holds the prepay fields of
 * a unified order and, through WeiXinPayUtils, answers unpaid unless a test's own call sets paid.
 */
package com.rubik.lanrelor.rubikpay.model;

import org.json.JSONObject;

/**
 * The fields of a WeChat pay request, as the hospital's unified-order reply gives them.
 */
public class WXPayModel {

    public String appid;

    public String partnerid;

    public String prepayid;

    public String packageValue;

    public String noncestr;

    public String timestamp;

    public String sign;

    public WXPayModel(JSONObject json) {
        appid = json.optString("appid");
        partnerid = json.optString("partnerid");
        prepayid = json.optString("prepayid");
        packageValue = json.optString("package");
        noncestr = json.optString("noncestr");
        timestamp = json.optString("timestamp");
        sign = json.optString("sign");
    }
}
