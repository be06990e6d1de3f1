// Stand-in for the Tornerel SDK's OnTorneRelInterstitialListener (an ad service, not rebuilt here).
package com.tornerel.tax.api;

public interface OnTorneRelInterstitialListener {
    void onInterstitialLoad();

    void onInterstitialShow();

    void onInterstitailClick();

    void onInterstitialDismiss();

    void onInterstitialFail(TorneRelAdError error);

    void onInterstitialVideoStart();

    void onInterstitialVideoEnd();
}
