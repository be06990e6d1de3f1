// Stand-in for the Tornerel SDK's OnTorneRelBannerListener (an ad service, not rebuilt here).
package com.tornerel.tax.api;

public interface OnTorneRelBannerListener {
    void onAdLoaded();

    void onAdShown();

    void onAdClicked();

    void onAdClosed();

    void onAdFailedToLoad(TorneRelAdError error);
}
