/*
 * Shared behaviour for the ad views: walking a view tree, opening click destinations, and sending
 * impression and click reports. handleClick tries the request's deep link first, then its
 * fallback, then the given destination URL, and hands the chosen one to UrlUtil, openUrlIntent or
 * openUrl. recordImpression and trackClick read adRequestData, listener and eventReporter from the
 * base class. They use the boolean fields here so that each batch of tracking URLs goes out at
 * most once per instance. adSession and adEvents are filled by AdSessionStarter and only read
 * here.
 */
package com.tornerel.tax.htmlad;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.iab.omid.library.taurusx.adsession.AdEvents;
import com.iab.omid.library.taurusx.adsession.AdSession;
import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.cache.AdInfo;
import com.tornerel.tax.cache.ClickResult;
import com.tornerel.tax.cache.EventReporter;
import com.tornerel.tax.core.model.AdConfig;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.ui.TaxWebViewActivity;
import com.tornerel.tax.util.DebugFlags;
import com.tornerel.tax.util.ThreadUtil;
import com.tornerel.tax.util.TrackingUrlUtil;
import com.tornerel.tax.util.UrlUtil;
import com.tornerel.tax.util.callback.AdCallbackRegistry;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONObject;

public abstract class AbstractAdView extends BaseAd2 {

    /**
     * Set by trackClick after its first successful report; while true, later trackClick calls do
     * nothing.
     */
    public boolean clickSent;

    /**
     * Zero or negative width or height means no fixed size: buildLayout then falls back to
     * MATCH_PARENT by WRAP_CONTENT, and isViewVisible uses the values as plain numeric thresholds.
     */
    public int adWidth; // dp
    public int adHeight; // dp
    /**
     * Counts the visible, unobscured checks made by HtmlAdView.scheduleImpressionCheck, compared
     * against the configured maxRetries.
     */
    public int retryCount;
    /**
     * Kept separately from secondImpressionSent so that each of the two impression URL batches is
     * sent once, however often recordImpression runs.
     */
    public boolean firstImpressionSent;
    public boolean secondImpressionSent;
    public AdSession adSession;
    public AdEvents adEvents;
    /**
     * Shared between AdSessionStarter and recordImpression, so OMID impressionOccurred fires once,
     * whichever of the two reaches it first.
     */
    public boolean impressionRecorded;
    /**
     * When true, HtmlAdView.scheduleImpressionCheck returns without scheduling another check.
     */
    public boolean destroyed;

    public AbstractAdView(String placementId, AdConfig adConfig) {
        super(placementId, adConfig);
    }

    /**
     * Depth first, and a nested group's descendants are added before the group itself; the root vg
     * is never added. For example, vg with children [A(group with B), C] yields [B, A, C].
     */
    public void collectViews(ViewGroup vg, ArrayList<View> views) {
        int n = vg.getChildCount();
        for (int i = 0; i < n; i++) {
            View child = vg.getChildAt(i);
            if (child instanceof ViewGroup) {
                collectViews((ViewGroup) child, views);
            }
            views.add(child);
        }
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is required because context need not be an Activity, and
     * startActivity from a non-Activity context fails without it.
     */
    public final void openUrlIntent(Context context, String url) {
        Intent intent = new Intent(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
        intent.setData(Uri.parse(url));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * With DebugFlags.useBrowser the URL goes to an external handler with an extra category.
     * Otherwise it opens in TaxWebViewActivity with the URL, placementId and a fresh UUID key.
     */
    public void openUrl(Context context, String url) {
        Intent intent;
        if (DebugFlags.useBrowser) {
            intent = new Intent(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), Uri.parse(url));
            intent.addCategory(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{12, 82}));
        } else {
            intent = new Intent(context, TaxWebViewActivity.class);
            intent.putExtra(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url);
            String uuid = UUID.randomUUID().toString();
            // Registered before startActivity, so the key already maps to adConfig when the
            // activity looks it up.
            AdCallbackRegistry.getInstance().register(uuid, adConfig);
            intent.putExtra(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-124, -117}), uuid);
            intent.putExtra(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-126, 118}), placementId);
        }
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * Returns true only when something was opened. A deep link that UrlUtil.openUrlIfHandled
     * rejects, with no fallback, falls through to destinationUrl.
     */
    public boolean handleClick(Context context, String destinationUrl) {
        String deeplink = adRequestData.deepLinkUrl;
        String fallback = adRequestData.fallbackUrl;

        if (!TextUtils.isEmpty(deeplink)) {
            if (UrlUtil.openUrlIfHandled(context, deeplink)) {
                StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                UrlUtil.openWithDefaultHandlers(context, deeplink);
                return true;
            }
            if (!TextUtils.isEmpty(fallback)) {
                StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
                UrlUtil.openWithDefaultHandlers(context, fallback);
                return true;
            }
        }

        // The first prefix test picks openUrlIntent. A custom scheme returns handleIntentUrl's own
        // result, a URL lacking the second prefix returns false without opening anything, and any
        // other URL goes to openUrl. Any throwable is logged and ends in false.
        if (!TextUtils.isEmpty(destinationUrl)) {
            try {
                if (destinationUrl.startsWith(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-84, -78}))) {
                    openUrlIntent(context, destinationUrl);
                } else {
                    if (UrlUtil.isCustomScheme(destinationUrl)) {
                        return UrlUtil.handleIntentUrl(context, null, destinationUrl);
                    }
                    if (!destinationUrl.startsWith(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        return false;
                    }
                    openUrl(context, destinationUrl);
                }
                return true;
            } catch (Throwable e) {
                LogUtil.v(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-73, -32}) + e.getMessage());
            }
        }

        return false;
    }

    /**
     * The OMID impression is posted to ThreadUtil, while the URL reports run on the caller's
     * thread. listener.onAdImpression and reportCode(1) fire on every call, unlike the one-shot
     * URL batches.
     */
    public void recordImpression() {
        LogUtil.d(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));

        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (adSession != null && !impressionRecorded && adEvents != null) {
                        impressionRecorded = true;
                        adEvents.impressionOccurred();
                    }
                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }
        });

        // With null adRequestData both batches are skipped and their flags stay false, so a later
        // call that has data still sends them.
        if (!firstImpressionSent && adRequestData != null) {
            EventReporter.reportUrls(TorneRelAds.getContext(), adRequestData.impressionUrls,
                    StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            EventReporter.reportEvent(TorneRelAds.getContext(), adRequestData.reportUrl,
                    StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-9, 88}), 0L, adConfig);
            firstImpressionSent = true;
        }

        if (!secondImpressionSent && adRequestData != null) {
            EventReporter.reportUrls(TorneRelAds.getContext(), adRequestData.secondImpressionUrls,
                    StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-45, 126}));
            EventReporter.reportEvent(TorneRelAds.getContext(), adRequestData.reportUrl,
                    StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0L, adConfig);
            secondImpressionSent = true;
        }

        if (listener != null) {
            listener.onAdImpression();
        }

        if (eventReporter != null) {
            eventReporter.reportCode(1);
        }
    }

    /**
     * The first call with adRequestData sends the click URLs expanded with adInfo by
     * TrackingUrlUtil.buildUrls, then a report event carrying adInfo as JSON, then reportSource.
     * With null adRequestData nothing is sent and clickSent stays false.
     */
    public void trackClick(ArrayList<String> clickUrls, AdInfo adInfo, ClickResult result) {
        if (!clickSent && adRequestData != null) {
            EventReporter.reportUrls(TorneRelAds.getContext(),
                    TrackingUrlUtil.buildUrls(clickUrls, adInfo),
                    StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            JSONObject clickJson = EventReporter.toJsonObject(adInfo);
            EventReporter.reportEventWithExtras(TorneRelAds.getContext(), adRequestData.reportUrl,
                    StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-87, 35}), 0L, adConfig, clickJson, null);
            clickSent = true;
            if (eventReporter != null) eventReporter.reportSource(adInfo, result);
        }
    }
}
