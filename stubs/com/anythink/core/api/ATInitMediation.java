// Stand-in for the AnyThink SDK's ATInitMediation (an ad service, not rebuilt here): the base of a network's init
// manager, with the helpers that read service extras.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class ATInitMediation {

    public abstract void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback);

    public abstract boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic);

    public abstract String getNetworkSDKClass();

    public abstract String getNetworkVersion();

    public abstract Map<String, Boolean> getPluginClassStatus();

    public abstract String getAdapterVersion();

    public abstract String getNetworkName();

    public static String getStringFromMap(Map<String, Object> map, String key) {
        return getStringFromMap(map, key, "");
    }

    public static String getStringFromMap(Map<String, Object> map, String key, String defaultValue) {
        Object value = map != null ? map.get(key) : null;
        return value != null ? value.toString() : defaultValue;
    }

    public static int getIntFromMap(Map<String, Object> map, String key) {
        Object value = map != null ? map.get(key) : null;
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean getBooleanFromMap(Map<String, Object> map, String key) {
        Object value = map != null ? map.get(key) : null;
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.parseBoolean(String.valueOf(value));
    }
}
