/*
 * Loads and shows TorneRel interstitials. loadCustomNetworkAd records the placement and a mute
 * flag, then waits for shared init. loadInterstitialAd then checks the placement, builds
 * TorneRelInterstitialAds with the mute setting and a listener, and loads from a bid payload or
 * from the waterfall. isAdReady asks the SDK object. show plays the ad, or reports a video error
 * when no object exists. Lifecycle events go to the load and impression listeners, and destory
 * detaches the listener before destroying.
 */
package com.anythink.network.tornerel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBidRequestInfoListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.tornerel.tax.api.OnTorneRelInterstitialListener;
import com.tornerel.tax.api.TorneRelAdError;
import com.tornerel.tax.api.TorneRelInterstitialAds;

import java.util.Map;

public class TornerelATInterstitialAdapter extends CustomInterstitialAdapter {

    /**
     * Null before a load passes validation, and null again after destory.
     */
    TorneRelInterstitialAds interstitialAds;

    private String placementId;
    private boolean videoMuted;

    @Override
    public void show(Activity activity) {
        // With no ad object, the failure goes to the impression listener as a video error instead
        // of throwing.
        if (interstitialAds != null) {
            interstitialAds.show();
            return;
        }
        if (mImpressListener != null) {
            mImpressListener.onInterstitialAdVideoError("", "torneRelInterstitialAds is null");
        }
    }

    @Override
    public void getBidRequestInfo(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBidRequestInfoListener bidRequestInfoListener) {
        // Passing false keeps banner data out of interstitial bid requests.
        TornerelATInitManager.getInstance().requestBidInfo(context, serviceExtras, bidRequestInfoListener, false);
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, final Map<String, Object> localExtras) {
        placementId = TornerelATInitManager.getStringFromMap(serviceExtras, TornerelATInitManager.PLACEMENT_ID_KEY);
        // Only the value 1 mutes video; any other value leaves sound on.
        videoMuted = TornerelATInitManager.getIntFromMap(serviceExtras, TornerelATInitManager.VIDEO_MUTED_KEY) == 1;

        // Loading waits for the shared init and starts only from onSuccess.
        TornerelATInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadInterstitialAd(context, serviceExtras);
            }

            @Override
            public void onFail(String error) {
                notifyATLoadFail("",error);
            }
        });
    }

    @Override
    public void destory() {
        if (interstitialAds != null) {
            // The listener is cleared first, so SDK events raised during or after destroy do not
            // reach this adapter's listeners.
            interstitialAds.setListener(null);
            interstitialAds.destroy();
            interstitialAds = null;
        }
    }

    @Override
    public boolean isAdReady() {
        // The null check covers calls made before any load or after destory.
        return interstitialAds != null && interstitialAds.isReady();
    }

    @Override
    public String getNetworkPlacementId() {
        return placementId;
    }

    @Override
    public String getNetworkSDKVersion() {
        return TornerelATInitManager.getInstance().getNetworkVersion();
    }

    @Override
    public String getNetworkName() {
        return TornerelATInitManager.getInstance().getNetworkName();
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isConsent, boolean isEUTraffic) {
        return TornerelATInitManager.getInstance().setUserDataConsent(context, isConsent, isEUTraffic);
    }

    private void updateParams(Map<String, Object> serviceExtras) {
        placementId = TornerelATInitManager.getStringFromMap(serviceExtras, TornerelATInitManager.PLACEMENT_ID_KEY);
        videoMuted = TornerelATInitManager.getIntFromMap(serviceExtras, TornerelATInitManager.VIDEO_MUTED_KEY) == 1;
    }

    /**
     * Returns an empty string when the placement is usable, so callers test for emptiness.
     */
    private String getPlacementError() {
        String message = "";
        if (TextUtils.isEmpty(placementId)) {
            message = "placementId is null or empty";
        }
        return message;
    }

    private void loadInterstitialAd(Context context, Map<String, Object> serviceExtras) {
        String message = getPlacementError();
        if (!TextUtils.isEmpty(message)) {
            notifyATLoadFail("", message);
            return;
        }

        // The ad unit, mute setting and listener are all applied before either load call below.
        interstitialAds = new TorneRelInterstitialAds(context);
        interstitialAds.setAdUnitId(placementId);
        interstitialAds.setMute(videoMuted);
        interstitialAds.setListener(new OnTorneRelInterstitialListener() {
            @Override
            public void onInterstitialLoad() {
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded();
                }
            }

            @Override
            public void onInterstitialShow() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdShow();
                }
            }

            @Override
            public void onInterstitailClick() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClicked();
                }
            }

            @Override
            public void onInterstitialDismiss() {
                if (mImpressListener != null) {
                    mImpressListener.onInterstitialAdClose();
                }
            }

            @Override
            public void onInterstitialFail(TorneRelAdError torneRelAdError) {
                // A null error gives an empty code and a fixed message.
                if (torneRelAdError != null) {
                    notifyATLoadFail(String.valueOf(torneRelAdError.getCode()), torneRelAdError.getMessage());
                } else {
                    notifyATLoadFail("", "onInterstitialFail called with is null");
                }
            }

            // Video start and end events are not forwarded to the mediation listeners.
            @Override
            public void onInterstitialVideoStart() {

            }

            @Override
            public void onInterstitialVideoEnd() {

            }
        });

        // A non-empty payload means a won bid, so that ad is loaded instead of a waterfall
        // request.
        String payload = ATInitMediation.getStringFromMap(serviceExtras, "payload");
        if (TextUtils.isEmpty(payload)) {
            interstitialAds.loadInterstitial();
        } else {
            interstitialAds.loadInterstitialFromBid(payload);
        }
    }
}
