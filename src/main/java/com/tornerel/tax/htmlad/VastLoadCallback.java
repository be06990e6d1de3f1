/*
 * Receives VastManager's result for a VastAdLoader and decides whether the ad counts as loaded.
 * With a media file on disk it reports result code 1. Otherwise it reports code 2 if a download
 * started, rejects the ad unless adJson passes two marker checks, and marks the loader's download
 * as started. On success it stores the VastConfig on the loader and calls onAdLoaded.
 * onVastVideoDownloadStart sends a separate event with a timestamp and the reporter's ids through
 * AdServiceHub's reporter.
 */
package com.tornerel.tax.htmlad;

import com.tornerel.tax.api.TorneRelAdError;
import com.tornerel.tax.core.AdServiceHub;
import com.tornerel.tax.cache.EventReporter2;
import com.tornerel.tax.core.model.AdConfig;
import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.vast.VastConfig;
import com.tornerel.tax.vast.VastManager;

import org.json.JSONException;
import org.json.JSONObject;

public class VastLoadCallback implements VastManager.VastManagerListener {
    public final VastAdLoader loader;
    public final VastManager manager;
    public final long startTimeMillis;
    public final AdConfig.AdRequestData adData;

    public VastLoadCallback(VastAdLoader loader, VastManager manager,
                     long startTimeMillis, AdConfig.AdRequestData adData) {
        this.loader = loader;
        this.manager = manager;
        this.startTimeMillis = startTimeMillis;
        this.adData = adData;
    }

    @Override
    public void onVastVideoConfigurationPrepared(VastConfig vastConfig, String vastTag) {
        LogUtil.v(StringCrypto.decrypt(new byte[] {}, new byte[] { -26, 126 }),
                StringCrypto.decrypt(new byte[] {}, new byte[] {})
                        + (vastConfig == null ? StringCrypto.decrypt(new byte[] {}, new byte[] {})
                        : vastConfig.toJsonString()));
        // A media file path on disk means the video is ready, so the load goes straight to
        // success.
        if (vastConfig != null && vastConfig.getDiskMediaFileUrl() != null) {
            if (loader.eventReporter != null) {
                loader.eventReporter.reportResult(StringCrypto.decrypt(new byte[] {}, new byte[] { -107, 16 }),
                        1, vastTag, startTimeMillis);
            }
        } else {
            // Code 2 is reported only when the manager has actually started a download.
            if (loader.eventReporter != null && manager.isStartDownload()) {
                loader.eventReporter.reportResult(StringCrypto.decrypt(new byte[] {}, new byte[] { -63, -63 }),
                        2, vastTag, startTimeMillis);
            }
            // Any adJson containing this marker fails the load at once, even if the checks below
            // would pass.
            if (adData.adJson.contains(StringCrypto.decrypt(new byte[] {}, new byte[] {}))) {
                if (loader.listener != null) {
                    loader.listener.onAdLoadFailed(TorneRelAdError.downloadError(vastTag));
                }
                return;
            }
            // Without a cached media file the ad is only accepted for these markers
            if (!adData.adJson.startsWith(StringCrypto.decrypt(new byte[] { 86 }, new byte[] {}))
                    && !adData.adJson.contains(StringCrypto.decrypt(new byte[] {}, new byte[] { -70, 62 }))) {
                if (loader.listener != null) {
                    loader.listener.onAdLoadFailed(TorneRelAdError.downloadError(vastTag));
                }
                return;
            }
            // This flag reaches showAd's payload as downloadStarted.
            VastAdLoader.setDownloadStarted(loader, true);
        }
        // On the no-media path vastConfig can be null here, and it is still stored and reported as
        // loaded.
        loader.vastConfig = vastConfig;
        if (loader.listener != null) {
            loader.listener.onAdLoaded();
        }
    }

    @Override
    public void onVastVideoDownloadStart() {
        EventReporter2 reporter = loader.eventReporter;
        String resUrl = StringCrypto.decrypt(new byte[] {}, new byte[] {});
        // Nothing is sent when there is no reporter or when the reporter filters this resource
        // value.
        if (reporter != null && !reporter.isFiltered(resUrl)) {
            JSONObject resJson = new JSONObject();
            try {
                resJson.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), resUrl);
                resJson.put(StringCrypto.decrypt(new byte[] {}, new byte[] { 69, 123 }), System.currentTimeMillis());
                resJson.put(StringCrypto.decrypt(new byte[] {}, new byte[] {}), reporter.appId);
                resJson.put(StringCrypto.decrypt(new byte[] {}, new byte[] { 28, 123 }), reporter.sessionId);
                resJson.put(StringCrypto.decrypt(new byte[] { -4 }, new byte[] { -116, 0 }), reporter.extra);
                AdServiceHub.getInstance().eventReporter.reportEvent(resJson);
            } catch (JSONException e) {
                // A JSONException from put is rethrown unchecked, so it escapes this callback to
                // whatever invoked it.
                throw new RuntimeException(e);
            }
        }
    }
}
