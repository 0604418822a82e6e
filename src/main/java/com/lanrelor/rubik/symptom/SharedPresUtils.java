package com.lanrelor.rubik.symptom;

import android.content.Context;

/**
 * The symptom check's preferences: whether the gender or age has changed since the chosen symptoms
 * were stored.
 */
public final class SharedPresUtils {

    private static final String NAME = "symptom";
    private static final String GENDER_AGE_CHANGED = "gender_age_changed";

    private SharedPresUtils() {
    }

    public static boolean getIfGenderAgeChanged(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(GENDER_AGE_CHANGED, false);
    }

    public static void saveGenderAgeChanged(Context context, boolean changed) {
        context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit().putBoolean(GENDER_AGE_CHANGED, changed).apply();
    }
}
