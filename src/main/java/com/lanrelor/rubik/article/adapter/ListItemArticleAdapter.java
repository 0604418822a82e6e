/*
 * Binds article titles into list_item_article rows. It gives its FactoryAdapter base the layout id
 * and a ViewHolder for each row view. The holder's init writes the item's title into that row's
 * text view.
 */
package com.lanrelor.rubik.article.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.lanrelor.rubik.article.R;
import com.lanrelor.rubik.article.model.ListItemArticle;

import java.util.List;

import zj.health.patient.BK;
import zj.health.patient.adapter.FactoryAdapter;

/**
 * One row per article, showing its title.
 */
public class ListItemArticleAdapter extends FactoryAdapter<ListItemArticle> {

    public ListItemArticleAdapter(Context context, List<ListItemArticle> items) {
        super(context, items);
    }

    @Override
    protected int getLayoutResourceId() {
        return R.layout.list_item_article;
    }

    @Override
    protected ViewHolderFactory<ListItemArticle> createFactory(View view) {
        return new ViewHolder(view);
    }

    static class ViewHolder extends ViewHolderFactoryAdapter<ListItemArticle> {
        TextView title;

        ViewHolder(View view) {
            // The view is looked up once, when the holder is made, so each later init only sets
            // text.
            title = BK.findById(view, R.id.article_title);
        }

        @Override
        public void init(ListItemArticle item) {
            title.setText(item.title);
        }
    }
}
