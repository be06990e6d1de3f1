// Stand-in for the Tornerel SDK's DeviceMetrics (an ad service, not rebuilt here): the device's build and screen,
// as one string.
package com.tornerel.tax.util.device;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

public class DeviceMetrics {

    public static String getMetrics() {
        return Build.MANUFACTURER + "|" + Build.MODEL + "|" + Build.BOARD + "|" + Build.HARDWARE;
    }

    public static String getMetricsString(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return getMetrics() + "|" + dm.widthPixels + "x" + dm.heightPixels + "|" + dm.densityDpi;
    }
}
