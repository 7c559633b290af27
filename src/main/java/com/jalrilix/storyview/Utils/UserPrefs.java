package com.jalrilix.storyview.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. init must run first; the application class calls it.
 */
public class UserPrefs {
    private static final String PREFS_NAME = "storyview_prefs";
    private static UserPrefs instance;
    private final SharedPreferences prefs;

    private UserPrefs(Context context) {
        prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new UserPrefs(context.getApplicationContext());
    }

    public static UserPrefs getInstance() {
        return instance;
    }

    public static boolean getBooleanPrefs(String key) {
        return instance.prefs.getBoolean(key, false);
    }

    public static void setBooleanPrefs(String key, boolean value) {
        instance.prefs.edit().putBoolean(key, value).apply();
    }

    public static int getIntegerPrefs(String key) {
        return instance.prefs.getInt(key, 0);
    }

    public static void setIntegerPrefs(String key, int value) {
        instance.prefs.edit().putInt(key, value).apply();
    }

    public static String getStringPrefs(String key) {
        return instance.prefs.getString(key, "");
    }

    public static void setStringPrefs(String key, String value) {
        instance.prefs.edit().putString(key, value).apply();
    }

    /**
     * Removes every stored value.
     */
    public void clearUserPreferences() {
        prefs.edit().clear().commit();
    }
}
