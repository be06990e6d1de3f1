// Stand-in for the Tornerel SDK's TorneRelNativeAds (an ad service, not rebuilt here): a load gives a blank native
// ad, plain or from a bid payload, to the listener at once.
package com.tornerel.tax.api;

import android.content.Context;

public class TorneRelNativeAds {
    private String adUnitId;
    private OnTorneRelNativeAdsListener listener;

    public TorneRelNativeAds(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setListener(OnTorneRelNativeAdsListener listener) {
        this.listener = listener;
    }

    public void loadNative() {
        load(null);
    }

    public void loadNativeFromBid(String payload) {
        load(payload);
    }

    private void load(String payload) {
        if (listener != null) {
            listener.onNativeLoad(new TorneRelAd(adUnitId, payload));
        }
    }
}
