/*
 * Shared by every TorneRel adapter to start the SDK, apply privacy flags, report the version and
 * name, and fetch bid tokens. initSDK returns at once when the SDK says it is initialised.
 * Otherwise the first caller sets initializing under the lock, applies CCPA, COPPA, GDPR, optional
 * LGPD and test-mode settings, and calls init. notifyInitResult then invokes each queued callback
 * and resets the flag. requestBidInfo chains init with a token fetch and wraps the token in a bid
 * request info.
 */
package com.anythink.network.tornerel;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.anythink.core.api.ATBidRequestInfoListener;
import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.MediationInitCallback;
import com.tornerel.tax.api.BidManager;
import com.tornerel.tax.api.OnTorneRelTokenListener;
import com.tornerel.tax.api.TorneRelAds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Singleton that runs TorneRel init once and fans the result out to every caller that arrived
 * meanwhile.
 */
public class TornerelATInitManager extends ATInitMediation {

    /**
     * Marked volatile so the double-checked read in getInstance sees a fully built object.
     */
    private volatile static TornerelATInitManager instance;

    /**
     * The value -1 means unset. The SDK receives an LGPD value only when setLGPDConsent stored
     * another value before initSDK runs.
     */
    private int lgpdConsent = -1;

    /**
     * Guards pendingCallbacks and the changes to initializing, both while queuing and while
     * notifying.
     */
    private final Object lock = new Object();

    private AtomicBoolean initializing = new AtomicBoolean(false);
    /**
     * Created lazily by the first initSDK call that starts an init.
     */
    private List<MediationInitCallback> pendingCallbacks;

    static final String PLACEMENT_ID_KEY = "placement_id";

    static final String UNIT_TYPE_KEY = "unit_type";

    static final String SIZE_KEY = "size";

    static final String VIDEO_MUTED_KEY = "video_muted";

    private TornerelATInitManager() {

    }

    public static TornerelATInitManager getInstance() {
        // The second null check under the class lock stops two racing threads from each creating
        // an instance.
        if (instance == null) {
            synchronized (TornerelATInitManager.class) {
                if (instance == null) {
                    instance = new TornerelATInitManager();
                }
            }
        }
        return instance;
    }

    @Override
    public void initSDK(Context context, Map<String, Object> serviceExtras, MediationInitCallback callback) {

        // The channel is set on every call, even when the SDK is already initialised.
        TorneRelAds.setChannel("Topon");

        if (TorneRelAds.isInitialized()) {
            if (callback != null) {
                callback.onSuccess();
            }
            return;
        }

        synchronized (lock) {
            // An init is already running: queue the callback until it finishes.
            if (initializing.get()) {
                // A null callback is not queued, so that caller is never notified.
                if (pendingCallbacks != null && callback != null) {
                    pendingCallbacks.add(callback);
                }
                return;
            }
            if (pendingCallbacks == null) {
                pendingCallbacks = new ArrayList<>();
            }
            initializing.set(true);
            // The initiating caller's own callback joins the queue under the same lock, after
            // initializing is set.
            if (pendingCallbacks != null && callback != null) {
                pendingCallbacks.add(callback);
            }
        }

        // From here on the work runs outside the lock. Callers that arrive meanwhile see
        // initializing set and are queued.
        String appId = getStringFromMap(serviceExtras, "app_id");

        if (TextUtils.isEmpty(appId)) {
            // This fails every queued callback and resets initializing, so a later call can retry
            // with an app id.
            notifyInitResult(false, "", "init failed: app_id is null or empty.");
            return;
        }

        try {
            // Each switch becomes 0 or 1; for example, app_ccpa_switch true gives ccpaInt 1.
            boolean doNotSell = getBooleanFromMap(serviceExtras, "app_ccpa_switch");
            int ccpaInt = 0;
            if (doNotSell) {
                ccpaInt = 1;
            }

            boolean ageLimit = getBooleanFromMap(serviceExtras, "app_coppa_switch");
            int coppaInt = 0;
            if (ageLimit) {
                coppaInt = 1;
            }

            // The GDPR value is inverted: gdpr_consent true gives 0, and false gives 1.
            int gdprInt = 0;
            boolean gdprConsent = getBooleanFromMap(serviceExtras, "gdpr_consent");
            if (!gdprConsent) {
                gdprInt = 1;
            }
            TorneRelAds.setCCPADoNotSell(ccpaInt);
            TorneRelAds.setCOPPAIsAgeRestrictedUser(coppaInt);
            TorneRelAds.setGDPRDataCollection(gdprInt);

            if (lgpdConsent != -1) {
                TorneRelAds.setLGPDConsent(lgpdConsent);
            }
        } catch (Throwable e) {
            // Privacy errors are only logged; init still goes ahead.
            Log.e("TornerelATInitManager", "initSDK() >>> settting privacy error: " + e.getMessage());
        }

        try {
            // Only the value 1 turns test mode on.
            int isTest = getIntFromMap(serviceExtras, "is_test");
            boolean isTestMode = isTest == 1;
            if (ATSDK.isNetworkLogDebug()) {
                Log.w("TornerelATInitManager", "initSDK() >>> isTestMode: " + isTestMode);
            }

            TorneRelAds.setTestMode(isTestMode);

            TorneRelAds.init(context, appId);
        } catch (Throwable t) {
            // With a null code, the callbacks receive a text such as "null | init failed: ...",
            // because string concatenation turns null into "null".
            notifyInitResult(false, null, "init failed: " + t.getMessage());
            return;
        }
        // Success is reported as soon as init returns, on the thread that started the init.
        notifyInitResult(true, null, null);
    }

    @Override
    public boolean setUserDataConsent(Context context, boolean isAgree, boolean isEUTraffic) {
        // Uses the same mapping as initSDK: agreement gives 0, refusal gives 1. The method always
        // returns true.
        int gdprInt = 1;
        if (isAgree) {
            gdprInt = 0;
        }
        TorneRelAds.setGDPRDataCollection(gdprInt);
        return true;
    }

    @Override
    public String getNetworkSDKClass() {
        return "com.tornerel.tax.api.TorneRelAds";
    }

    @Override
    public String getNetworkVersion() {
        return TorneRelAds.getSdkVersion();
    }

    @Override
    public Map<String, Boolean> getPluginClassStatus() {
        // The put inside try replaces this false, so the returned map holds that entry as true.
        Map<String, Boolean> result = new HashMap<>();
        result.put("omsdk-core-*.aar", false);
        try {
            result.put("omsdk-core-*.aar", true);
        } catch (Throwable ignored) {
        }
        return result;
    }

    @Override
    public String getAdapterVersion() {
        return "UA_6.4.69";
    }

    @Override
    public String getNetworkName() {
        return "TorneRel";
    }

    /**
     * Only initSDK reads this value, so it must be set before init to reach the SDK.
     */
    public void setLGPDConsent(int consent) {
        this.lgpdConsent = consent;
    }

    private void notifyInitResult(boolean isSuccess, String code, String message) {
        if (pendingCallbacks != null) {
            synchronized (lock) {
                // The size is taken before the loop. After every callback has run, the queue is
                // cleared and initializing is reset under the same lock, so the next caller starts
                // a fresh init.
                int currentSize = pendingCallbacks.size();
                for (int i = 0; i < currentSize; i++) {

                    MediationInitCallback callback = pendingCallbacks.get(i);
                    if (callback != null) {
                        if (isSuccess) {
                            callback.onSuccess();
                        } else {
                            callback.onFail(code + " | " + message);
                        }
                    }
                }
                pendingCallbacks.clear();
                initializing.set(false);
            }
        }
    }

    final void requestBidInfo(Context context, final Map<String, Object> serviceExtras, final ATBidRequestInfoListener listener, final boolean isBanner) {
        initSDK(context, serviceExtras, new MediationInitCallback() {
            @Override
            public void onSuccess() {
                // The token is requested for the placement in serviceExtras once init has
                // succeeded.
                final String placementId = getStringFromMap(serviceExtras, TornerelATInitManager.PLACEMENT_ID_KEY);
                BidManager.getInstance().getToken(placementId, new OnTorneRelTokenListener() {
                    @Override
                    public void getToken(String payload) {
                        // An empty token reports failure to the listener, and no request info is
                        // built.
                        if (!TextUtils.isEmpty(payload)) {
                            if (listener != null) {
                                TornerelATBidRequestInfo requestInfo = new TornerelATBidRequestInfo(placementId, payload, serviceExtras);
                                // Only banner adapters pass true, which adds the banner data from
                                // serviceExtras.
                                if (isBanner) {
                                    requestInfo.fillBannerData(serviceExtras);
                                }
                                listener.onSuccess(requestInfo);
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailed("token is null or empty.");
                            }
                        }
                    }
                });
            }

            @Override
            public void onFail(String error) {
                if (listener != null) {
                    listener.onFailed("init failed: " + error);
                }
            }
        });
    }
}
