package com.lanrelor.rubik.healthrecords.activity;

/**
 * A check record of several parts (type "1" or "3"). It is handed the same "name" and "time" (and
 * its "type") and shows them as CheckRecordDetailActivity does.
 */
public class CheckRecordMutiDetailActivity extends CheckRecordDetailActivity {
}
