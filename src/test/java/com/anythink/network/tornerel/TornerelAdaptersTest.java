/*
 * Robolectric tests that drive the native, banner and interstitial adapters. Each test builds
 * service extras, sets a listener, and calls loadCustomNetworkAd or getBidRequestInfo. It then
 * checks the listener, the adapter's state and the SDK's static settings. A @Before step resets
 * the SDK's private initialized flag so each test starts uninitialized. extrasRacing starts a
 * second load on another thread at the moment the first load reads app_id, which is how the init
 * tests make two callers overlap.
 */
package com.anythink.network.tornerel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBidRequestInfo;
import com.anythink.core.api.ATBidRequestInfoListener;
import com.anythink.core.api.ATCustomLoadListener;
import com.anythink.core.api.BaseAd;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;
import com.tornerel.tax.api.TorneRelAds;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Does AnyThink's part (a plain Application hosts the SDK): hands service extras to the adapters and listens. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TornerelAdaptersTest {

    /**
     * Counts onAdCacheLoaded calls and collects every ad they deliver. error keeps only the latest
     * code and message, overwritten on each error.
     */
    static class LoadRecorder implements ATCustomLoadListener {
        final List<BaseAd> ads = new ArrayList<>();
        int loads;
        String error;

        @Override
        public void onAdCacheLoaded(BaseAd... loaded) {
            loads++;
            ads.addAll(Arrays.asList(loaded));
        }

        @Override
        public void onAdLoadError(String errorCode, String errorMsg) {
            // For example, an empty code with "placementId is null or empty" gives "|placementId
            // is null or empty", the form the expected errors use.
            error = errorCode + "|" + errorMsg;
        }
    }

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void sdkNotInitialized() throws Exception {
        // Uses reflection because the field is private and static. Without the reset, an init done
        // by one test would carry into the next, and the app-id and init-failure checks depend on
        // starting from false.
        Field initialized = TorneRelAds.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        initialized.setBoolean(null, false);
    }

    /**
     * Reads pairs as key, value. An odd count throws ArrayIndexOutOfBoundsException, and a
     * non-String key throws ClassCastException.
     */
    static Map<String, Object> extras(Object... keysAndValues) {
        Map<String, Object> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * The listener is set before the load so callbacks made during loadCustomNetworkAd are caught.
     * Tests read the recorder straight after, so they expect the callbacks to have arrived by the
     * time the call returns.
     */
    static LoadRecorder load(ATBaseAdAdapter adapter, Context context, Map<String, Object> serviceExtras) {
        LoadRecorder recorder = new LoadRecorder();
        adapter.setLoadListener(recorder);
        adapter.loadCustomNetworkAd(context, serviceExtras, new HashMap<>());
        return recorder;
    }

    /** Extras whose app_id is read while another caller, on another thread, starts a load. */
    static Map<String, Object> extrasRacing(Map<String, Object> serviceExtras, Runnable otherCaller) {
        // Copies the extras into a HashMap subclass whose get, on the first app_id lookup only,
        // runs otherCaller on a new thread and waits for it to return. The second caller's load
        // therefore begins while the first is still inside its app_id read.
        return new HashMap<String, Object>(serviceExtras) {
            boolean raced;

            @Override
            public Object get(Object key) {
                // raced makes the race fire once, so later app_id reads return the value plainly.
                if ("app_id".equals(key) && !raced) {
                    raced = true;
                    Thread other = new Thread(otherCaller);
                    other.start();
                    try {
                        other.join();
                    } catch (InterruptedException e) {
                        // get cannot throw a checked exception, so an interrupt during join
                        // becomes a test failure.
                        throw new AssertionError(e);
                    }
                }
                return super.get(key);
            }
        };
    }

    @Test
    public void nativeAdapterLoadsPlainAndFromBid() {
        // Without a payload, the ad's network info has ad_unit_id taken from placement_id and no
        // bid_payload.
        LoadRecorder plain = load(new TornerelATAdapter(), app, extras("app_id", "a1", "placement_id", "p1", "unit_type", "0"));
        assertEquals(1, plain.loads);
        Map<String, Object> info = ((TornerelATCustomNativeAd) plain.ads.get(0)).getNetworkInfoMap();
        assertEquals("p1", info.get("ad_unit_id"));
        assertNull(info.get("bid_payload"));

        LoadRecorder bid = load(new TornerelATAdapter(), app, extras("app_id", "a1", "placement_id", "p1", "payload", "bid-1"));
        assertEquals("bid-1", bid.ads.get(0).getNetworkInfoMap().get("bid_payload"));
    }

    @Test
    public void bannerLoadsItsSizeAndNeedsAnActivity() {
        // Robolectric builds a real Activity and runs it through setup, because banners load only
        // with an Activity. Sizes are checked as dp times this density, rounded.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        float density = activity.getResources().getDisplayMetrics().density;

        TornerelATBannerAdapter small = new TornerelATBannerAdapter();
        // 320x50 gives a view of Math.round(320 * density) by Math.round(50 * density); at density
        // 1.5 that is 480 by 75.
        assertEquals(1, load(small, activity, extras("app_id", "a1", "placement_id", "p1", "size", "320x50")).loads);
        View view = small.getBannerView();
        assertEquals(Math.round(320 * density), view.getLayoutParams().width);
        assertEquals(Math.round(50 * density), view.getLayoutParams().height);
        assertNull(small.bannerAds.getBidPayload());

        TornerelATBannerAdapter other = new TornerelATBannerAdapter();
        // A 728x90 request yields a 300 by 250 dp view, and the payload is kept on bannerAds.
        load(other, activity, extras("app_id", "a1", "placement_id", "p1", "size", "728x90", "payload", "bid-2"));
        assertEquals(Math.round(300 * density), other.getBannerView().getLayoutParams().width);
        assertEquals(Math.round(250 * density), other.getBannerView().getLayoutParams().height);
        assertEquals("bid-2", other.bannerAds.getBidPayload());

        TornerelATBannerAdapter notActivity = new TornerelATBannerAdapter();
        // With the application context the load fails with an empty code, and no banner view is
        // created.
        assertEquals("|context must be a activity", load(notActivity, app, extras("app_id", "a1", "placement_id", "p1")).error);
        assertNull(notActivity.getBannerView());
    }

    @Test
    public void emptyPlacementIdFailsTheLoad() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // All three adapters fail with the same message and an empty code, and the interstitial
        // reports not ready.
        Map<String, Object> noPlacement = extras("app_id", "a1", "placement_id", "");
        String expected = "|placementId is null or empty";
        assertEquals(expected, load(new TornerelATAdapter(), app, noPlacement).error);
        assertEquals(expected, load(new TornerelATBannerAdapter(), activity, noPlacement).error);
        TornerelATInterstitialAdapter interstitial = new TornerelATInterstitialAdapter();
        assertEquals(expected, load(interstitial, app, noPlacement).error);
        assertFalse(interstitial.isAdReady());
    }

    @Test
    public void interstitialShowsOnceLoadedAndDestroyClearsIt() {
        List<String> events = new ArrayList<>();
        TornerelATInterstitialAdapter adapter = new TornerelATInterstitialAdapter();
        adapter.setImpressListener(new CustomInterstitialEventListener() {
            @Override
            public void onInterstitialAdShow() {
                events.add("show");
            }

            @Override
            public void onInterstitialAdClicked() {
                events.add("click");
            }

            @Override
            public void onInterstitialAdClose() {
                events.add("close");
            }

            @Override
            public void onInterstitialAdVideoError(String errorCode, String errorMsg) {
                events.add("error " + errorMsg);
            }
        });
        // Showing before any load reports a video error instead of a show; this is the first entry
        // in the expected list.
        adapter.show(null);

        assertEquals(1, load(adapter, app, extras("app_id", "a1", "placement_id", "p1", "video_muted", "1", "payload", "bid-3")).loads);
        assertTrue(adapter.isAdReady());
        assertEquals("bid-3", adapter.interstitialAds.getBidPayload());
        // Showing the loaded ad adds show and close to the events and leaves the adapter not
        // ready.
        adapter.show(null);
        assertFalse(adapter.isAdReady());

        // Reloading makes the same adapter ready again. Without a payload, the earlier bid payload
        // is cleared rather than kept.
        load(adapter, app, extras("app_id", "a1", "placement_id", "p1"));
        assertTrue(adapter.isAdReady());
        assertNull(adapter.interstitialAds.getBidPayload());
        // After destory the adapter is not ready, and the following show reports the same null
        // error as the first one.
        adapter.destory();
        assertFalse(adapter.isAdReady());
        adapter.show(null);
        assertEquals(Arrays.asList("error torneRelInterstitialAds is null", "show", "close",
                "error torneRelInterstitialAds is null"), events);
    }

    @Test
    public void emptyAppIdFailsInitForEveryQueuedCaller() {
        // queued is the second caller. Its load, with a valid app_id of a2, runs on another thread
        // while the first caller's init is reading an empty app_id.
        TornerelATAdapter queued = new TornerelATAdapter();
        LoadRecorder queuedRecorder = new LoadRecorder();
        queued.setLoadListener(queuedRecorder);
        Map<String, Object> serviceExtras = extrasRacing(extras("app_id", "", "placement_id", "p1"),
                () -> queued.loadCustomNetworkAd(app, extras("app_id", "a2", "placement_id", "p2"), new HashMap<>()));

        LoadRecorder first = load(new TornerelATAdapter(), app, serviceExtras);
        String expected = "| | init failed: app_id is null or empty.";
        // The queued caller gets the same error as the first caller, even though its own app_id
        // was valid. A caller that arrives during an init shares that init's outcome.
        assertEquals(expected, first.error);
        assertEquals(expected, queuedRecorder.error);
        assertFalse(TorneRelAds.isInitialized());

        // The failed init is over: the next caller runs init again.
        assertEquals(1, load(new TornerelATAdapter(), app, extras("app_id", "a1", "placement_id", "p1")).loads);
    }

    @Test
    public void concurrentInitsRunTheSdkInitOnce() {
        // Held in an array so the anonymous ContextWrapper can set it. It turns true only if
        // getApplicationContext is called on the second caller's context.
        boolean[] secondContextInitialized = {false};
        Context secondContext = new ContextWrapper(app) {
            @Override
            public Context getApplicationContext() {
                secondContextInitialized[0] = true;
                return super.getApplicationContext();
            }
        };
        TornerelATAdapter queued = new TornerelATAdapter();
        LoadRecorder queuedRecorder = new LoadRecorder();
        queued.setLoadListener(queuedRecorder);
        Map<String, Object> serviceExtras = extrasRacing(extras("app_id", "a1", "placement_id", "p1"),
                () -> queued.loadCustomNetworkAd(secondContext, extras("app_id", "a2", "placement_id", "p2"), new HashMap<>()));

        // Both loads succeed, and the queued one keeps its own placement p2. Init runs only for
        // the first caller: the second context's getApplicationContext is never called, and the
        // SDK keeps app id a1 rather than a2.
        assertEquals(1, load(new TornerelATAdapter(), app, serviceExtras).loads);
        assertEquals(1, queuedRecorder.loads);
        assertEquals("p2", queuedRecorder.ads.get(0).getNetworkInfoMap().get("ad_unit_id"));
        assertFalse(secondContextInitialized[0]);
        assertEquals("a1", TorneRelAds.getAppId());
    }

    @Test
    public void privacyFlagsReachTheSdk() {
        // The consent set on the shared init manager before initSDK reaches the SDK. initSDK then
        // maps the extras: app_ccpa_switch true becomes 1, app_coppa_switch false becomes 0, and
        // is_test "1" turns test mode on. The GDPR value reads 1 after this init.
        TornerelATInitManager manager = TornerelATInitManager.getInstance();
        manager.setLGPDConsent(1);
        manager.initSDK(app, extras("app_id", "a1", "app_ccpa_switch", true, "app_coppa_switch", false,
                "gdpr_consent", false, "is_test", "1"), null);
        assertEquals(1, TorneRelAds.getCCPADoNotSell());
        assertEquals(0, TorneRelAds.getCOPPAIsAgeRestrictedUser());
        assertEquals(1, TorneRelAds.getGDPRDataCollection());
        assertEquals(1, TorneRelAds.getLGPDConsent());
        assertTrue(TorneRelAds.isTestMode());

        // Consent can still change after init through an adapter; with both arguments true, the
        // GDPR value becomes 0.
        new TornerelATAdapter().setUserDataConsent(app, true, true);
        assertEquals(0, TorneRelAds.getGDPRDataCollection());
    }

    @Test
    public void bidRequestInfoCarriesTheTokenOrFails() throws Exception {
        // Successes are collected in call order, so the banner request is at index 0 and the
        // native request at index 1. Only the interstitial extras lack placement_id, and exactly
        // one failure message is expected.
        List<ATBidRequestInfo> infos = new ArrayList<>();
        List<String> failures = new ArrayList<>();
        ATBidRequestInfoListener listener = new ATBidRequestInfoListener() {
            @Override
            public void onSuccess(ATBidRequestInfo bidRequestInfo) {
                infos.add(bidRequestInfo);
            }

            @Override
            public void onFailed(String errorMsg) {
                failures.add(errorMsg);
            }
        };
        new TornerelATBannerAdapter().getBidRequestInfo(app, extras("app_id", "a1", "placement_id", "p1", "size", "320x50"), null, listener);
        new TornerelATAdapter().getBidRequestInfo(app, extras("app_id", "a1", "placement_id", "p2"), null, listener);
        new TornerelATInterstitialAdapter().getBidRequestInfo(app, extras("app_id", "a1"), null, listener);

        // The banner request carries placement_id as unit_id, along with app_id, a non-empty
        // token, and the 320x50 size as ad_width and ad_height. The native request has no ad_width
        // key at all.
        JSONObject banner = infos.get(0).toRequestJSONObject();
        assertEquals("p1", banner.getString("unit_id"));
        assertFalse(banner.getString("bid_token").isEmpty());
        assertEquals("a1", banner.getString("app_id"));
        assertEquals(320, banner.getInt("ad_width"));
        assertEquals(50, banner.getInt("ad_height"));
        JSONObject nativeAd = infos.get(1).toRequestJSONObject();
        assertEquals("p2", nativeAd.getString("unit_id"));
        assertFalse(nativeAd.has("ad_width"));
        assertEquals(Arrays.asList("token is null or empty."), failures);
    }
}
