/*
 * Requests pages of "DrugRecordList" through PagedListTask, with ListItemDrugModel.class as the
 * type each item of a page is read into.
 */
package com.lanrelor.rubik.healthrecords.task;

import android.app.Activity;

import com.lanrelor.rubik.healthrecords.model.ListItemDrugModel;

import zj.health.patient.ui.PagedListTask;

/**
 * Pages the drug records for a DrugRecordClassListFragment.
 */
public class DrugRecordListTask extends PagedListTask<ListItemDrugModel> {

    public DrugRecordListTask(Activity context, Object target) {
        super(context, target, "DrugRecordList", ListItemDrugModel.class);
    }
}
