/*
 * Stand-in for the Bonree APM agent (not the agent): activity traces are taken and dropped;
 * nothing is kept or sent anywhere.
 */
package com.bonree.agent.android.harvest;

public class ActivityInfo {

    public static void startTraceActivity(String name) {
    }

    public static void endTraceActivity(String name) {
    }
}
