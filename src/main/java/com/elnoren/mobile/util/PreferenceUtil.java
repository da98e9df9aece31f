/*
 * Reads and writes strings in one private preferences file named "elnoren".
 */
package com.elnoren.mobile.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferenceUtil {

    private static SharedPreferences preferences(Context context) {
        return context.getSharedPreferences("elnoren", Context.MODE_PRIVATE);
    }

    public static void putString(Context context, String key, String value) {
        // apply writes to disk in the background but updates memory at once, so a getString right
        // after sees the new value.
        preferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return preferences(context).getString(key, defValue);
    }
}
