/*
 * Reports request events to the agent's Statistics around a request callback. Each call uses the
 * model that BonreeHelper.events holds for the subclass's getEventId(), and subclasses receive the
 * result through onResult.
 */
package com.lanrelor.bonreeeventhelper;

import android.app.Activity;

import com.bonree.agent.android.harvest.Statistics;

import zj.health.patient.RequestCallBackAdapter;

public abstract class RequestBonreeCallBackAdapter extends RequestCallBackAdapter {

    private BonreeEventModel event;

    public abstract String getEventId();

    public RequestBonreeCallBackAdapter(Activity activity, Object target) {
        super(activity, target);
    }

    public abstract void onResult(Object result);

    @Override
    public void trackStart() {
        super.trackStart();
        event = (BonreeEventModel) BonreeHelper.events.get(getEventId());
        if (event != null) {
            Statistics.onEvent(event.startEventId, event.eventName);
        }
    }

    @Override
    public int trackStop() {
        // The model is also looked up here in case trackStart did not run first. If no model is
        // registered for the id, nothing is reported.
        if (event == null) {
            event = (BonreeEventModel) BonreeHelper.events.get(getEventId());
        }
        if (event != null) {
            Statistics.onEvent(event.stopEventId, event.eventName);
        }
        return super.trackStop();
    }

    @Override
    public final void trackSuccess(Object result) {
        if (event == null) {
            event = (BonreeEventModel) BonreeHelper.events.get(getEventId());
        }
        if (event != null) {
            Statistics.onEvent(event.successEventId, event.eventName);
        }
        onResult(result);
    }
}
