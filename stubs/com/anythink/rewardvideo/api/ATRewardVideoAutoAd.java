// Stand-in for the AnyThink SDK's ATRewardVideoAutoAd (an ad service, not rebuilt here): a placement is loaded
// once init names it and stays ready until shown; show plays a blank ad (play start, reward, play end, closed)
// and loads it again.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAutoAd {
    private static final Map<String, ATRewardVideoAutoLoadListener> loadListeners = new HashMap<>();
    private static final Map<String, Boolean> ready = new HashMap<>();

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        for (String placementId : placementIds) {
            loadListeners.put(placementId, listener);
            load(placementId);
        }
    }

    private static void load(String placementId) {
        ready.put(placementId, true);
        ATRewardVideoAutoLoadListener listener = loadListeners.get(placementId);
        if (listener != null) {
            listener.onRewardVideoAutoLoaded(placementId);
        }
    }

    public static boolean isAdReady(String placementId) {
        return Boolean.TRUE.equals(ready.get(placementId));
    }

    public static void show(Activity activity, String placementId, String scenario, ATRewardVideoAutoEventListener listener) {
        if (!isAdReady(placementId)) {
            return;
        }
        ready.put(placementId, false);
        ATAdInfo adInfo = new ATAdInfo(placementId);
        listener.onRewardedVideoAdPlayStart(adInfo);
        listener.onReward(adInfo);
        listener.onRewardedVideoAdPlayEnd(adInfo);
        listener.onRewardedVideoAdClosed(adInfo);
        load(placementId);
    }
}
