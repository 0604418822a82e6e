/*
 * Stand-in for the Bonree APM agent (not the agent): activity traces are recorded in memory and
 * nothing is sent anywhere.
 */
package com.bonree.agent.android.harvest;

import java.util.ArrayList;
import java.util.List;

public class ActivityInfo {

    /** The traces so far, each "start <name>" or "end <name>". */
    public static final List<String> traces = new ArrayList<String>();

    public static synchronized void startTraceActivity(String name) {
        traces.add("start " + name);
    }

    public static synchronized void endTraceActivity(String name) {
        traces.add("end " + name);
    }
}
