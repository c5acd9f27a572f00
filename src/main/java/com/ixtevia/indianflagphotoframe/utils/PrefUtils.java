/*
 * Reads and writes boolean flags in one private SharedPreferences file, looked up by name on every
 * call. apply() writes to disk in the background, but the next getPref already sees the new value
 * in memory.
 */
package com.ixtevia.indianflagphotoframe.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefUtils {

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences("indian_flag_photo_frame", Context.MODE_PRIVATE);
    }

    public static boolean getPref(Context context, String key, boolean defaultValue) {
        return getPreferences(context).getBoolean(key, defaultValue);
    }

    public static void setPref(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }
}
