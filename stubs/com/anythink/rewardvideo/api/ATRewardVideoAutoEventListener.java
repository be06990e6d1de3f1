// Stand-in for the AnyThink SDK's ATRewardVideoAutoEventListener (an ad service, not rebuilt here).
package com.anythink.rewardvideo.api;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.AdError;

public interface ATRewardVideoAutoEventListener {
    void onRewardedVideoAdPlayStart(ATAdInfo adInfo);

    void onRewardedVideoAdPlayEnd(ATAdInfo adInfo);

    void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo adInfo);

    void onRewardedVideoAdClosed(ATAdInfo adInfo);

    void onRewardedVideoAdPlayClicked(ATAdInfo adInfo);

    void onReward(ATAdInfo adInfo);
}
