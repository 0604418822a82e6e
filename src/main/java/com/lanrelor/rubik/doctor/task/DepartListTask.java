/*
 * Pages the DeptList API and parses each item as a ListItemDepart. setParams adds the department
 * type and the hospital id, and returns the task for chaining after construction.
 */
package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.model.ListItemDepart;

import zj.health.patient.ui.PagedListTask;

/**
 * Pages the departments of a hospital for a DepartClassFragment.
 */
public class DepartListTask extends PagedListTask<ListItemDepart> {

    public DepartListTask(Activity context, Object target) {
        super(context, target, "DeptList", ListItemDepart.class);
    }

    public DepartListTask setParams(int type, long hospitalId) {
        appHttpPageRequest.add("type", type);
        appHttpPageRequest.add("hospital_id", hospitalId);
        return this;
    }
}
