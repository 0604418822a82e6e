/*
 * Opens the article category screen, moves the pager to its fourth tab and checks that the tab's
 * list shows the two expected titles in order.
 */
package com.lanrelor.rubik.article;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;

import com.lanrelor.rubik.article.model.ListItemArticle;

import org.junit.Test;
import org.robolectric.Robolectric;

import testsupport.AppTest;

/** Article categories: one tab per category, each listing that category's titles. */
public class ArticleTest extends AppTest {

    @Test
    public void tabListsItsCategorysTitles() {
        FragmentActivity activity = Robolectric.setupActivity(ArticleTabCategroryActivity.class);
        ViewPager pager = activity.findViewById(R.id.pager);
        pager.setCurrentItem(3);
        // The tab fragment and its adapter stay null until the page is built and its rows arrive,
        // so the condition checks each one before counting.
        waitFor(() -> tab(activity, 3) != null && tab(activity, 3).getListAdapter() != null
                && tab(activity, 3).getListAdapter().getCount() == 2);
        assertEquals("抗生素不能随便吃", ((ListItemArticle) tab(activity, 3).getListAdapter().getItem(0)).title);
        assertEquals("如何正确服用降压药", ((ListItemArticle) tab(activity, 3).getListAdapter().getItem(1)).title);
    }

    private static ListFragment tab(FragmentActivity activity, int position) {
        // "android:switcher:" plus the pager id and the position is the tag FragmentPagerAdapter
        // gives each page fragment, which lets the test find the tab without the adapter.
        return (ListFragment) activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.pager + ":" + position);
    }
}
