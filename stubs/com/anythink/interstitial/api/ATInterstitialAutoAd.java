// Stand-in for the AnyThink SDK's ATInterstitialAutoAd (an ad service, not rebuilt here): a placement is loaded
// once init names it and stays ready until shown; show plays a blank ad (show, then close) and loads it again.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;

import java.util.HashMap;
import java.util.Map;

public class ATInterstitialAutoAd {
    private static final Map<String, ATInterstitialAutoLoadListener> loadListeners = new HashMap<>();
    private static final Map<String, Boolean> ready = new HashMap<>();

    public static void init(Context context, String[] placementIds, ATInterstitialAutoLoadListener listener) {
        for (String placementId : placementIds) {
            loadListeners.put(placementId, listener);
            load(placementId);
        }
    }

    private static void load(String placementId) {
        ready.put(placementId, true);
        ATInterstitialAutoLoadListener listener = loadListeners.get(placementId);
        if (listener != null) {
            listener.onInterstitialAutoLoaded(placementId);
        }
    }

    public static boolean isAdReady(String placementId) {
        return Boolean.TRUE.equals(ready.get(placementId));
    }

    public static void show(Activity activity, String placementId, String scenario, ATInterstitialAutoEventListener listener) {
        if (!isAdReady(placementId)) {
            return;
        }
        ready.put(placementId, false);
        ATAdInfo adInfo = new ATAdInfo(placementId);
        listener.onInterstitialAdShow(adInfo);
        listener.onInterstitialAdClose(adInfo);
        load(placementId);
    }
}
