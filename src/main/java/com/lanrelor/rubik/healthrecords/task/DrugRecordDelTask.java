package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

/**
 * Deletes one drug record by its id, as CheckDelTask does for a check record.
 */
public class DrugRecordDelTask extends CheckDelTask {

    public DrugRecordDelTask(Activity activity, Object target) {
        super(activity, target, "DrugRecordDelete");
    }
}
