/*
 * Pages article categories in a tabbed pager. Position i shows titles[i] as its tab and a new
 * ArticleListFragment for category ids[i].
 */
package com.lanrelor.rubik.article.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.lanrelor.rubik.article.ArticleListFragment;

/**
 * One page per article category: titles[i] is the tab, ids[i] the category its list shows.
 */
public class ArticleCategroyAdapter extends FragmentPagerAdapter {

    private final String[] titles;
    /**
     * Must have at least as many entries as titles, because getCount counts titles but getItem
     * indexes ids. With three titles and two ids, page 2 would throw.
     */
    private final int[] ids;

    public ArticleCategroyAdapter(FragmentManager fm, String[] titles, int[] ids) {
        super(fm);
        this.titles = titles;
        this.ids = ids;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it holds no fragment for the position.
        return ArticleListFragment.newInstance(ids[position]);
    }

    @Override
    public int getCount() {
        return titles.length;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
