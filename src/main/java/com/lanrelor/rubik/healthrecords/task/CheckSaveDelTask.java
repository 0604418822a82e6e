package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

/**
 * Deletes one saved report by its id, as CheckDelTask does for a check record.
 */
public class CheckSaveDelTask extends CheckDelTask {

    public CheckSaveDelTask(Activity activity, Object target) {
        super(activity, target, "CheckSaveDelete");
    }
}
