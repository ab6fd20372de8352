/*
 * Helpers over the private SharedPreferences file named "user".
 */
package com.renlevio.kuaishua.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

public class SpUtils {
    public static SharedPreferences sp(Context context) {
        return context.getSharedPreferences("user", Context.MODE_PRIVATE);
    }

    public static void put(Context context, String key, Object value) {
        SharedPreferences.Editor editor = sp(context).edit();
        // Only a Boolean is stored as a boolean; anything else becomes a String, e.g. 3 as "3" and
        // null as "null".
        if (value instanceof Boolean) editor.putBoolean(key, (Boolean) value);
        else editor.putString(key, String.valueOf(value));
        // apply writes to disk asynchronously, while the new value is visible in memory at once.
        editor.apply();
    }

    public static void putObject(Context context, String key, Object value) {
        put(context, key, new Gson().toJson(value));
    }
}
