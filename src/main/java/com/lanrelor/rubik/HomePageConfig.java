/*
 * Keeps the home page's top carousel config in a private SharedPreferences file and turns it back
 * into pager items. store writes each entry's image url, title and article url under keys suffixed
 * with the index, and sets the static page count COUNT. init then reads COUNT entries back into a
 * SparseArray, using built-in drawables and text where no image was stored. COUNT lives only in
 * memory, so init in a fresh process uses 3 unless store or setDefaultPageCount ran first;
 * getStorePageCount reads the saved count instead.
 */
package com.lanrelor.rubik;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.SparseArray;

import com.baidu.navisdk.R;
import com.lanrelor.rubik.adapter.HomePagerAdapter;

import org.json.JSONArray;
import org.json.JSONObject;

public class HomePageConfig {
    private static final int DEFAULT_PAGE_COUNT = 3;
    private static final String PICTRUE_CONFIG = "pictrue_config";

    public static final String TOP_PIC_COUNT = "top_pic_count";
    public static final String TOP_PIC = "top_pic";
    public static final String TOP_TEXT = "top_text";
    public static final String TOP_ARTICLE = "top_article";

    private static int COUNT = DEFAULT_PAGE_COUNT;

    public static void store(Context cxt, JSONArray array) {
        if (array != null && cxt != null) {
            // An empty array falls back to 3 pages, yet TOP_PIC_COUNT below still saves the real
            // length: an empty array gives COUNT 3 and a stored count of 0, and the loop then
            // finds no objects and writes nothing.
            COUNT = array.length();
            if (COUNT == 0) {
                COUNT = DEFAULT_PAGE_COUNT;
            }
            SharedPreferences sharedPs = cxt.getSharedPreferences(PICTRUE_CONFIG, Context.MODE_PRIVATE);
            SharedPreferences.Editor edit = sharedPs.edit();
            edit.putInt(TOP_PIC_COUNT, array.length());
            for (int i = 0; i < COUNT; i++) {
                JSONObject jsonObject = array.optJSONObject(i);
                // Entries that are not JSON objects are skipped; a missing field is saved as an
                // empty string by optString, not left absent.
                if (jsonObject != null) {
                    edit.putString(TOP_PIC + Integer.toString(i), jsonObject.optString("imgurl"));
                    edit.putString(TOP_TEXT + Integer.toString(i), jsonObject.optString("title"));
                    edit.putString(TOP_ARTICLE + Integer.toString(i), jsonObject.optString("article_url"));
                }
            }
            edit.commit();
        }
    }

    public static void removeAll(Context cxt) {
        SharedPreferences sharedPs = cxt.getSharedPreferences(PICTRUE_CONFIG, Context.MODE_PRIVATE);
        // Clears every key in the file, TOP_PIC_COUNT included; COUNT in memory is not reset.
        sharedPs.edit().clear().commit();
    }

    public void setDefaultPageCount(int count) {
        COUNT = count;
    }

    public static int getPageCount() {
        return COUNT;
    }

    public static int getStorePageCount(Context cxt) {
        SharedPreferences sharedPs = cxt.getSharedPreferences(PICTRUE_CONFIG, Context.MODE_PRIVATE);
        return sharedPs.getInt(TOP_PIC_COUNT, 0);
    }

    public static void init(Context cxt, SparseArray<HomePagerAdapter.HomePagerItem> items) {
        if (cxt != null && items != null) {
            // Existing items are dropped first, so afterwards the array holds exactly keys 0 to
            // COUNT-1.
            items.clear();
            SharedPreferences sharedPs = cxt.getSharedPreferences(PICTRUE_CONFIG, Context.MODE_PRIVATE);
            for (int i = 0; i < COUNT; i++) {
                init(cxt, items, i, sharedPs);
            }
        }
    }

    private static void init(Context cxt, SparseArray<HomePagerAdapter.HomePagerItem> items, int position, SharedPreferences sharedPs) {
        HomePagerAdapter.HomePagerItem item = new HomePagerAdapter.HomePagerItem();
        String url = sharedPs.getString(TOP_PIC + Integer.toString(position), null);
        // A stored url, even an empty one written by store, selects the remote image and its
        // title; null means nothing was stored for this index.
        if (url != null) {
            item.url = url;
            String title = sharedPs.getString(TOP_TEXT + Integer.toString(position), null);
            item.text = title;
        } else {
            // Only positions 0 to 2 have defaults; a higher position with no stored url gets an
            // item with neither url nor resId.
            switch (position) {
                case 0:
                    item.resId = R.drawable.nsdk_drawable_rg_assist_rockfall_right;
                    item.text = cxt.getString(com.lanrelor.resource.R.string.head_text, cxt.getString(com.lanrelor.resource.R.string.head_text));
                    break;
                case 1:
                    item.resId = R.drawable.nsdk_drawable_rg_assist_slip;
                    item.text = cxt.getString(com.lanrelor.resource.R.string.head_text, cxt.getString(com.lanrelor.resource.R.string.head_text));
                    break;
                case 2:
                    item.resId = R.drawable.nsdk_drawable_rg_assist_trafficlightcamera;
                    item.text = cxt.getString(com.lanrelor.resource.R.string.head_text, cxt.getString(com.lanrelor.resource.R.string.head_text));
                    break;
            }
        }
        items.put(position, item);
    }
}
