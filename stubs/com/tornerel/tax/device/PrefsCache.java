// Stand-in for the Tornerel SDK's PrefsCache (an ad service, not rebuilt here): the SDK's own preferences file.
package com.tornerel.tax.device;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsCache {
    private static final String FILE_NAME = "tornerel_cache";
    private static final PrefsCache instance = new PrefsCache();

    private SharedPreferences preferences;

    public static PrefsCache getInstance() {
        return instance;
    }

    public synchronized void init(Context context) {
        if (preferences == null && context != null) {
            preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        }
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public long readLong(String key) {
        return preferences == null ? 0L : preferences.getLong(key, 0L);
    }
}
