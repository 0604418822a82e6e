package com.lanrelor.resource;

import android.content.Context;
import android.content.SharedPreferences;

import com.pelvofen.utils.AesUtils;

/**
 * The app's settings, kept in one SharedPreferences file. storeEncrypt/getDecrypt keep a value
 * AES-encrypted.
 */
public class AppConfig {

    public static final boolean DEBUG = false;
    /** The hospital id, set with id(long). */
    public static long HOSPITAL_ID;
    public static final String ACTIVITY_REGISTER_HISTORY = "com.lanrelor.rubik.registration.UserRegisterHistoryActivity";

    private static final String PREFS_NAME = "app_config";
    private static final String CIPHER_KEY = "com.lanrelor.resource.AppConfig";

    private final SharedPreferences preferences;

    private AppConfig(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The settings of the context's application (the preferences file is shared by all
     * instances).
     */
    public static AppConfig getInstance(Context context) {
        return new AppConfig(context);
    }

    public static void id(long id) {
        HOSPITAL_ID = id;
    }

    /** The stored value, or null. */
    public String get(String key) {
        return preferences.getString(key, null);
    }

    public void set(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public void storeEncrypt(String key, String value) {
        set(key, AesUtils.encryptValue(CIPHER_KEY, value));
    }

    /** The decrypted value, or "" when none is stored. */
    public String getDecrypt(String key) {
        return AesUtils.decryptValue(CIPHER_KEY, get(key));
    }

    public void setUserName(String userName) {
        set("user_name", userName);
    }
}
