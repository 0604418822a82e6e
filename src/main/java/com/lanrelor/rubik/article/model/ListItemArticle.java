/*
 * One article parsed from JSON. A missing id gives 0 and a missing title gives an empty string.
 */
package com.lanrelor.rubik.article.model;

import org.json.JSONObject;

/**
 * One article of a category: {"id":0,"title":""}.
 */
public class ListItemArticle {

    public long id;
    public String title;

    public ListItemArticle(JSONObject json) {
        id = json.optLong("id");
        title = json.optString("title");
    }
}
