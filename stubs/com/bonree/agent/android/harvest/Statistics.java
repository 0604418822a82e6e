/*
 * Stand-in for the Bonree APM agent (not the agent): custom events are recorded in memory and
 * nothing is sent anywhere.
 */
package com.bonree.agent.android.harvest;

import java.util.ArrayList;
import java.util.List;

public class Statistics {

    /** The events reported so far, each {event id, event name}. */
    public static final List<String[]> events = new ArrayList<String[]>();

    public static synchronized void onEvent(String eventId, String eventName) {
        events.add(new String[]{eventId, eventName});
    }
}
