package com.zalbezo.tool;

import android.content.Context;

public class SharedPreferencesUtils {
    private static final String FILE_NAME = "share_data";

    /**
     * Stores value under key in the app's shared preferences.
     */
    public static void setParam(Context context, String key, boolean value) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
    }
}
