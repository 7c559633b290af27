package com.jalrilix.storyview.Utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences. init must run first; the application class calls it. Each kind of value
 * has its own file, so a product id can hold both its owned flag and its string.
 */
public class UserPrefs {
    private static UserPrefs instance;
    private final SharedPreferences booleans;
    private final SharedPreferences integers;
    private final SharedPreferences strings;

    private UserPrefs(Context context) {
        booleans = context.getSharedPreferences("storyview_booleans", Context.MODE_PRIVATE);
        integers = context.getSharedPreferences("storyview_integers", Context.MODE_PRIVATE);
        strings = context.getSharedPreferences("storyview_strings", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        instance = new UserPrefs(context.getApplicationContext());
    }

    public static UserPrefs getInstance() {
        return instance;
    }

    public static boolean getBooleanPrefs(String key) {
        return instance.booleans.getBoolean(key, false);
    }

    public static void setBooleanPrefs(String key, boolean value) {
        instance.booleans.edit().putBoolean(key, value).apply();
    }

    public static int getIntegerPrefs(String key) {
        return instance.integers.getInt(key, 0);
    }

    public static void setIntegerPrefs(String key, int value) {
        instance.integers.edit().putInt(key, value).apply();
    }

    public static String getStringPrefs(String key) {
        return instance.strings.getString(key, "");
    }

    public static void setStringPrefs(String key, String value) {
        instance.strings.edit().putString(key, value).apply();
    }

    /**
     * Removes every stored value.
     */
    public void clearUserPreferences() {
        booleans.edit().clear().commit();
        integers.edit().clear().commit();
        strings.edit().clear().commit();
    }
}
