package com.lanrelor.rubik.healthrecords.activity;

/**
 * A saved examination report, shown as CheckReportFullDetailActivity shows a full one.
 */
public class CheckReportExamDetailActivity extends CheckReportFullDetailActivity {

    @Override
    protected int reportType() {
        return com.lanrelor.rubik.healthrecord.R.string.records_report_exam;
    }
}
