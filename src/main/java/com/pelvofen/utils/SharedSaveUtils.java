package com.pelvofen.utils;

import android.content.Context;

/**
 * Reads values from a named SharedPreferences file.
 */
public final class SharedSaveUtils {

    private SharedSaveUtils() {
    }

    /** The string stored under key in the preferences file name, or null. */
    public static String getStringInfo(Context context, String name, String key) {
        return context.getSharedPreferences(name, Context.MODE_PRIVATE).getString(key, null);
    }
}
