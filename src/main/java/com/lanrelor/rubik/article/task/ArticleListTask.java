package com.lanrelor.rubik.article.task;

import android.app.Activity;

import com.lanrelor.rubik.article.ArticleListFragment;
import com.lanrelor.rubik.article.model.ListItemArticle;
import com.pelvofen.httpclient.adapter.AppHttpPageRequest;
import com.pelvofen.httpclient.exception.AppPaserException;

import java.util.ArrayList;

import org.json.JSONObject;

import zj.health.patient.RequestCallBackAdapter;
import zj.health.patient.ui.ListPagerRequestListener;
import zj.health.patient.utils.ParseUtil;

/**
 * Pages the articles of one category for an ArticleListFragment.
 */
public class ArticleListTask extends RequestCallBackAdapter<ArrayList<ListItemArticle>> implements ListPagerRequestListener {

    private AppHttpPageRequest<ArrayList<ListItemArticle>> appHttpPageRequest;

    public ArticleListTask(Activity context, Object target) {
        super(context, target);
        appHttpPageRequest = new AppHttpPageRequest<ArrayList<ListItemArticle>>(context, this);
        appHttpPageRequest.setApiName("ArticleList");
    }

    public ArticleListTask setParams(int type) {
        appHttpPageRequest.add("type", type);
        return this;
    }

    @Override
    public void requestIndex() {
        appHttpPageRequest.requestInit();
    }

    @Override
    public void requestNext() {
        appHttpPageRequest.request();
    }

    @Override
    public boolean hasMore() {
        return appHttpPageRequest.isEnd();
    }

    @Override
    public void result(ArrayList<ListItemArticle> result) {
        ((ArticleListFragment) getTarget()).onLoadFinish(result);
    }

    @Override
    public ArrayList<ListItemArticle> parse(JSONObject json) throws AppPaserException {
        return ParseUtil.parseList(new ArrayList<ListItemArticle>(), json.optJSONArray("list"), ListItemArticle.class);
    }
}
