/*
 * Shared constants and view helpers for the patient tests, built on AppTest for its server, login
 * and waitFor.
 */
package com.lanrelor.rubik.user;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;


import org.robolectric.RuntimeEnvironment;


import testsupport.AppTest;

/** Helpers of the patient tests: a logged-in account on the stand-in server, texts of views. */
abstract class PatientsTestBase extends AppTest {

    /**
     * The account phone that login registers and that server.account looks up.
     */
    static final String PHONE = "13800000001";
    /**
     * A valid holder ID number; the refused helper changes only its last digit to get an invalid
     * one.
     */
    static final String ID_WANG = "330125199004153021";

    /**
     * Name and address are fixed, so callers vary only the ID number and the phone.
     */
    static void fillHolder(Activity a, String idcard, String phone) {
        ((EditText) a.findViewById(R.id.name)).setText("王芳");
        ((EditText) a.findViewById(R.id.idcard)).setText(idcard);
        ((EditText) a.findViewById(R.id.phone)).setText(phone);
        ((EditText) a.findViewById(R.id.address)).setText("杭州市余杭区临平街道15号");
    }

    static void set(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * Resolves string resources through the Robolectric application so toasts can be compared with
     * them.
     */
    static String str(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }
}
