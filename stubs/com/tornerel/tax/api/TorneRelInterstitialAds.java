// Stand-in for the Tornerel SDK's TorneRelInterstitialAds (an ad service, not rebuilt here): a load readies a blank
// ad, plain or from a bid payload, and tells the listener at once; show plays it (show, then dismiss).
package com.tornerel.tax.api;

import android.content.Context;

public class TorneRelInterstitialAds {
    private String adUnitId;
    private boolean mute;
    private OnTorneRelInterstitialListener listener;
    private boolean ready;
    private String bidPayload;

    public TorneRelInterstitialAds(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    public void setListener(OnTorneRelInterstitialListener listener) {
        this.listener = listener;
    }

    /** The payload of the last load from a bid (null after a plain load). */
    public String getBidPayload() {
        return bidPayload;
    }

    public void loadInterstitial() {
        load(null);
    }

    public void loadInterstitialFromBid(String payload) {
        load(payload);
    }

    private void load(String payload) {
        bidPayload = payload;
        ready = true;
        if (listener != null) {
            listener.onInterstitialLoad();
        }
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        if (listener != null) {
            listener.onInterstitialShow();
            listener.onInterstitialDismiss();
        }
    }

    public void destroy() {
        ready = false;
        listener = null;
    }
}
