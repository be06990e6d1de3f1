/*
 * Sends ad tracking and event reports over HTTP and keeps failed ones for a later resend.
 * reportUrl and reportUrls fire tracking URLs, reportEvent and reportEventWithExtras send JSON
 * bodies built from an AdConfig, and postReport sends one result record to the server URL from
 * RemoteConfig. The URL and event methods check the URL against two decrypted prefixes before any
 * request. The JSON helpers buildExtras and toJsonObject build payload fragments. In reportUrl, a
 * 2xx or 3xx reply asks ReportCache to resend saved reports, while any other reply saves the built
 * record into ReportCache.
 */
package com.tornerel.tax.cache;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.core.AdServiceHub;
import com.tornerel.tax.core.AdSessionFactory;
import com.tornerel.tax.core.model.AdConfig;
import com.tornerel.tax.config.RemoteConfig;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.model.request.report.ReportData;
import com.tornerel.tax.report2.HttpClient;
import com.tornerel.tax.report2.HttpEngine;
import com.tornerel.tax.report2.HttpRequest;
import com.tornerel.tax.report2.request.RequestConfig.HttpMethod;
import com.tornerel.tax.tracker.CallbackHolder;

import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventReporter {
    /**
     * Tag shared by most log calls in this class, so all report logs can be filtered together.
     */
    public static final String logTag =
        StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});

    /**
     * target must be a CallbackHolder, because both result branches cast it to reach its callback.
     * An empty url returns at once without a log, a request or a callback.
     */
    public static void reportUrl(final Context context, final String url, final String id, final ReportTarget target) {
        if (!TextUtils.isEmpty(url)) {
            final String ids;
            if (!TextUtils.isEmpty(id)) {
                // ids wraps the id in two decrypted pieces and stays empty when id is empty, so
                // log lines only carry an id marker when one was given.
                ids = StringCrypto.StringDecryptor.decrypt(new byte[]{-90}, new byte[]{-3, 104}) + id
                        + StringCrypto.StringDecryptor.decrypt(new byte[]{-104, -28}, new byte[]{});
            } else {
                ids = "";
            }
            // The lowercased url must start with one of two decrypted prefixes; otherwise it is
            // logged and dropped, and neither the cache nor the target callback is touched.
            if (!url.toLowerCase().startsWith(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-18, 66}))
                    && !url.toLowerCase().startsWith(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-90, -72}))) {
                LogUtil.iv(logTag, ids + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-87, 4}) + url);
                return;
            }
            LogUtil.iv(logTag, ids + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-96, -9}) + url);
            // The record is built before the request so the failure branch can save it to the
            // cache for a resend; beginTime is also handed to the detail report.
            final JSONObject bdReportUrl = new JSONObject();
            final long beginTime = System.currentTimeMillis();
            try {
                bdReportUrl.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url);
                bdReportUrl.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{2, 12}));
                bdReportUrl.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), beginTime);
                bdReportUrl.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            HttpClient.request(url, 2, null, new HttpClient.HttpCallback() {
                @Override
                public void onResult(int respCode, String content, String respReason) {
                    // Codes 200 through 399 count as success, so a 302 succeeds while a 404 or a
                    // transport failure code goes to the save branch.
                    if (respCode >= 200 && respCode < 400) {
                        LogUtil.iv(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                                ids + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{15, 41}) + respCode
                                        + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-107, 31}) + content);
                        // A success triggers a resend of earlier failures in ReportCache before
                        // the target is told onSuccess with an empty string.
                        ReportCache.getInstance(context).scheduleResend();
                        ((CallbackHolder) target).callback.onSuccess("");
                    } else {
                        LogUtil.iv(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                                ids + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-123, -104}) + respCode
                                        + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-39, 7}) + content
                                        + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-52, 39}) + url);
                        // Keep the failed report so it can be sent again later
                        if (context != null) {
                            ReportCache.getInstance(context).save(bdReportUrl.toString());
                        } else {
                            // With no caller context, the app-wide context from TorneRelAds is
                            // used so the failed record is still cached.
                            ReportCache.getInstance(TorneRelAds.getContext()).save(bdReportUrl.toString());
                        }
                        ((CallbackHolder) target).callback.onFailure(0, "");
                    }
                    // Runs after both branches, so every reply, good or bad, also produces a
                    // detail report with the response code, body, reason and start time.
                    new EventReporter2().reportDetail(url, respCode, content, respReason, beginTime, id);
                }
            });
        }
    }

    /**
     * Batch form of reportUrl with no result callback; a null list does nothing, and empty entries
     * or URLs without an accepted prefix are skipped one by one without stopping the loop.
     */
    public static void reportUrls(final Context context, List<String> urls, final String id) {
        if (urls != null) {
            for (String url : urls) {
                if (TextUtils.isEmpty(url)) {
                    continue;
                }

                String ids = "";
                if (!TextUtils.isEmpty(id))
                    ids = StringCrypto.StringDecryptor.decrypt(new byte[]{67}, new byte[]{24, 80}) + id
                            + StringCrypto.StringDecryptor.decrypt(new byte[]{-83, 42}, new byte[]{-16, 10});

                // The same two-prefix check as reportUrl, written the other way round: a match
                // logs and falls through to the request, a miss logs and continues.
                if (url.toLowerCase().startsWith(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-33, 68})) ||
                        url.toLowerCase().startsWith(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-111, 125}))) {
                    LogUtil.iv(logTag, ids + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-59, 34}) + id
                            + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + url);
                } else {
                    LogUtil.iv(logTag, ids + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + url);
                    continue;
                }
                // Each URL gets its own record and start time, so a failure saves only the record
                // of that one URL.
                final JSONObject bdReportUrl = new JSONObject();
                final long beginTime = System.currentTimeMillis();
                try {
                    bdReportUrl.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url);
                    bdReportUrl.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                            StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-127, 125}));
                    bdReportUrl.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-31, -1}), beginTime);
                    bdReportUrl.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-87, -14}), id);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // UrlReportCallback receives all data needed to log, cache and report the result
                // for this single URL.
                HttpClient.request(url, 2, null, new UrlReportCallback(ids, context, url, bdReportUrl, beginTime, id));
            }
        }
    }

    /**
     * Returns quietly when eventUrl is empty or adConfig is null; otherwise posts one JSON event
     * built from the ad configuration.
     */
    public static void reportEvent(final Context context, String eventUrl,
                                   String id, long beginTime, AdConfig adConfig) {
        if (TextUtils.isEmpty(eventUrl) || adConfig == null) {
            return;
        }
        String ids = "";
        if (!TextUtils.isEmpty(id))
            ids = StringCrypto.StringDecryptor.decrypt(new byte[]{-75}, new byte[]{}) + id
                    + StringCrypto.StringDecryptor.decrypt(new byte[]{29, 88}, new byte[]{64, 120});

        if (eventUrl.toLowerCase().startsWith(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{})) ||
                eventUrl.toLowerCase().startsWith(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{74, 76}))) {
            LogUtil.iv(logTag, ids + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-31, 122}) + id
                    + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + eventUrl);
        } else {
            LogUtil.iv(logTag, ids + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + eventUrl);
            return;
        }
        final JSONObject bdReportEvent = new JSONObject();
        try {
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{-49}, new byte[]{-82, 49}), adConfig.adUnitId);
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{39}, new byte[]{}), adConfig.requestId);
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{63}, new byte[]{}), adConfig.adType);
            // buildExtras returns null when beginTime is not positive, and org.json's put with a
            // null value removes the key, so a zero beginTime leaves this field out.
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-43, 4}), buildExtras(beginTime, ""));
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), id);
            // Timestamp in whole seconds: 5250 ms becomes 5.
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{4, 10}), System.currentTimeMillis() / 1000L);
            // The extra id from AdServiceHub is added only when non-empty, so the field is absent
            // rather than blank.
            if (!TextUtils.isEmpty(AdServiceHub.getInstance().extraId)) {
                bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-127, -98}), AdServiceHub.getInstance().extraId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The event goes as a string body; SendCallback gets the same JSON object so it can handle
        // the result.
        HttpClient.request(eventUrl, 2, null, bdReportEvent.toString(),
                new SendCallback(ids, context, eventUrl, bdReportEvent));
    }

    /**
     * Same payload as reportEvent without the extra id field, plus every pair from extras; the
     * result goes through RewardVerifyCallback to the caller's callback.
     */
    public static void reportEventWithExtras(final Context context, String eventUrl,
                                             String id, long beginTime, AdConfig adConfig,
                                             JSONObject extras, final Callback callback) {
        if (TextUtils.isEmpty(eventUrl) || adConfig == null) {
            return;
        }
        String ids = "";
        if (!TextUtils.isEmpty(id))
            ids = StringCrypto.StringDecryptor.decrypt(new byte[]{22}, new byte[]{}) + id
                    + StringCrypto.StringDecryptor.decrypt(new byte[]{-30, -69}, new byte[]{});

        if (!eventUrl.toLowerCase().startsWith(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{})) &&
                !eventUrl.toLowerCase().startsWith(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-35, 70}))) {
            LogUtil.iv(logTag, ids + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-78, -50}) + eventUrl);
            return;
        }
        final JSONObject bdReportEvent = new JSONObject();
        try {
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{-56}, new byte[]{-87, -6}), adConfig.adUnitId);
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{57}, new byte[]{91, 117}), adConfig.requestId);
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{-103}, new byte[]{}), adConfig.adType);
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-1, 96}), buildExtras(beginTime, ""));
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-33, -11}), id);
            bdReportEvent.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{18, 25}), System.currentTimeMillis() / 1000L);
            // extras must not be null. Its keys are copied after the fixed fields, so an extras
            // key with the same name replaces the fixed value.
            Iterator<String> it = extras.keys();
            while (it.hasNext()) {
                String k = it.next();
                bdReportEvent.put(k, extras.opt(k));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // An early return for an empty URL, a null adConfig or a rejected prefix means callback is
        // never reached on those paths.
        HttpClient.request(eventUrl, 2, null, bdReportEvent.toString(),
                new RewardVerifyCallback(ids, callback, context, eventUrl, bdReportEvent));
    }

    /**
     * Returns a JSON string holding only the fields with usable values, or null when neither
     * applies or building fails; buildExtras(0, "") gives null, and buildExtras(10, "") gives an
     * object with one field.
     */
    public static String buildExtras(long beginTime, String platform) {
        try {
            JSONObject bdExtras = new JSONObject();
            if (beginTime > 0) {
                bdExtras.put(StringCrypto.StringDecryptor.decrypt(new byte[]{-33}, new byte[]{-85, -44}), beginTime);
            }
            if (!TextUtils.isEmpty(platform)) {
                bdExtras.put(StringCrypto.StringDecryptor.decrypt(new byte[]{38}, new byte[]{}), platform);
            }
            // An empty object is never returned as a string; null tells callers there were no
            // extras.
            if (bdExtras.length() > 0) {
                return bdExtras.toString();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * Copies seven AdInfo fields under decrypted keys. A null adInfo throws inside the try, is
     * caught by the broad catch, and an empty object is returned.
     */
    public static JSONObject toJsonObject(AdInfo adInfo) {
        JSONObject res = new JSONObject();
        try {
            res.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-123, 2}), adInfo.adUnitId);
            res.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adInfo.adType);
            res.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-35, 4}), adInfo.requestId);
            res.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-119, 96}), adInfo.creativeId);
            res.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adInfo.price);
            res.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adInfo.network);
            res.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adInfo.placement);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return res;
    }

    /**
     * Builds one POST to the server URL from RemoteConfig with shared headers and a ReportData
     * made from adInfo and duration, then sends it asynchronously.
     */
    public static void postReport(Context context, String url, String code, String content,
                                  String reason, String adInfo, String duration){
        final HttpRequest request = new HttpRequest(HttpMethod.POST);
        request.url = RemoteConfig.getServerUrl();
        request.headers = AdSessionFactory.createHeaders();
        ReportData reportData = AdSessionFactory.createReportData(context, adInfo, duration);
        try {
            // The four result values form one item wrapped in a one-element array under the
            // session object, so the server sees the same list shape a batch would use.
            JSONObject item = new JSONObject();
            item.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), url);
            item.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-46, 106}), code);
            item.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), content);
            item.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-41, 75}), reason);
            JSONObject session = new JSONObject();
            JSONArray cache = new JSONArray();
            cache.put(item);
            session.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{15, 48}), cache);
            // If building the item throws, the exception is ignored and the report is still sent
            // without a session.
            reportData.session = session;
        } catch (Exception ignored) {
        }
        request.body = reportData;
        request.tag = StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{});
        // The reply is only logged; a failed postReport is neither retried nor cached.
        HttpEngine.execute(request, 2, new HttpClient.HttpCallback() {
            @Override
            public void onResult(int respCode, String content, String respReason) {
                LogUtil.iv(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-8, 37}),
                        StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + respCode
                                + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + content);
            }
        });
    }

    /**
     * Declares no methods; reportEventWithExtras only passes it on to RewardVerifyCallback.
     */
    public interface Callback {
    }
}
