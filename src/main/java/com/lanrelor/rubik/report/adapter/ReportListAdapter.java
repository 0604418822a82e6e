/*
 * Supplies the pages of a tabbed report list. For each position it creates a new list fragment for
 * the patient name and card number, passing keys[position] as that page's key, and it uses
 * titles[position] as the tab label. The type given at construction picks assay fragments for 0
 * and examination fragments for anything else, the same rule the search screen uses.
 */
package com.lanrelor.rubik.report.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.rubik.report.ReportAssayListFragment;
import com.lanrelor.rubik.report.ReportExaminationListFragment;

public class ReportListAdapter extends FragmentPagerAdapter {

    private final String[] titles, keys;

    private final int type;

    private final String patientName, cardNo;

    public ReportListAdapter(FragmentManager fm, String[] titles, String[] keys, String patientName, String cardNo, int type) {
        super(fm);
        // A null or empty titles array is rejected at construction instead of failing later in
        // getPageTitle.
        if (titles == null || titles.length == 0) {
            throw new RuntimeException("titles can not null and lenght can not 0");
        }
        this.titles = titles;
        this.keys = keys;
        this.patientName = patientName;
        this.cardNo = cardNo;
        this.type = type;
    }

    @Override
    public Fragment getItem(int position) {
        return type == 0 ? ReportAssayListFragment.newInstance(patientName, cardNo, keys[position]) : ReportExaminationListFragment.newInstance(patientName, cardNo, keys[position]);
    }

    @Override
    public int getCount() {
        // The page count is fixed and does not follow titles.length, so both arrays must hold at
        // least four entries or getItem and getPageTitle throw ArrayIndexOutOfBoundsException.
        return 4;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
