/*
 * Requests the ArticleList API page by page and parses each item as a ListItemArticle. setParams
 * adds the category as type and returns the task for chaining.
 */
package com.lanrelor.rubik.article.task;

import android.app.Activity;

import com.lanrelor.rubik.article.model.ListItemArticle;

import zj.health.patient.ui.PagedListTask;

/**
 * Pages the articles of one category for an ArticleListFragment.
 */
public class ArticleListTask extends PagedListTask<ListItemArticle> {

    public ArticleListTask(Activity context, Object target) {
        super(context, target, "ArticleList", ListItemArticle.class);
    }

    public ArticleListTask setParams(int type) {
        appHttpPageRequest.add("type", type);
        return this;
    }
}
