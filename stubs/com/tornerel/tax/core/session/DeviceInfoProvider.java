// Stand-in for the Tornerel SDK's DeviceInfoProvider (an ad service, not rebuilt here): device facts read from the
// Android framework, kept once read.
package com.tornerel.tax.core.session;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

public class DeviceInfoProvider implements SessionConfig {
    private String androidId;

    public String getAndroidId(Context context) {
        if (androidId == null) {
            androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return androidId;
    }

    @SuppressWarnings("deprecation")
    public String getBuildSerial(Context context) {
        return Build.SERIAL;
    }

    public String getLanguageCode(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0).getLanguage();
    }

    public boolean hasNfc(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_NFC);
    }

    public boolean hasGps(Context context) {
        return context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS);
    }
}
