/*
 * Stand-in for the Bonree APM agent (not the agent): the clicks of the crash trail are taken and
 * dropped; nothing is kept or sent anywhere.
 */
package com.bonree.agent.android.harvest.crash;

import android.view.View;

public class CrashTrail {

    private static final CrashTrail INSTANCE = new CrashTrail();

    public static CrashTrail getInstance() {
        return INSTANCE;
    }

    public void onClickEventEnter(View view, Object source) {
    }
}
