/*
 * Loads a VAST video ad and later shows it in a full-screen activity. load has VastManager prepare
 * the video configuration from adRequestData.adJson, with a VastLoadCallback that fills vastConfig
 * and downloadStarted and notifies the listener. showAd, meant to follow a successful load, copies
 * the loader's state and the config's video settings into an AdPayload. It then stores the payload
 * in the process-wide PendingAds map under the placement id and starts AppOpenAdActivity or
 * TaxVideoActivity with that id.
 */
package com.tornerel.tax.htmlad;

import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.core.model.AdConfig;
import com.tornerel.tax.core.model.AdPayload;
import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.ui.AppOpenAdActivity;
import com.tornerel.tax.ui.TaxVideoActivity;
import com.tornerel.tax.vast.VastConfig;
import com.tornerel.tax.vast.VastManager;

import java.util.HashMap;
import java.util.Map;

public class VastAdLoader extends BaseAd2 {

    public int attempts;
    public String cacheKey;
    public boolean downloadStarted;
    public VastConfig vastConfig;
    /**
     * Compared in showAd to choose which activity to start.
     */
    public String adType;
    public boolean autoPlay = false;

    public VastAdLoader(String placementId, AdConfig adConfig) {
        super(placementId, adConfig);
    }

    /**
     * Static setter used by VastLoadCallback when the load proceeds without a cached media file.
     */
    public static boolean setDownloadStarted(VastAdLoader loader, boolean downloadStarted) {
        loader.downloadStarted = downloadStarted;
        return downloadStarted;
    }

    @Override
    public void load() {
        LogUtil.d(StringCrypto.decrypt(new byte[] {}, new byte[] { 26, 90 }), StringCrypto.decrypt(new byte[] {}, new byte[] { -62, -37 }));
        // Passed into the callback, which gives it to reportResult with the load result.
        final long startTime = System.currentTimeMillis();
        VastManager vastManager = new VastManager(TorneRelAds.getContext(), true, adConfig);
        vastManager.prepareVastVideoConfiguration(adRequestData.adJson, new VastLoadCallback(this, vastManager, startTime, adRequestData), TorneRelAds.getContext());
    }

    // 单例模式，管理等待展示的广告 placementId, AdPayload
    public static class PendingAds {
        // 存储等待展示的广告数据，初始容量为2
        public Map<String, AdPayload> pendingAds = new HashMap<>(2);

        /**
         * Holder idiom: the instance is created when Holder is first initialized. The map it owns
         * is a plain HashMap with no synchronization.
         */
        public static class Holder {
            public static final PendingAds instance = new PendingAds();
        }
    }

    public void showAd() {
        AdPayload adPayload = new AdPayload();
        adPayload.placementId = this.placementId;
        adPayload.requestData = this.adRequestData;

        adPayload.vastConfig = this.vastConfig;
        adPayload.autoPlay = this.autoPlay;
        adPayload.attempts = this.attempts;
        adPayload.downloadStarted = this.downloadStarted;
        adPayload.eventReporter = this.eventReporter;
        adPayload.adConfig = this.adConfig;
        adPayload.listener = this.listener;
        adPayload.cacheKey = this.cacheKey;

        // If any link down to videoSettings is missing, the timing and media fields keep their
        // AdPayload defaults.
        if (adConfig != null && adConfig.configData != null && adConfig.configData.videoSettings != null) {
            AdConfig.AdConfigData.VideoSettings videoSettings = adConfig.configData.videoSettings;
            // Millisecond settings become whole seconds by integer division, which truncates: 2500
            // ms gives 2 s. timeoutSec is fixed at 5 whatever the config says.
            adPayload.skipOffsetSec = videoSettings.skipOffsetMs / 1000;
            adPayload.timeoutSec = 5;
            adPayload.introDurationSec = videoSettings.introDurationMs / 1000;
            adPayload.videoUrl = videoSettings.videoUrl;
            adPayload.durationSec = videoSettings.durationMs / 1000;
            adPayload.muted = videoSettings.muted;
            adPayload.endCardEnabled = videoSettings.endCardEnabled;
            adPayload.showProgress = videoSettings.showProgress;
            adPayload.playbackMode = videoSettings.playbackMode;
            adPayload.endCardDelaySec = (int) (videoSettings.endCardDelayMs / 1000L);
            adPayload.closeDelaySec = (int) (videoSettings.closeDelayMs / 1000L);
            adPayload.clickUrl = videoSettings.clickUrl;
        }
        // 将广告数据缓存到PendingAds中
        PendingAds.Holder.instance.pendingAds.put(this.placementId, adPayload);
        // The activity is started with only the placement id, so the payload has to be stored
        // before the start call.
        if (StringCrypto.decrypt(new byte[] {}, new byte[] { -51, -16 }).equals(adType)) {
            AppOpenAdActivity.start(this.placementId);
        } else {
            TaxVideoActivity.start(this.placementId);
        }
    }

}
