/*
 * Reads a stored, encrypted JSON settings file into one shared object and answers typed lookups
 * against it, each with a built-in default. Nearly every getter funnels into getConfigValue, which
 * loads the file lazily through loadConfig on first use. loadConfig locates the file through
 * getConfigFilePath, and the type of the default passed in decides how the stored value is read.
 * The remaining methods use these settings to run side tasks: deciding whether the cached file is
 * out of date, recording which listed packages are installed, and setting up the stats collector,
 * its event reporter and the process-wide crash handler.
 */
package com.tornerel.tax.config;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Log;

import com.tornerel.tax.event.DatabaseManager;
import com.tornerel.tax.analytics.db.store.DbNameProvider;
import com.tornerel.tax.analytics.db.store.EventDbHelper;
import com.tornerel.tax.analytics.db.store.EventDbOpenHelper;
import com.tornerel.tax.device.DeviceInfo;
import com.tornerel.tax.core.session.DeviceInfoProvider;
import com.tornerel.tax.analytics.info.EventDispatcher;
import com.tornerel.tax.report.EventReporter;
import com.tornerel.tax.stats.StatsCollector;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.core.AdServiceHub;
import com.tornerel.tax.core.AdSessionFactory;
import com.tornerel.tax.cache.EventReporter2;
import com.tornerel.tax.StringCrypto.StringDecryptor;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.util.CommonUtil;
import com.tornerel.tax.util.CrashHandler;
import com.tornerel.tax.util.DeviceIdentity;
import com.tornerel.tax.util.PrefsStore;
import com.tornerel.tax.util.SettingsKeys;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, so the loaded settings are shared process-wide and every caller sees the
 * same object.
 */
public class RemoteConfig {
    /**
     * Holds the parsed settings; null means nothing has been loaded yet or the last load failed,
     * and in that state each getConfigValue call tries to read the file again.
     */
    public static JSONObject configJson;
    public static final String placeholder;
    public static final String cacheFileName;
    public static final String cacheDirName;
    public static final String decryptKey;
    public static final String defaultApiKey;
    public static final String fallbackHost;
    public static final String defaultReportUrl;

    static {
        // Runs once when the class loads; the assigned constants are later used as the file name,
        // folder name, decryption key and fallback values for the getters.
        placeholder = StringDecryptor.decrypt(new byte[0], new byte[0]);
        StringDecryptor.decrypt(new byte[0], new byte[0]);
        StringDecryptor.decrypt(new byte[0], new byte[]{104, 120});
        StringDecryptor.decrypt(new byte[0], new byte[]{-29, 26});
        StringDecryptor.decrypt(new byte[0], new byte[0]);
        StringDecryptor.decrypt(new byte[0], new byte[0]);
        StringDecryptor.decrypt(new byte[0], new byte[0]);
        cacheFileName = StringDecryptor.decrypt(new byte[0], new byte[0]);
        cacheDirName = StringDecryptor.decrypt(new byte[0], new byte[]{-127, 77});
        decryptKey = StringDecryptor.decrypt(new byte[0], new byte[0]);
        StringDecryptor.decrypt(new byte[0], new byte[]{-48, 79});
        defaultApiKey = StringDecryptor.decrypt(new byte[0], new byte[]{-126, 77});
        fallbackHost = StringDecryptor.decrypt(new byte[0], new byte[0]);
        defaultReportUrl = StringDecryptor.decrypt(new byte[0], new byte[]{-22, 117});
        StringDecryptor.decrypt(new byte[0], new byte[]{-33, 64});
    }

    // ========== Config getters ==========

    public static long getRequestTimeout() {
        // The default is an Integer, so the stored value is read with optInt and then widened to
        // long.
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-52, -18}), Integer.valueOf(70000)).intValue();
    }

    public static boolean isDebugModeEnabled() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{39, 95}), Boolean.FALSE).booleanValue();
    }

    public static long getCacheExpireSeconds() {
        // Despite the getter's name, the default is 1800 seconds converted to milliseconds, which
        // is 1,800,000.
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-31, 75}), Long.valueOf(TimeUnit.SECONDS.toMillis(1800L))).longValue();
    }

    public static String getConfigString() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{66, 120}), "");
    }

    public static String getConfigFilePath() {
        // Without an application context there is no files directory to resolve against, so null
        // is returned and loadConfig treats that as no file.
        Context context = TorneRelAds.getContext();
        if (context == null) {
            LogUtil.iv(StringDecryptor.decrypt(new byte[0], new byte[]{-100, 124}), StringDecryptor.decrypt(new byte[0], new byte[0]));
            return null;
        }
        File dir = new File(context.getFilesDir(), cacheDirName);
        // The folder is created on every call so the returned path is writable; the result of
        // mkdirs is not checked.
        dir.mkdirs();
        return new File(dir, cacheFileName).getAbsolutePath();
    }

    public static boolean isAutoLoadEnabled() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-109, -14}), Boolean.FALSE).booleanValue();
    }

    public static int getRetryIntervalMs() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-128, -45}), Integer.valueOf(10000)).intValue();
    }

    public static String getDefaultConfigUrl() {
        // The default here is the constant defaultApiKey, used whenever the key is absent or no
        // settings are loaded.
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[0]), defaultApiKey);
    }

    public static long getPreloadCount() {
        // The stored value is read as an int and widened, so values beyond the int range do not
        // survive the lookup.
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-68, 63}), Integer.valueOf(0)).intValue();
    }

    public static boolean isCacheEnabled() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-101, -90}), Boolean.TRUE).booleanValue();
    }

    public static float getSampleRate() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[0]), Float.valueOf(1.0f)).floatValue();
    }

    public static long getReportIntervalMs() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{65, 118}), Integer.valueOf(5000)).intValue();
    }

    public static boolean isReportEnabled() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[0]), Boolean.TRUE).booleanValue();
    }

    public static long getWaitTimeoutMs() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-101, -82}), Integer.valueOf(10000)).intValue();
    }

    public static long getRequestIntervalSeconds() {
        // Returns milliseconds: the default of 3 seconds becomes 3000.
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{106, 127}), Long.valueOf(TimeUnit.SECONDS.toMillis(3L))).longValue();
    }

    public static long getRefreshIntervalSeconds() {
        // Returns milliseconds: the default of 1 second becomes 1000.
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-40, 91}), Long.valueOf(TimeUnit.SECONDS.toMillis(1L))).longValue();
    }

    public static float getLoadThreshold() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[0]), Float.valueOf(0.5f)).floatValue();
    }

    public static float getScaleFactor() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[0]), Float.valueOf(1.0f)).floatValue();
    }

    public static long getExpireSeconds() {
        // Returns milliseconds: the default of 300 seconds becomes 300,000, which isCacheStale
        // also uses as its lower bound.
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-101, 95}), Long.valueOf(TimeUnit.SECONDS.toMillis(300L))).longValue();
    }

    public static long getMaxWaitMs() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-7, 72}), Integer.valueOf(3000)).intValue();
    }

    public static JSONArray getExcludedApps() {
        // A fresh empty array is the default, so callers can loop over the result without a null
        // check.
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-48, 72}), new JSONArray());
    }

    public static String getServerUrl() {
        String url = getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[0]), fallbackHost);
        // A key that is present but holds an empty string yields "" from optString; this check
        // turns that case into fallbackHost as well.
        if (TextUtils.isEmpty(url)) {
            return fallbackHost;
        }
        return url;
    }

    public static long getConnectTimeoutMs() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-40, 44}), Integer.valueOf(30000)).intValue();
    }

    public static int getMaxThreadCount() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[0]), Integer.valueOf(2)).intValue();
    }

    public static String getApiHost() {
        // The default is decrypted on each call rather than kept in a field.
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-77, -39}), StringDecryptor.decrypt(new byte[0], new byte[0]));
    }

    public static int getPriority() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-83, 8}), Integer.valueOf(1)).intValue();
    }

    public static long getKeepAliveMs() {
        // A Long default makes getConfigValue read the value with optLong, so a stored fractional
        // number is truncated.
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-115, 3}), Long.valueOf(30000L)).longValue();
    }

    public static boolean isConfigEnabled() {
        return getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[0]), Boolean.TRUE).booleanValue();
    }

    // The expiry interval is never shorter than 300 seconds.
    public static boolean isCacheStale(Context context) {
        try {
            // The stored value is a timestamp in milliseconds from System.currentTimeMillis, so it
            // can be compared directly with the current time.
            long lastUpdateTime = PrefsStore.getInstance().getLong(context, StringDecryptor.decrypt(new byte[0], new byte[]{-119, 92}));
            long expireSeconds = getExpireSeconds();
            // Example: a configured 60,000 is raised to 300,000, so a file stored 200,000 ms ago
            // still counts as fresh.
            if (expireSeconds <= TimeUnit.SECONDS.toMillis(300L)) {
                expireSeconds = TimeUnit.SECONDS.toMillis(300L);
            }
            // The file is stale only when the elapsed time strictly exceeds the limit; an elapsed
            // time equal to the limit counts as fresh.
            boolean isStale = System.currentTimeMillis() - lastUpdateTime > expireSeconds;
            LogUtil.iv(StringDecryptor.decrypt(new byte[0], new byte[]{61, 63}), StringDecryptor.decrypt(new byte[0], new byte[0]) + isStale);
            return isStale;
        } catch (Exception e) {
            // Any failure, such as a preference read error, reports the file as fresh, so a
            // failure alone never triggers a refresh.
            return false;
        }
    }

    // Reads and decrypts the cached config file; the parsed result (or null) replaces the current config.
    public static void loadConfig(boolean forceReload) {
        // The early return makes repeated calls cheap once settings are loaded; forceReload is the
        // way to pick up a newly written file.
        if (configJson != null && !forceReload) {
            return;
        }
        JSONObject parsed = null;
        Context context = TorneRelAds.getContext();
        if (context == null) {
            LogUtil.iv(StringDecryptor.decrypt(new byte[0], new byte[]{-10, 0}), StringDecryptor.decrypt(new byte[0], new byte[]{-69, 126}));
        } else {
            // Resolving the path also creates the settings folder as a side effect.
            String configPath = getConfigFilePath();
            if (TextUtils.isEmpty(configPath)) {
                LogUtil.iv(StringDecryptor.decrypt(new byte[0], new byte[0]), StringDecryptor.decrypt(new byte[0], new byte[]{52, 77}));
            } else {
                // A missing or empty file leaves parsed null, so configJson ends up null and every
                // getter falls back to its default.
                String configStr = CommonUtil.readFileToString(configPath);
                try {
                    if (!TextUtils.isEmpty(configStr)) {
                        // The file holds ciphertext; it is decrypted with decryptKey before JSON
                        // parsing, and a failure in either step is logged and leaves parsed null.
                        String decrypted = AdSessionFactory.decrypt(decryptKey, configStr);
                        parsed = new JSONObject(decrypted);
                    }
                } catch (Exception e) {
                    LogUtil.iv(StringDecryptor.decrypt(new byte[0], new byte[]{72, 73}), StringDecryptor.decrypt(new byte[0], new byte[]{14, 96}) + e);
                }
            }
        }
        // The assignment happens even when parsing failed, so a forced reload of a bad file
        // discards the previously loaded settings.
        configJson = parsed;
    }

    // Records which of the configured packages are installed, when the list changed or a day has passed.
    public static void syncAppStates(Context context) {
        try {
            // The package names come from the same settings object, so this does nothing until
            // settings have loaded and contain a non-empty array.
            JSONArray appPkgNames = getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-128, 71}), new JSONArray());
            if (appPkgNames != null && appPkgNames.length() > 0) {
                String installedList = "";
                String placementList = "";
                // Builds a single delimited string of all configured names, used only to detect
                // whether the configured list changed since the last run.
                for (int i = 0; i < appPkgNames.length(); i++) {
                    placementList = placementList + appPkgNames.getString(i) + StringDecryptor.decrypt(new byte[]{-61}, new byte[0]);
                }
                boolean placementsChanged;
                if (!TextUtils.isEmpty(placementList)) {
                    PrefsStore prefs = PrefsStore.getInstance();
                    // When the list differs from the stored string, the new list is saved and a
                    // fresh check is forced even if a day has not yet passed.
                    if (!placementList.equals(prefs.getString(context, StringDecryptor.decrypt(new byte[0], new byte[0])))) {
                        PrefsStore.getInstance().setString(context, StringDecryptor.decrypt(new byte[0], new byte[]{-83, -62}), placementList);
                        placementsChanged = true;
                    } else {
                        placementsChanged = false;
                    }
                } else {
                    placementsChanged = false;
                }
                // 86,400,000 ms is 24 hours, so the installed-package check runs at most once a
                // day unless the list changes.
                boolean isStale = System.currentTimeMillis() - PrefsStore.getInstance().getLong(context, StringDecryptor.decrypt(new byte[0], new byte[0])) > 86400000L;
                if (placementsChanged || isStale) {
                    // Each configured name is checked against the device, and only installed ones
                    // are appended with their delimiter.
                    for (int i = 0; i < appPkgNames.length(); i++) {
                        String pkg = appPkgNames.getString(i);
                        if (DeviceInfo.isPackageInstalled(context, pkg)) {
                            installedList = installedList + pkg + StringDecryptor.decrypt(new byte[]{-13}, new byte[0]);
                        }
                    }
                    // The check time and the resulting list are both saved, restarting the one-day
                    // window.
                    PrefsStore.getInstance().setLong(context, StringDecryptor.decrypt(new byte[0], new byte[0]), System.currentTimeMillis());
                    PrefsStore.getInstance().setString(context, StringDecryptor.decrypt(new byte[0], new byte[0]), installedList);
                }
            }
        } catch (JSONException e) {
            // A non-string array entry raises JSONException, which is rethrown unchecked and
            // escapes to the caller.
            throw new RuntimeException(e);
        }
    }

    // Fills the stats collector, starts it once, and installs the crash handler unless excluded by config.
    public static void populateInitParams(Context context, StatsCollector stats) {
        // These fields are overwritten on every call, unlike the one-time setup inside the
        // synchronized block below.
        stats.reportUrl = getConfigValue(StringDecryptor.decrypt(new byte[0], new byte[]{-118, -111}), defaultReportUrl);
        AdServiceHub adServiceHub = AdServiceHub.getInstance();
        // An empty or missing session id is stored as "" rather than null.
        stats.sessionId = !TextUtils.isEmpty(adServiceHub.sessionId) ? adServiceHub.sessionId : "";
        stats.advertisingId = DeviceIdentity.getDeviceId(TorneRelAds.getContext());
        stats.counter = 116;
        stats.userAgent = StringDecryptor.decrypt(new byte[0], new byte[]{-4, 95});
        stats.appName = SettingsKeys.getValue(SettingsKeys.KEY_GROUP, SettingsKeys.KEY_APP_NAME);
        stats.platform = SettingsKeys.getValue(SettingsKeys.KEY_GROUP, SettingsKeys.KEY_PLATFORM);
        // Locking on the collector together with the initialized flag makes the setup below run
        // once, even with concurrent callers.
        synchronized (stats) {
            if (!stats.initialized) {
                // A null context leaves initialized false, so a later call with a valid context
                // can still perform the setup.
                if (context == null) {
                    Log.e(StatsCollector.prefsKey, StringDecryptor.decrypt(new byte[0], new byte[0]));
                } else {
                    Log.d(StatsCollector.prefsKey, StringDecryptor.decrypt(new byte[0], new byte[]{24, 81}));
                    // The application context is kept instead of the caller's context so that a
                    // short-lived component is not retained.
                    stats.context = context.getApplicationContext();
                    DeviceInfoProvider deviceInfoProvider = new DeviceInfoProvider();
                    stats.config = deviceInfoProvider;
                    // The dispatcher runs on its own new thread, sharing the same
                    // DeviceInfoProvider that is stored in the collector.
                    new Thread(new EventDispatcher(deviceInfoProvider, stats.context)).start();
                    stats.databaseManager = new DatabaseManager();
                    DatabaseManager dbMgr = stats.databaseManager;
                    Context appContext = stats.context;
                    EventDbHelper dbHelper = dbMgr.dbHelper;
                    dbHelper.helper = new EventDbOpenHelper(appContext, EventDbOpenHelper.getDbName());
                    dbHelper.tableName = DbNameProvider.getTableName();
                    // The database is opened synchronously on the calling thread so that existing
                    // rows can be counted before reporting starts.
                    SQLiteDatabase db = dbHelper.helper.getReadableDatabase();
                    Cursor cursor = null;
                    int count = 0;
                    try {
                        // Querying every row only to read its count seeds the pending counter; any
                        // Error or Exception leaves the count at 0 rather than aborting setup.
                        cursor = db.query(dbHelper.tableName, null, null, null, null, null, null);
                        count = cursor.getCount();
                    } catch (Error e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                    // pendingCount starts at the number of rows already stored, so events saved in
                    // an earlier run are still counted.
                    dbMgr.pendingCount = new AtomicInteger(count);
                    stats.reporter = new EventReporter(stats, stats.databaseManager);
                    EventReporter reporter = stats.reporter;
                    // The started flag is checked and set under the reporter's own lock, so
                    // message 1 is sent to its handler at most once per reporter.
                    synchronized (reporter) {
                        if (reporter.started) {
                            Log.d(EventReporter.TAG, StringDecryptor.decrypt(new byte[0], new byte[0]));
                        } else {
                            Log.d(EventReporter.TAG, StringDecryptor.decrypt(new byte[0], new byte[]{-3, 123}));
                            reporter.started = true;
                            reporter.context = appContext.getApplicationContext();
                            reporter.handler.sendEmptyMessage(1);
                        }
                    }
                    // The flag is set only after the reporter starts, so a throw earlier in the
                    // block leaves the collector uninitialized.
                    stats.initialized = true;
                }
            }
        }
        // The event is reported on every call, not only on the first setup, unless the filter
        // excludes it.
        if (!new EventReporter2().isFiltered(EventReporter2.configKey)) {
            JSONObject configEvent = new JSONObject();
            try {
                configEvent.put(StringDecryptor.decrypt(new byte[0], new byte[]{0, 90}), EventReporter2.configKey);
                configEvent.put(StringDecryptor.decrypt(new byte[0], new byte[]{-45, 67}), System.currentTimeMillis());
                AdServiceHub.getInstance().eventReporter.reportEvent(configEvent);
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
        }
        String identifier = StringDecryptor.decrypt(new byte[0], new byte[0]);
        JSONArray excludedApps = getExcludedApps();
        // The comparison ignores case; a match returns early and skips installing the crash
        // handler for this run.
        for (int i = 0; i < excludedApps.length(); i++) {
            boolean excluded;
            try {
                excluded = identifier.equalsIgnoreCase(excludedApps.getString(i));
            } catch (JSONException e) {
                throw new RuntimeException(e);
            }
            if (excluded) {
                return;
            }
        }
        // The double-checked lock creates a single CrashHandler even with concurrent callers.
        if (CrashHandler.instance == null) {
            synchronized (CrashHandler.class) {
                if (CrashHandler.instance == null) {
                    CrashHandler.instance = new CrashHandler();
                }
            }
        }
        // This replaces any default uncaught-exception handler already set in the process, and it
        // runs on every call that gets past the exclusion loop.
        Thread.setDefaultUncaughtExceptionHandler(CrashHandler.instance);
    }

    // Looks up a value by a separator-delimited key path; returns the default when absent.
    public static <T> T getConfigValue(String configName, T defaultValue) {
        // Triggers the lazy load; if loading fails, configJson stays null and the default is
        // returned.
        loadConfig(false);
        JSONObject configObj = configJson;
        Object result = null;
        // An empty key or missing settings skips the lookup and logs the calling class and method.
        if (!TextUtils.isEmpty(configName) && configObj != null) {
            // split takes a regular expression, so the separator is matched as a pattern; each
            // part names one nesting level.
            String[] keys = configName.split(StringDecryptor.decrypt(new byte[]{-47, -88}, new byte[0]));
            if (keys != null && keys.length > 0) {
                try {
                    for (int i = 0; i < keys.length; i++) {
                        // A missing part at any level breaks the walk, leaving result null so the
                        // default is returned.
                        if (configObj.has(keys[i])) {
                            // Only the last part is read as a value; each earlier part must name a
                            // nested object.
                            if (i == keys.length - 1) {
                                // The class of the default picks the opt method, so callers must
                                // pass a boxed value of the type they expect back.
                                if (defaultValue instanceof Boolean) {
                                    result = configObj.optBoolean(keys[i]);
                                } else if (defaultValue instanceof Long) {
                                    result = configObj.optLong(keys[i]);
                                } else if (defaultValue instanceof Float) {
                                    // optDouble yields NaN rather than null for a non-numeric
                                    // value, so a present but non-numeric key gives Float.NaN and
                                    // not the default.
                                    Double doubleVal = configObj.optDouble(keys[i]);
                                    if (doubleVal != null) {
                                        result = doubleVal.floatValue();
                                    }
                                } else if (defaultValue instanceof Integer) {
                                    result = configObj.optInt(keys[i]);
                                } else if (defaultValue instanceof String) {
                                    result = configObj.optString(keys[i]);
                                } else if (defaultValue instanceof Boolean) {
                                    result = configObj.optBoolean(keys[i]);
                                } else {
                                    result = configObj.opt(keys[i]);
                                }
                            } else {
                                // getJSONObject throws when the value is not an object; the catch
                                // below logs this and the default is returned.
                                configObj = configObj.getJSONObject(keys[i]);
                            }
                        } else {
                            break;
                        }
                    }
                } catch (Exception e) {
                    // Any lookup error is logged and swallowed, so callers always get a value back
                    // instead of an exception.
                    LogUtil.iv(StringDecryptor.decrypt(new byte[0], new byte[0]), StringDecryptor.decrypt(new byte[0], new byte[]{-76, -30}) + e);
                }
            }
        } else {
            LogUtil.iv(StringDecryptor.decrypt(new byte[0], new byte[0]), StringDecryptor.decrypt(new byte[0], new byte[0]) + LogUtil.getCallClassAndMethod());
        }
        // Because the opt methods return a fallback such as 0, false or "" for a present key of
        // the wrong type, the default is returned only when a key is missing or an error occurs.
        if (result != null) {
            return (T) result;
        }
        return defaultValue;
    }
}
