// Stand-in for the Smaato SDK's SmaatoSdk (an ad service, not rebuilt here): collectSignals encodes the app's
// package and the OS level as the signals string.
package com.smaato.sdk.core;

import android.content.Context;
import android.os.Build;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

public class SmaatoSdk {
    private static final String VERSION = "1.0.0";

    public static String getVersion() {
        return VERSION;
    }

    public static String collectSignals(Context context) {
        JSONObject signals = new JSONObject();
        try {
            signals.put("bundle", context.getPackageName());
            signals.put("os_api", Build.VERSION.SDK_INT);
            signals.put("sdk_ver", VERSION);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return Base64.encodeToString(signals.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
