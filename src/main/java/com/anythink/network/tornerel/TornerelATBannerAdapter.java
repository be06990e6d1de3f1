/*
 * Loads TorneRel banners. loadCustomNetworkAd records the placement and size, then waits for
 * shared init. loadBannerAd then checks the placement and the Activity context, builds a
 * TorneRelBannerAds with auto-refresh off, and loads either from a bid payload or from the
 * waterfall. On load, the SDK's view is kept in bannerView for getBannerView. Show, click and
 * close events go to the impression listener, and destory releases the SDK object.
 */
package com.anythink.network.tornerel;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.anythink.banner.unitgroup.api.CustomBannerAdapter;
import com.anythink.core.api.ATBidRequestInfoListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.tornerel.tax.api.OnTorneRelBannerListener;
import com.tornerel.tax.api.TorneRelAdError;
import com.tornerel.tax.api.TorneRelBannerAds;
import com.tornerel.tax.core.AdSize;

import java.util.Map;

public class TornerelATBannerAdapter extends CustomBannerAdapter {

    /**
     * Stays null until loadBannerAd passes validation, and is null again after destory. The load
     * callback checks it for that reason.
     */
    TorneRelBannerAds bannerAds;

    /**
     * Set only in onAdLoaded, so getBannerView returns null before a successful load.
     */
    View bannerView;

    private String placementId;

    private String size;

    @Override
    public void getBidRequestInfo(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBidRequestInfoListener bidRequestInfoListener) {
        // Passing true asks the init manager to add banner data to the bid request.
        TornerelATInitManager.getInstance().requestBidInfo(context, serviceExtras, bidRequestInfoListener, true);
    }

    @Override
    public View getBannerView() {
        return bannerView;
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, final Map<String, Object> localExtras) {
        placementId = TornerelATInitManager.getStringFromMap(serviceExtras, TornerelATInitManager.PLACEMENT_ID_KEY);
        size = TornerelATInitManager.getStringFromMap(serviceExtras, TornerelATInitManager.SIZE_KEY);

        TornerelATInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadBannerAd(context, serviceExtras);
            }

            @Override
            public void onFail(String error) {
                notifyATLoadFail("",error);
            }
        });
    }

    @Override
    public void destory() {
        if (bannerAds != null) {
            bannerAds.destroy();
            bannerAds = null;
        }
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
        size = TornerelATInitManager.getStringFromMap(serviceExtras, TornerelATInitManager.SIZE_KEY);
    }

    /**
     * Both checks always run, and a failed Activity check overwrites the placement message. For
     * example, an empty placement with a non-Activity context reports only "context must be a
     * activity".
     */
    private String getValidationError(Context context) {
        String message = "";
        if (TextUtils.isEmpty(placementId)) {
            message = "placementId is null or empty";
        }

        if (!(context instanceof Activity)) {
            message = "context must be a activity";
        }
        return message;
    }

    /**
     * Only the exact string "320x50" selects the small banner. Any other value, null included (for
     * example "728x90"), falls back to 300x250.
     */
    private AdSize getAdSize() {
        AdSize adSize = AdSize.Banner_300_250;
        if ("320x50".equals(size)) {
            adSize = AdSize.Banner_320_50;
        }

        return adSize;
    }

    private void loadBannerAd(final Context context, Map<String, Object> serviceExtras) {
        String error = getValidationError(context);
        if (!TextUtils.isEmpty(error)) {
            notifyATLoadFail("",error);
            return;
        }

        // The cast relies on the Activity check in getValidationError.
        bannerAds = new TorneRelBannerAds((Activity) context);
        // With auto-refresh off, a new ad is fetched only by another call to loadCustomNetworkAd.
        bannerAds.setAutoRefresh(false);
        bannerAds.setAdUnitId(placementId);
        AdSize adSize = getAdSize();
        bannerAds.setAdSize(adSize);
        bannerAds.setListener(new OnTorneRelBannerListener() {
            @Override
            public void onAdLoaded() {
                // If destory ran before this callback, bannerAds is null and the load is reported
                // as failed instead of cached.
                if (null != bannerAds) {
                    bannerView = bannerAds.getAdView();
                    if (mLoadListener != null) {
                        mLoadListener.onAdCacheLoaded();
                    }
                }else{
                    notifyATLoadFail("","mTorneRelBannerAds is null");
                }
            }

            @Override
            public void onAdShown() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdShow();
                }
            }

            @Override
            public void onAdClicked() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (mImpressionEventListener != null) {
                    mImpressionEventListener.onBannerAdClose();
                }
            }

            @Override
            public void onAdFailedToLoad(TorneRelAdError torneRelAdError) {
                // A null error gives an empty code and a fixed message.
                if (torneRelAdError != null) {
                    notifyATLoadFail(String.valueOf(torneRelAdError.getCode()), torneRelAdError.getMessage());
                } else {
                    notifyATLoadFail("","onAdFailedToLoad() >>> called");
                }
            }
        });

        // A non-empty payload means a won bid, so that ad is loaded instead of a waterfall
        // request.
        String payload = ATInitMediation.getStringFromMap(serviceExtras, "payload");
        if (TextUtils.isEmpty(payload)) {
            bannerAds.loadBanner();
        } else {
            bannerAds.loadBannerFromBid(payload);
        }
    }
}
