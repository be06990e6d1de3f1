/*
 * Holds session values used for reporting and queues events for storage. The constructor prepares
 * PrefsCache and records a start timestamp when one is not yet stored. reportEvent stamps each
 * event with the current time and gives it to the reporter's DatabaseManager executor as an
 * EventSendTask, so the database write happens later on that executor.
 */
package com.tornerel.tax.stats;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tornerel.tax.core.session.SessionConfig;
import com.tornerel.tax.device.PrefsCache;
import com.tornerel.tax.event.DatabaseManager;
import com.tornerel.tax.event.EventSendTask;
import com.tornerel.tax.report.EventReporter;
import com.tornerel.tax.StringCrypto;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会话统计采集器
 */
public class StatsCollector {

    public static final String prefsKey;
    public Context context;
    public boolean initialized;
    public String sessionId;
    public int counter;
    public String userAgent;
    public String platform;
    public String reportUrl;
    public String appName;
    public String advertisingId;
    public SessionConfig config;
    public DatabaseManager databaseManager;
    public EventReporter reporter;

    static {
        byte[] bytes = new byte[]{};
        prefsKey = StringCrypto.decrypt(bytes, new byte[]{-100, -8});
    }

    public StatsCollector(Context context) {
        // PrefsCache has to be initialised with the context before initSession reads from it.
        PrefsCache.getInstance().init(context);
        initSession();
    }

    public String getSessionId() {
        return sessionId;
    }

    public SessionConfig getConfig() {
        return config;
    }

    public int getCounter() {
        return counter;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getAdvertisingId() {
        return advertisingId;
    }

    /**
     * When the first decrypted key reads as 0, the current time in milliseconds is written under a
     * second decrypted key. commit writes synchronously, and a failure is only printed, so the
     * write is tried again whenever the first key still reads as 0.
     */
    public final void initSession() {
        PrefsCache cache = PrefsCache.getInstance();
        byte[] bytes = new byte[]{};
        if (cache.readLong(StringCrypto.decrypt(bytes, new byte[]{})) == 0L) {
            PrefsCache prefs = PrefsCache.getInstance();
            bytes = new byte[]{};
            String key = StringCrypto.decrypt(bytes, new byte[]{});
            long now = System.currentTimeMillis();
            try {
                SharedPreferences.Editor editor = prefs.getPreferences().edit();
                editor.putLong(key, now);
                editor.commit();
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    public void reportEvent(JSONObject jsonObject) {
        if (reporter != null) {
            try {
                // One timestamp is stored under two keys: once in milliseconds and once multiplied
                // by 1000, so 1,700,000,000,000 also goes in as 1,700,000,000,000,000. A
                // JSONException is only printed, and the event is still queued.
                long now = System.currentTimeMillis();
                byte[] bytes = new byte[]{98, -29};
                jsonObject.put(
                        StringCrypto.decrypt(bytes, new byte[]{}),
                        now
                );
                bytes = new byte[]{120, 107};
                jsonObject.put(
                        StringCrypto.decrypt(bytes, new byte[]{13, 24}),
                        now * 1000L
                );
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String json = jsonObject.toString();
            DatabaseManager manager = reporter.eventCache;
            // Nothing is queued when there is no reporter or the JSON text is empty.
            if (!TextUtils.isEmpty(json)) {
                manager.executor.execute(new EventSendTask(manager, json));
            }
        }
    }
}
