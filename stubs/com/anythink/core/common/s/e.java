// Stand-in for the AnyThink SDK's internal error report (an ad service, not rebuilt here): logs instead of sending.
package com.anythink.core.common.s;

import android.util.Log;

public class e {
    public static void a(String title, String message, String appId) {
        Log.e("anythink", title + ": " + message + " (app " + appId + ")");
    }
}
