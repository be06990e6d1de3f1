// Stand-in for the AnyThink SDK's ATRewardVideoAutoLoadListener (an ad service, not rebuilt here).
package com.anythink.rewardvideo.api;

import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoLoadListener {
    void onRewardVideoAutoLoaded(String placementId);

    void onRewardVideoAutoLoadFail(String placementId, AdError adError);
}
