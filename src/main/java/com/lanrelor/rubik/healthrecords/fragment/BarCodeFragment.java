/*
 * Receives a decoded barcode from the scanner fragment, trims its last character when the host
 * intent's "type" extra is "1", and returns the text to the calling activity under result code 200
 * before finishing that activity.
 */
package com.lanrelor.rubik.healthrecords.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.zxing.Result;
import com.welcu.android.zxingfragmentlib.BarCodeScannerFragment;

public class BarCodeFragment extends BarCodeScannerFragment implements BarCodeScannerFragment.IResultCallback {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Registers this fragment as the scanner's result callback, so result() below receives
        // each decoded scan.
        setmCallBack(this);
    }

    @Override
    public void result(Result result) {
        String type = getActivity().getIntent().getStringExtra("type");
        String barcode = result.getText();
        // For type "1" the last character of the scanned text is dropped
        if ("1".equals(type)) {
            if (!TextUtils.isEmpty(barcode)) {
                // For example, a scan of "123456X" is returned as "123456"; an empty result is
                // passed back unchanged.
                barcode = barcode.substring(0, barcode.length() - 1);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("barcode", barcode);
        getActivity().setResult(200, intent);
        getActivity().finish();
    }
}
