// Stand-in for the Tornerel SDK's AdSessionFactory (an ad service, not rebuilt here): request headers and report
// bodies, OMID sessions, and device facts read from the Android framework. The config decryption decodes nothing
// and returns "", like the string decryption.
package com.tornerel.tax.core;

import android.content.Context;
import android.content.pm.FeatureInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import com.iab.omid.library.taurusx.adsession.AdSession;
import com.iab.omid.library.taurusx.adsession.CreativeType;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.core.model.AdConfig;
import com.tornerel.tax.model.request.report.ReportData;
import com.tornerel.tax.webview.HtmlWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

public class AdSessionFactory {

    public static Map<String, String> createHeaders() {
        return new HashMap<>();
    }

    public static ReportData createReportData(Context context, String adInfo, String duration) {
        ReportData data = new ReportData();
        data.packageName = context != null ? context.getPackageName() : null;
        data.sdkVersion = TorneRelAds.getSdkVersion();
        data.adInfo = adInfo;
        data.duration = duration;
        return data;
    }

    public static String decrypt(String key, String data) {
        return "";
    }

    public static AdSession createSession(Context context, HtmlWebView webView, String customReferenceData,
                                          CreativeType creativeType) {
        return new AdSession(creativeType, customReferenceData);
    }

    public static AdSession createAdSession(Context context, String customReferenceData, CreativeType creativeType,
                                            AdConfig.AdRequestData adData) {
        return new AdSession(creativeType, customReferenceData);
    }

    public static String getSessionId(Context context) {
        return AdServiceHub.getInstance().sessionId;
    }

    public static byte[] hexToBytes(String hex) {
        if (hex == null) {
            return new byte[0];
        }
        int n = hex.length() / 2;
        byte[] out = new byte[n];
        for (int i = 0; i < n; i++) {
            out[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return out;
    }

    public static String getNetworkInfoString(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? null : info.getTypeName();
    }

    public static int getNetworkTypeCode(Context context) {
        NetworkInfo info = activeNetwork(context);
        return info == null ? -1 : info.getType();
    }

    public static String getDisplayInfo(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels + "@" + dm.densityDpi;
    }

    public static String getTimezoneInfo(Context context) {
        return TimeZone.getDefault().getID();
    }

    public static String getCpuInfo(Context context) {
        return Build.HARDWARE + "," + Runtime.getRuntime().availableProcessors();
    }

    public static String getSdkBuild(Context context) {
        return TorneRelAds.getSdkVersion();
    }

    public static String getDeviceFeatures(Context context) {
        StringBuilder sb = new StringBuilder();
        FeatureInfo[] features = context.getPackageManager().getSystemAvailableFeatures();
        if (features != null) {
            for (FeatureInfo f : features) {
                if (f.name != null) {
                    if (sb.length() > 0) {
                        sb.append(',');
                    }
                    sb.append(f.name);
                }
            }
        }
        return sb.toString();
    }

    public static String getCarrierName(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getNetworkOperatorName();
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
