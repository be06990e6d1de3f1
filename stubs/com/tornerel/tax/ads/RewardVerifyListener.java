// Stand-in for the Tornerel SDK's RewardVerifyListener (an ad service, not rebuilt here): the callback a rewarded
// ad hands to the reward verification, holding the ad whose reward callback hears the verdict.
package com.tornerel.tax.ads;

import com.tornerel.tax.cache.EventReporter;

public class RewardVerifyListener implements EventReporter.Callback {
    public AdHolder adHolder;

    public RewardVerifyListener(AdHolder adHolder) {
        this.adHolder = adHolder;
    }

    public static class AdHolder {
        public RewardCallback rewardCallback;

        public AdHolder(RewardCallback rewardCallback) {
            this.rewardCallback = rewardCallback;
        }
    }

    public interface RewardCallback {
        void onAdReward();

        void onAdRewardFailed();
    }
}
