// Stand-in for the Tornerel SDK's OnTorneRelNativeAdsListener (an ad service, not rebuilt here).
package com.tornerel.tax.api;

public interface OnTorneRelNativeAdsListener {
    void onNativeLoad(TorneRelAd ad);

    void onNativeFail(TorneRelAdError error);

    void onNativeImpression(TorneRelAd ad);

    void onNativeClicked(TorneRelAd ad);
}
