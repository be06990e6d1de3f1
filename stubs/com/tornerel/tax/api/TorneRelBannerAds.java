// Stand-in for the Tornerel SDK's TorneRelBannerAds (an ad service, not rebuilt here): a load makes a blank view of
// the ad size, plain or from a bid payload, and tells the listener at once.
package com.tornerel.tax.api;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.tornerel.tax.core.AdSize;

public class TorneRelBannerAds {
    private final Activity activity;
    private String adUnitId;
    private AdSize adSize = AdSize.Banner_320_50;
    private boolean autoRefresh;
    private OnTorneRelBannerListener listener;
    private View adView;
    private String bidPayload;

    public TorneRelBannerAds(Activity activity) {
        this.activity = activity;
    }

    public void setAutoRefresh(boolean autoRefresh) {
        this.autoRefresh = autoRefresh;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdSize(AdSize adSize) {
        this.adSize = adSize;
    }

    public void setListener(OnTorneRelBannerListener listener) {
        this.listener = listener;
    }

    public View getAdView() {
        return adView;
    }

    /** The payload of the last load from a bid (null after a plain load). */
    public String getBidPayload() {
        return bidPayload;
    }

    public void loadBanner() {
        load(null);
    }

    public void loadBannerFromBid(String payload) {
        load(payload);
    }

    private void load(String payload) {
        float density = activity.getResources().getDisplayMetrics().density;
        adView = new View(activity);
        adView.setLayoutParams(new ViewGroup.LayoutParams(Math.round(adSize.getWidth() * density),
                Math.round(adSize.getHeight() * density)));
        bidPayload = payload;
        if (listener != null) {
            listener.onAdLoaded();
        }
    }

    public void destroy() {
        adView = null;
        listener = null;
    }
}
