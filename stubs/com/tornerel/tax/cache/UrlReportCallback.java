// Stand-in for the Tornerel SDK's UrlReportCallback (an ad service, not rebuilt here): the answer to one tracking
// URL of EventReporter.reportUrls, handled as EventReporter.reportUrl handles its own: on success the cached
// reports are resent, on failure the report is cached; either way the result is reported.
package com.tornerel.tax.cache;

import android.content.Context;

import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.report2.HttpClient;

import org.json.JSONObject;

public class UrlReportCallback implements HttpClient.HttpCallback {
    public final String ids;
    public final Context context;
    public final String url;
    public final JSONObject report;
    public final long beginTime;
    public final String id;

    public UrlReportCallback(String ids, Context context, String url, JSONObject report, long beginTime, String id) {
        this.ids = ids;
        this.context = context;
        this.url = url;
        this.report = report;
        this.beginTime = beginTime;
        this.id = id;
    }

    @Override
    public void onResult(int code, String message, String response) {
        LogUtil.iv(EventReporter.logTag, ids + code + " " + message + " " + url);
        Context ctx = context != null ? context : TorneRelAds.getContext();
        if (code >= 200 && code < 400) {
            ReportCache.getInstance(ctx).scheduleResend();
        } else {
            ReportCache.getInstance(ctx).save(report.toString());
        }
        new EventReporter2().reportDetail(url, code, message, response, beginTime, id);
    }
}
