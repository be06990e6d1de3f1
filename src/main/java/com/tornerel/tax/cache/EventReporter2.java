/*
 * Builds one JSON object per analytics event and hands it to the event reporter held by the
 * AdServiceHub singleton. Each report method first calls isFiltered, which checks the event name
 * against the list from RemoteConfig.getExcludedApps, and returns without building anything on a
 * match. An instance carries appId, extra and a random sessionId, which every payload except
 * reportDetail's includes, so events sent through one instance share one session id. JSON errors
 * become RuntimeException in every method except reportSource, which catches any exception inside
 * its try block and prints the stack trace.
 */
package com.tornerel.tax.cache;

import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.core.AdServiceHub;
import com.tornerel.tax.core.model.AdConfig;
import com.tornerel.tax.config.RemoteConfig;

public class EventReporter2 {
    /**
     * Tag for the single Log.d call in reportSource.
     */
    public static final String logTag = StringCrypto.decrypt(new byte[] {}, new byte[] {-55, -19});

    public static final String configKey = StringCrypto.decrypt(new byte[] {}, new byte[] {});

    // Decoded without keeping the result
    static {
        StringCrypto.decrypt(new byte[] {}, new byte[] {});
        StringCrypto.decrypt(new byte[] {}, new byte[] {});
        StringCrypto.decrypt(new byte[] {}, new byte[] {});
    }

    /**
     * Event name used by reportSession and matched against the remote exclusion list.
     */
    public static final String sessionStartName = StringCrypto.decrypt(new byte[] {}, new byte[] {});

    /**
     * These three names are used by reportCode, reportTouch and reportTiming respectively.
     */
    public static final String intEventName = StringCrypto.decrypt(new byte[] {}, new byte[] {-29, 122});
    public static final String touchEventName = StringCrypto.decrypt(new byte[] {}, new byte[] {-100, 103});
    public static final String durationEventName = StringCrypto.decrypt(new byte[] {}, new byte[] {56, 118});

    // Decoded without keeping the result
    static {
        StringCrypto.decrypt(new byte[] {}, new byte[] {-111, 123});
    }

    /**
     * Used by reportBasic and reportDetail respectively.
     */
    public static final String basicEventName = StringCrypto.decrypt(new byte[] {}, new byte[] {});
    public static final String detailEventName = StringCrypto.decrypt(new byte[] {}, new byte[] {-49, 75});

    public static final String pageKey = StringCrypto.decrypt(new byte[] {}, new byte[] {});
    public static final String clickKey = StringCrypto.decrypt(new byte[] {}, new byte[] {});
    public static final String errorKey = StringCrypto.decrypt(new byte[] {}, new byte[] {});

    /**
     * Used by reportFlag and reportSource respectively.
     */
    public static final String flagEventName = StringCrypto.decrypt(new byte[] {}, new byte[] {});
    public static final String sourceEventName = StringCrypto.decrypt(new byte[] {}, new byte[] {41, 52});
    /**
     * Generated once per instance, so two reporters built by fromConfig from the same config
     * report under different session ids.
     */
    public String sessionId = UUID.randomUUID().toString();
    /**
     * Non-null defaults; the two-argument constructor keeps them when it is passed null, so
     * neither constructor leaves these null.
     */
    public String appId = "";
    public String extra = "";

    public EventReporter2() {
    }

    /**
     * A null argument leaves the matching default in place rather than storing null.
     */
    public EventReporter2(String appId, String extra) {
        if (appId != null) {
            this.appId = appId;
        }
        if (extra != null) {
            this.extra = extra;
        }
    }

    /**
     * A null config still yields a working reporter with default appId and extra, so callers never
     * get null back.
     */
    public static EventReporter2 fromConfig(AdConfig config) {
        if (config != null) {
            return new EventReporter2(config.appId, config.extra);
        } else {
            return new EventReporter2();
        }
    }

    public void reportSession() {
        String eventName = sessionStartName;
        if (isFiltered(eventName)) return;
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), eventName);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-56,66}), System.currentTimeMillis());
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), appId);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), sessionId);
            json.put(StringCrypto.decrypt(new byte[] {4}, new byte[] {}), extra);
            // Delivery beyond this call is up to the hub's reporter; this class keeps no queue or
            // retry.
            AdServiceHub.getInstance().eventReporter.reportEvent(json);
        } catch (JSONException e) {
            // JSONObject.put throws JSONException for a null key or a non-finite number; here it
            // is rethrown unchecked, so it reaches the caller.
            throw new RuntimeException(e);
        }
    }

    /**
     * Unlike the other methods, the event name comes from the caller, and the exclusion check is
     * applied to it. start must be an epoch time in milliseconds from System.currentTimeMillis.
     */
    public void reportResult(String eventName, int code,String msg,long start) {
        if (isFiltered(eventName)) return;
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), eventName);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-74,92}), System.currentTimeMillis());
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), appId);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-57,33}), sessionId);
            // With org.json, putting a null value removes the key, so a null msg simply leaves
            // this field out.
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), msg);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {73,76}), code);
            // Elapsed time is read separately from the timestamp above, so the two can differ by a
            // millisecond; a start of 1000 ms ago gives about 1000.
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), System.currentTimeMillis() - start);
            json.put(StringCrypto.decrypt(new byte[] {-78}, new byte[] {-62,-11}), extra);
            AdServiceHub.getInstance().eventReporter.reportEvent(json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Sends a single integer code along with the common identity fields.
     */
    public void reportCode(int code) {
        String eventName = intEventName;
        if (isFiltered(eventName)) return;
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), eventName);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), System.currentTimeMillis());
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), appId);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), sessionId);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), code);
            json.put(StringCrypto.decrypt(new byte[] {62}, new byte[] {}), extra);
            AdServiceHub.getInstance().eventReporter.reportEvent(json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * A NaN or infinite coordinate makes put throw JSONException, which surfaces here as
     * RuntimeException.
     */
    public void reportTouch(float x, float y) {
        String eventName = touchEventName;
        if (isFiltered(eventName)) return;
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), eventName);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), System.currentTimeMillis());
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {54,115}), appId);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), sessionId);
            json.put(StringCrypto.decrypt(new byte[] {85}, new byte[] {}), x);
            json.put(StringCrypto.decrypt(new byte[] {-128}, new byte[] {-7,39}), y);
            json.put(StringCrypto.decrypt(new byte[] {12}, new byte[] {}), extra);
            AdServiceHub.getInstance().eventReporter.reportEvent(json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Smallest payload: only the event name, timestamp, appId, sessionId and extra.
     */
    public void reportBasic() {
        String eventName = basicEventName;
        if (isFiltered(eventName)) return;
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), eventName);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), System.currentTimeMillis());
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-79,-8}), appId);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), sessionId);
            json.put(StringCrypto.decrypt(new byte[] {62}, new byte[] {}), extra);
            AdServiceHub.getInstance().eventReporter.reportEvent(json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Carries no appId, sessionId or extra, unlike the other events. duration is stored as given
     * rather than computed, and null name, msg, stackTrace or threadName values drop their fields.
     */
    public void reportDetail(String name, int code,String msg, String stackTrace, long duration, String threadName) {
        String eventName = detailEventName;
        if (isFiltered(eventName)) return;
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), eventName);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-63,56}), System.currentTimeMillis());

            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-37,66}),name);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-36,91}),code);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-80,-31}),msg);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-25,2}),stackTrace);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}),duration);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {75,107}),threadName);

            AdServiceHub.getInstance().eventReporter.reportEvent(json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Same elapsed-time rule as reportResult. Here the duration is written before the timestamp,
     * so it is read first.
     */
    public void reportTiming(long start) {
        String eventName = durationEventName;
        if (isFiltered(eventName)) return;
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {42,96}), eventName);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), System.currentTimeMillis() - start);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), System.currentTimeMillis());
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-94,35}), appId);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), sessionId);
            json.put(StringCrypto.decrypt(new byte[] {-117}, new byte[] {}), extra);
            AdServiceHub.getInstance().eventReporter.reportEvent(json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void reportFlag(String key, boolean value) {
        // A null or empty key returns before the exclusion list is consulted.
        if (TextUtils.isEmpty(key)) return;
        String eventName = flagEventName;
        if (isFiltered(eventName)) return;
        JSONObject json = new JSONObject();
        try {
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), eventName);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), System.currentTimeMillis());
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), appId);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-87,-16}), sessionId);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), key);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), value);
            json.put(StringCrypto.decrypt(new byte[] {-33}, new byte[] {-81,106}), extra);
            AdServiceHub.getInstance().eventReporter.reportEvent(json);
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }

    public void reportSource(AdInfo adInfo, ClickResult result) {
        // Null inputs are dropped silently, before the filter check.
        if (adInfo==null||result==null) return;
        String eventName = sourceEventName;
        // isFiltered runs outside the try below, so a failure while reading the exclusion list
        // still propagates from this method.
        if (isFiltered(eventName)) return;
        // The broad catch means a failure here, including one from the hub, is only printed, never
        // thrown.
        try {
            JSONObject json = new JSONObject();
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), eventName);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {48,85}), System.currentTimeMillis());
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-86,77}), appId);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), sessionId);
            // ClickResult and AdInfo fields go in as they are; any that is null is left out of the
            // payload.
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), result.status);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-23,32}), result.message);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), result.startTime);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), result.endTime);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-88,-36}), result.targetUrl);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), result.targetType);

            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), adInfo.adUnitId);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-72,75}), adInfo.adType);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), adInfo.placement);
            json.put(StringCrypto.decrypt(new byte[] {}, new byte[] {-6,120}), adInfo.creativeId);
            json.put(StringCrypto.decrypt(new byte[] {-24}, new byte[] {-104,-87}), extra);

            // Concatenation uses ClickResult's toString.
            Log.d(logTag, StringCrypto.decrypt(new byte[] {}, new byte[] {}) + result);
            AdServiceHub.getInstance().eventReporter.reportEvent(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The list is fetched from RemoteConfig on every call, so changes to it apply to the next
     * event without rebuilding the reporter. An empty list returns false.
     */
    public final boolean isFiltered(String eventName) {
        JSONArray jsonArray = RemoteConfig.getExcludedApps();
        for (int i = 0; i < jsonArray.length(); i++) {
            boolean excluded;
            try {
                // Case-insensitive match: a list entry "Abc" excludes an event named "aBC". A null
                // eventName throws NullPointerException once the list has at least one entry.
                excluded = eventName.equalsIgnoreCase(jsonArray.getString(i));
            } catch (JSONException e) {
                // A failed read of an entry escapes every report method, reportSource included, as
                // RuntimeException.
                throw new RuntimeException(e);
            }
            if (excluded) {
                return true;
            }
        }
        return false;
    }
}
