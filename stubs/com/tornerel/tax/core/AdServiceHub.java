// Stand-in for the Tornerel SDK's AdServiceHub (an ad service, not rebuilt here): the shared ids and the event
// collector the SDK code reads; the host (the SDK's init) sets eventReporter; the getters read the SDK entry point,
// the locale and the app's package.
package com.tornerel.tax.core;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.stats.StatsCollector;

import java.util.Locale;

public class AdServiceHub {
    private static final AdServiceHub instance = new AdServiceHub();

    public String extraId;
    public String sessionId;
    public StatsCollector eventReporter;

    public static AdServiceHub getInstance() {
        return instance;
    }

    public String getAppKey() {
        return TorneRelAds.getAppId();
    }

    public String getSdkVersion() {
        return TorneRelAds.getSdkVersion();
    }

    public String getCountryCode() {
        return Locale.getDefault().getCountry();
    }

    public String getLocaleTag() {
        return Locale.getDefault().toLanguageTag();
    }

    public String getAppVersion() {
        Context context = TorneRelAds.getContext();
        if (context == null) {
            return null;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return null;
        }
    }
}
