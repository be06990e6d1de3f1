// Stand-in for the AnyThink SDK's ATInterstitialAutoLoadListener (an ad service, not rebuilt here).
package com.anythink.interstitial.api;

import com.anythink.core.api.AdError;

public interface ATInterstitialAutoLoadListener {
    void onInterstitialAutoLoaded(String placementId);

    void onInterstitialAutoLoadFail(String placementId, AdError adError);
}
