// Stand-in for the Tornerel SDK's BaseAd2 (an ad service, not rebuilt here): the base of the ad views, holding the
// placement, the config, the creative (adRequestData, set by the SDK's ad loading or the host), the listener and the
// event reporter. load() is the entry; a subclass overrides load() or loadAd().
package com.tornerel.tax.htmlad;

import com.tornerel.tax.api.TorneRelAdError;
import com.tornerel.tax.cache.EventReporter2;
import com.tornerel.tax.core.model.AdConfig;

public class BaseAd2 {
    public String placementId;
    public AdConfig adConfig;
    public AdConfig.AdRequestData adRequestData;
    public AdListener listener;
    public EventReporter2 eventReporter;
    public boolean layoutReady;

    public BaseAd2(String placementId, AdConfig adConfig) {
        this.placementId = placementId;
        this.adConfig = adConfig;
    }

    public void load() {
        loadAd();
    }

    public void loadAd() {
    }

    public interface AdListener {
        void onAdLoaded();

        void onAdLoadFailed(TorneRelAdError error);

        void onAdClicked();

        void onAdClosed();

        void onAdImpression();
    }
}
