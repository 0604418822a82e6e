/*
 * Requests the "CheckRecordList" API through PagedListTask, which is given
 * ListItemCheckModel.class as the type of each item in a page.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.model.ListItemCheckModel;

import zj.health.patient.ui.PagedListTask;

/**
 * Pages the check records for a CheckRecordClassListFragment.
 */
public class CheckRecordListTask extends PagedListTask<ListItemCheckModel> {

    public CheckRecordListTask(Activity context, Object target) {
        super(context, target, "CheckRecordList", ListItemCheckModel.class);
    }
}
