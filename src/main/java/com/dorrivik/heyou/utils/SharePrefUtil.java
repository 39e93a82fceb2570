package com.dorrivik.heyou.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preference store. "uid" holds the logged-in user's id ("" when logged out); other
 * keys hold profile values ("phone", "username", "userhead", "city", "lat", "lng") and per-message
 * flags.
 */
public final class SharePrefUtil {

    private static final String NAME = "heyou_config";

    private SharePrefUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void saveString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }
}
