package com.lanrelor.rubik.doctor.task;

import android.app.Activity;

import com.lanrelor.rubik.doctor.model.ListItemDoctor;

import zj.health.patient.ui.PagedListTask;

/**
 * Pages the doctors whose name holds the keyword, for a DoctorSearchFragment.
 */
public class DoctorSearchListTask extends PagedListTask<ListItemDoctor> {

    public DoctorSearchListTask(Activity context, Object target) {
        super(context, target, "DocSearch", ListItemDoctor.class);
    }

    /**
     * A later call replaces the keyword for the next requestIndex.
     */
    public DoctorSearchListTask setParams(String keyword) {
        appHttpPageRequest.add("keyword", keyword);
        return this;
    }
}
