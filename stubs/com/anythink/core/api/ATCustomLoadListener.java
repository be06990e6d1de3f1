// Stand-in for the AnyThink SDK's load listener of a network adapter (an ad service, not rebuilt here).
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdCacheLoaded(BaseAd... ads);

    void onAdLoadError(String errorCode, String errorMsg);
}
