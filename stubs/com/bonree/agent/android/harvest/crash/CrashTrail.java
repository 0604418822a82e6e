/*
 * Stand-in for the Bonree APM agent (not the agent): the click trail kept for crash reports is
 * recorded in memory and nothing is sent anywhere.
 */
package com.bonree.agent.android.harvest.crash;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class CrashTrail {

    private static final CrashTrail INSTANCE = new CrashTrail();

    /** The clicks so far, each "<view id> <source>". */
    public final List<String> clicks = new ArrayList<String>();

    public static CrashTrail getInstance() {
        return INSTANCE;
    }

    public synchronized void onClickEventEnter(View view, Object source) {
        clicks.add(view.getId() + " " + source);
    }
}
