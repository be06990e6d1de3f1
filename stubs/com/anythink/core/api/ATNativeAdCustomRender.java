// Stand-in for the AnyThink SDK's ATNativeAdCustomRender (an ad service, not rebuilt here): the app's own view for a native ad.
package com.anythink.core.api;

import android.view.View;

public interface ATNativeAdCustomRender {
    View getMediationViewFromNativeAd(ATNativeAdInfo nativeAdInfo, ATAdInfo adInfo);
}
