/*
 * Shows doctor search results for a keyword: onCreate takes the keyword from the intent or saved
 * state, puts a DoctorSearchFragment for it in list_container and fills the search bar with it. A
 * new keyword from the search bar updates the fragment and its loader's params, then forces a
 * reload.
 */
package com.lanrelor.rubik.doctor;

import android.os.Bundle;

import com.github.frankiesardo.icepick.bundle.Bundles;
import com.lanrelor.rubik.doctor.task.DoctorSearchListTask;

import zj.health.patient.CustomSearchView;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class DoctorSearchActivity extends BaseFragmentActivity implements CustomSearchView.OnSearchListener {

    /**
     * Saved and restored by Bundles; it must be non-null before search runs, since search calls
     * equals on it.
     */
    String keywrod;
    private static final String KEYWORD = "keyword";

    private DoctorSearchFragment fragment;
    private CustomSearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_search_list_fragment);
        init(savedInstanceState);
        initUI();
        new HeaderView(this).setTitle(R.string.doctor_search_title);
        searchView = new CustomSearchView(this);
        searchView.setGoneButton(false).setText(keywrod).setEmpty(R.string.tip_no_searh_result).setHint(R.string.doctor_search_tip).setOnSearchListener(this);
    }

    private void init(Bundle savedInstanceState) {
        if (savedInstanceState == null) {
            keywrod = getIntent().getStringExtra(KEYWORD);
        } else {
            Bundles.restoreInstanceState(this, savedInstanceState);
        }
    }

    private void initUI() {
        fragment = DoctorSearchFragment.newInstance(keywrod);
        getSupportFragmentManager().beginTransaction().replace(R.id.list_container, fragment).commit();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        Bundles.saveInstanceState(this, outState);
    }

    @Override
    public void search(String keyword) {
        if (fragment != null) {
            // Repeating the current keyword does nothing, so no reload starts.
            if (!keywrod.equals(keyword)) {
                keywrod = keyword;
                fragment.setKeyword(keyword);
                ((DoctorSearchListTask) fragment.getLoader()).setParams(keyword);
                fragment.forceRefresh();
            }
        }
    }

    @Override
    public boolean verify(String keyword) {
        return true;
    }
}
