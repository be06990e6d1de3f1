// Stand-in for the AnyThink SDK's ATNativeEventListener (an ad service, not rebuilt here).
package com.anythink.core.api;

import com.anythink.nativead.api.ATNativeAdView;

public interface ATNativeEventListener {
    void onAdImpressed(ATNativeAdView view, ATAdInfo adInfo);

    void onAdClicked(ATNativeAdView view, ATAdInfo adInfo);

    void onEnterFullScreenVideo(ATAdInfo adInfo);

    void onExitFullScreenVideo(ATAdInfo adInfo);

    void onAdVideoStart(ATNativeAdView view, ATAdInfo adInfo);

    void onAdVideoEnd(ATNativeAdView view, ATAdInfo adInfo);

    void onAdVideoProgress(ATNativeAdView view, ATAdInfo adInfo, int progress);

    void onDeeplinkCallback(ATNativeAdView view, ATAdInfo adInfo, boolean success);

    void onAdVideoError(ATNativeAdView view, ATAdInfo adInfo, AdError error);
}
