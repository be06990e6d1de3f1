// Stand-in for the AnyThink SDK's ATNativeBannerEventListener (an ad service, not rebuilt here).
package com.anythink.core.api;

import com.anythink.nativead.api.ATNativeAdView;

public interface ATNativeBannerEventListener {
    void onAdImpressed(ATNativeAdView view);

    void onAdClicked(ATNativeAdView view);
}
