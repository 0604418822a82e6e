/*
 * Shows the articles of one category as a paged list. newInstance stores the category id in the
 * arguments, and onCreate reads it back into type. The fragment then gives its PagedItemFragment
 * base an empty list, an ArticleListTask loader built with that type, and a ListItemArticleAdapter
 * for the rows.
 */
package com.lanrelor.rubik.article;

import android.os.Bundle;

import com.lanrelor.rubik.article.adapter.ListItemArticleAdapter;
import com.lanrelor.rubik.article.model.ListItemArticle;
import com.lanrelor.rubik.article.task.ArticleListTask;

import java.util.ArrayList;
import java.util.List;

import zj.health.patient.adapter.FactoryAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.ui.PagedItemFragment;

/**
 * The article titles of one category.
 */
public class ArticleListFragment extends PagedItemFragment<ListItemArticle> {

    private int type;

    /**
     * The id goes into the arguments bundle, not a field, so it is still there when the system
     * recreates the fragment.
     */
    public static ArticleListFragment newInstance(int type) {
        ArticleListFragment f = new ArticleListFragment();
        Bundle args = new Bundle();
        args.putInt("type", type);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getArguments().getInt("type");
    }

    @Override
    protected List<ListItemArticle> createListData() {
        return new ArrayList<ListItemArticle>();
    }

    @Override
    protected ListPagerRequestListener createLoader() {
        // The loader reads type, so it must be built after onCreate has set it; before that, type
        // is still 0.
        return new ArticleListTask(getActivity(), this).setParams(type);
    }

    @Override
    protected FactoryAdapter<ListItemArticle> createAdapter(List<ListItemArticle> items) {
        return new ListItemArticleAdapter(getActivity(), items);
    }
}
