/*
 * Writes ints and strings to the one private preferences file that OwnApplicationLike.getUserId
 * reads. Each put opens a fresh editor and applies it, which updates memory at once and writes to
 * disk in the background.
 */
package com.pelbelor.fep.aphone.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefsHelper {
    public static final String FILE_NAME = "aphone_prefs";

    private static SharedPreferences.Editor edit(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit();
    }

    public static void putInt(Context context, String key, int value) {
        edit(context).putInt(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        edit(context).putString(key, value).apply();
    }
}
