/*
 * Loads TorneRel native ads for the AnyThink mediation layer. loadCustomNetworkAd reads the
 * placement id and unit type, then waits for the shared init manager to start the SDK. After that,
 * loadAd checks the placement and requests either a waterfall ad or a bid-won ad, depending on
 * whether a payload is present. A loaded ad is wrapped in TornerelATCustomNativeAd and handed to
 * the load listener. Bid token requests go to the init manager with banner data turned off.
 */
package com.anythink.network.tornerel;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBidRequestInfoListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.MediationInitCallback;
import com.anythink.nativead.unitgroup.api.CustomNativeAdapter;
import com.tornerel.tax.api.OnTorneRelNativeAdsListener;
import com.tornerel.tax.api.TorneRelAd;
import com.tornerel.tax.api.TorneRelAdError;
import com.tornerel.tax.api.TorneRelNativeAds;

import java.util.Map;

public class TornerelATAdapter extends CustomNativeAdapter {

    int unitType;

    private String placementId;

    @Override
    public void getBidRequestInfo(Context context, Map<String, Object> serviceExtras, Map<String, Object> localExtras, ATBidRequestInfoListener bidRequestInfoListener) {
        // Passing false keeps banner size fields out of the bid request.
        TornerelATInitManager.getInstance().requestBidInfo(context, serviceExtras, bidRequestInfoListener, false);
    }

    @Override
    public void loadCustomNetworkAd(final Context context, Map<String, Object> serviceExtras, final Map<String, Object> localExtras) {
        // The fields are set before init, so getNetworkPlacementId reports the placement even when
        // init fails.
        placementId = TornerelATInitManager.getStringFromMap(serviceExtras, TornerelATInitManager.PLACEMENT_ID_KEY);
        unitType = TornerelATInitManager.getIntFromMap(serviceExtras, TornerelATInitManager.UNIT_TYPE_KEY);

        // The init manager calls back at once when the SDK is already initialised; otherwise it
        // queues this callback until the running init finishes. Loading starts only from
        // onSuccess.
        TornerelATInitManager.getInstance().initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                loadAd(context, serviceExtras, localExtras);
            }

            @Override
            public void onFail(String error) {
                // The error text is built by the init manager as "code | message", and no separate
                // code is given here.
                notifyATLoadFail("",error);
            }
        });
    }

    @Override
    public void destory() {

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
        unitType = TornerelATInitManager.getIntFromMap(serviceExtras, TornerelATInitManager.UNIT_TYPE_KEY);
    }

    /**
     * Returns an empty string when the placement is usable, so callers test for emptiness rather
     * than null.
     */
    private String getPlacementError() {
        String message = "";
        if (TextUtils.isEmpty(placementId)) {
            message = "placementId is null or empty";
        }
        return message;
    }

    private void loadAd(final Context context, Map<String, Object> serviceExtras, final Map<String, Object> localExtras) {
        String message = getPlacementError();
        if (!TextUtils.isEmpty(message)) {
            notifyATLoadFail("", message);
            return;
        }

        // A new SDK object is created for each load and is only reachable through the listener
        // below.
        TorneRelNativeAds ads = new TorneRelNativeAds(context);
        ads.setAdUnitId(placementId);
        ads.setListener(new OnTorneRelNativeAdsListener() {
            @Override
            public void onNativeLoad(TorneRelAd torneRelAd) {
                // The network info map is copied onto the wrapper before the load is reported, so
                // it is present when the listener receives the ad.
                TornerelATCustomNativeAd customNativeAd = new TornerelATCustomNativeAd(context, torneRelAd);
                customNativeAd.setNetworkInfoMap(torneRelAd.getNetworkInfoMap());
                if (mLoadListener != null) {
                    mLoadListener.onAdCacheLoaded(customNativeAd);
                }
            }

            @Override
            public void onNativeFail(TorneRelAdError torneRelAdError) {
                // A null error maps to code "0" and an empty message.
                int errorCode = 0;
                String errorMsg = "";
                if (torneRelAdError != null) {
                    errorCode = torneRelAdError.getCode();
                    errorMsg = torneRelAdError.getMessage();
                }
                notifyATLoadFail(String.valueOf(errorCode), errorMsg);
            }

            // Impression and click events are not forwarded from this listener.
            @Override
            public void onNativeImpression(TorneRelAd torneRelAd) {

            }

            @Override
            public void onNativeClicked(TorneRelAd torneRelAd) {

            }
        });

        // A bid payload, if present, loads the bid-won ad instead of a waterfall request.
        String payload = ATInitMediation.getStringFromMap(serviceExtras, "payload");
        if (TextUtils.isEmpty(payload)) {
            ads.loadNative();
        } else {
            ads.loadNativeFromBid(payload);
        }
    }
}
