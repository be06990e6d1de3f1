// Stand-in for the Tornerel SDK's PrefsStore (an ad service, not rebuilt here): values kept in SharedPreferences,
// in the SDK's own file or in a named one.
package com.tornerel.tax.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    private static final String FILE_NAME = "tornerel_prefs";
    private static final PrefsStore instance = new PrefsStore();

    public static PrefsStore getInstance() {
        return instance;
    }

    private static SharedPreferences prefs(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public long getLong(Context context, String key) {
        return prefs(context, FILE_NAME).getLong(key, 0L);
    }

    public void setLong(Context context, String key, long value) {
        prefs(context, FILE_NAME).edit().putLong(key, value).apply();
    }

    public String getString(Context context, String key) {
        return prefs(context, FILE_NAME).getString(key, null);
    }

    public void setString(Context context, String key, String value) {
        prefs(context, FILE_NAME).edit().putString(key, value).apply();
    }

    public String get(Context context, String fileName, String key) {
        return prefs(context, fileName).getString(key, null);
    }

    public void put(Context context, String fileName, String key, String value) {
        prefs(context, fileName).edit().putString(key, value).apply();
    }
}
