// Stand-in for the Tornerel SDK's TorneRelAds entry point (an ad service, not rebuilt here): init records the
// context and app id and marks the SDK initialized; the privacy and test-mode setters record their values.
package com.tornerel.tax.api;

import android.content.Context;

public class TorneRelAds {
    private static final String SDK_VERSION = "1.0.0";

    private static Context context;
    private static String appId;
    private static String channel;
    private static boolean initialized;
    private static boolean testMode;
    private static int ccpaDoNotSell = -1;
    private static int coppaIsAgeRestrictedUser = -1;
    private static int gdprDataCollection = -1;
    private static int lgpdConsent = -1;

    public static void init(Context context, String appId) {
        TorneRelAds.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        TorneRelAds.appId = appId;
        initialized = true;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static Context getContext() {
        return context;
    }

    public static String getAppId() {
        return appId;
    }

    public static String getSdkVersion() {
        return SDK_VERSION;
    }

    public static void setChannel(String channel) {
        TorneRelAds.channel = channel;
    }

    public static void setTestMode(boolean testMode) {
        TorneRelAds.testMode = testMode;
    }

    public static boolean isTestMode() {
        return testMode;
    }

    public static void setCCPADoNotSell(int value) {
        ccpaDoNotSell = value;
    }

    public static int getCCPADoNotSell() {
        return ccpaDoNotSell;
    }

    public static void setCOPPAIsAgeRestrictedUser(int value) {
        coppaIsAgeRestrictedUser = value;
    }

    public static int getCOPPAIsAgeRestrictedUser() {
        return coppaIsAgeRestrictedUser;
    }

    public static void setGDPRDataCollection(int value) {
        gdprDataCollection = value;
    }

    public static int getGDPRDataCollection() {
        return gdprDataCollection;
    }

    public static void setLGPDConsent(int value) {
        lgpdConsent = value;
    }

    public static int getLGPDConsent() {
        return lgpdConsent;
    }
}
