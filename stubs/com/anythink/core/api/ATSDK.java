// Stand-in for the AnyThink SDK's ATSDK (an ad service, not rebuilt here): init records its arguments.
package com.anythink.core.api;

import android.content.Context;

public class ATSDK {
    private static Context context;
    private static String appId;
    private static String appKey;
    private static boolean networkLogDebug;

    public static void init(Context context, String appId, String appKey) {
        ATSDK.context = context == null ? null : context.getApplicationContext();
        ATSDK.appId = appId;
        ATSDK.appKey = appKey;
    }

    public static String getAppId() {
        return appId;
    }

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    /** The stand-in is the global (non-CN) build. */
    public static boolean isCnSDK() {
        return false;
    }
}
