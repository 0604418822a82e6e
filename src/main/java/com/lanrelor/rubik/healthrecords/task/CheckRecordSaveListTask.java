/*
 * Requests pages of "CheckSaveList" through PagedListTask, with ListItemRecordSaveModel.class as
 * the type each item of a page is read into.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.model.ListItemRecordSaveModel;

import zj.health.patient.ui.PagedListTask;

/**
 * Pages the saved reports for a CheckRecordSaveListFragment.
 */
public class CheckRecordSaveListTask extends PagedListTask<ListItemRecordSaveModel> {

    public CheckRecordSaveListTask(Activity context, Object target) {
        super(context, target, "CheckSaveList", ListItemRecordSaveModel.class);
    }
}
