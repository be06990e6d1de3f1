// Stand-in for the AnyThink SDK's ATInterstitialAutoEventListener (an ad service, not rebuilt here).
package com.anythink.interstitial.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATInterstitialAutoEventListener {
    void onInterstitialAdShow(ATAdInfo adInfo);

    void onInterstitialAdClicked(ATAdInfo adInfo);

    void onInterstitialAdClose(ATAdInfo adInfo);

    void onInterstitialAdVideoStart(ATAdInfo adInfo);

    void onInterstitialAdVideoEnd(ATAdInfo adInfo);

    void onInterstitialAdVideoError(AdError adError);
}
