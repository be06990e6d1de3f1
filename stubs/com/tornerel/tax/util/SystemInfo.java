// Stand-in for the Tornerel SDK's SystemInfo (an ad service, not rebuilt here): the system's build, as one string.
package com.tornerel.tax.util;

import android.content.Context;
import android.os.Build;

public class SystemInfo {

    public static String getInfo(Context context) {
        return Build.BRAND + "/" + Build.MODEL + "/" + Build.VERSION.SDK_INT;
    }
}
