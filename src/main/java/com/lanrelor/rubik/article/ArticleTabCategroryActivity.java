/*
 * Shows article categories as tabs over a ViewPager: tab titles and category type ids come from
 * two resource arrays and go together to ArticleCategroyAdapter, and the tab strip is then bound
 * to the pager.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lanrelor.rubik.article.adapter.ArticleCategroyAdapter;
import com.pelvofen.widget.PagerSlidingTabStrip;

import zj.health.patient.BK;
import zj.health.patient.HeaderView;
import zj.health.patient.activitys.base.BaseFragmentActivity;

public class ArticleTabCategroryActivity extends BaseFragmentActivity {
    /**
     * Static, so the value is shared by every instance and only read in onCreate; set it before
     * the activity starts to decide whether the header gets a home button.
     */
    public static boolean isHome = true;
    private String[] titles;
    private int[] ids;
    private ArticleCategroyAdapter adapter;
    ViewPager pager;
    PagerSlidingTabStrip tabs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_pager_tabs);
        HeaderView headerView = new HeaderView(this);
        headerView.setTitle(R.string.acticle_category_title);
        if (isHome) {
            headerView.setHome();
        }
        init();
    }

    private void init() {
        pager = BK.findById(this, R.id.pager);
        tabs = BK.findById(this, R.id.tabs);

        titles = getResources().getStringArray(R.array.article_category_text);
        ids = getResources().getIntArray(R.array.article_category_type);

        adapter = new ArticleCategroyAdapter(getSupportFragmentManager(), titles, ids);
        pager.setAdapter(adapter);
        // Must follow setAdapter, since the tab strip reads its tabs from the pager's adapter.
        tabs.setViewPager(pager);
    }
}
