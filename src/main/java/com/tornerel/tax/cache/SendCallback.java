/*
 * HttpCallback for one report send. A response code from 200 to 399 is logged and triggers
 * ReportCache.scheduleResend, so each successful send gives the cached reports another chance. Any
 * other code adds the target url and a fixed marker value to the payload and saves it in the
 * cache, where ResendTask later reads those fields back to choose the request.
 */
package com.tornerel.tax.cache;

import android.content.Context;

import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.report2.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class SendCallback implements HttpClient.HttpCallback {
    public final String tag;
    public final Context context;
    public final String url;
    public final JSONObject json;

    public SendCallback(String tag, Context context, String url, JSONObject json) {
        this.tag = tag;
        this.context = context;
        this.url = url;
        this.json = json;
    }

    @Override
    public void onResult(int code, String message, String response) {
        if (code >= 200 && code < 400) {
            LogUtil.iv(StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{}), tag + StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{}) + code + StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{50, 108}) + message);
            ReportCache.getInstance(context).scheduleResend();
            return;
        }
        LogUtil.iv(StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{}), tag + StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{-55, -7}) + code + StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{-116, 54}) + message + StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{-44, 91}) + url);
        // Failed sends are stored so they can be retried later.
        try {
            // A JSONException here is only printed, and the payload is still saved, possibly
            // without these fields.
            json.put(StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{-19, 55}), url);
            json.put(StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{-23, 45}), StringCrypto.Decoder.decrypt(new byte[]{}, new byte[]{-51, 86}));
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        // A null context falls back to TorneRelAds.getContext(); in either case getInstance
        // returns the existing singleton if one has already been made.
        if (context != null) {
            ReportCache.getInstance(context).save(json.toString());
        } else {
            ReportCache.getInstance(TorneRelAds.getContext()).save(json.toString());
        }
    }
}
