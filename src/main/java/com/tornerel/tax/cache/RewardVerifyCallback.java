/*
 * Handles the reply to a reward verification request. A status below 200 or from 400 up counts as
 * a failure: the reward callback is told the reward failed, and the request parameters are saved
 * into the report cache. Any other status parses the body and fires either reward or reward-failed
 * from its "is_valid" flag, then asks the cache to resend stored reports. A non-null listener must
 * be a RewardVerifyListener, since both paths cast it.
 */
package com.tornerel.tax.cache;

import android.content.Context;
import android.text.TextUtils;

import com.tornerel.tax.ads.RewardVerifyListener;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.StringCrypto.StringCipher;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.report2.HttpClient;

import org.json.JSONException;
import org.json.JSONObject;

public class RewardVerifyCallback implements HttpClient.HttpCallback {
    public final String tag;
    public final EventReporter.Callback rewardListener;
    public final Context context;
    public final String url;
    /**
     * Request body; on failure, extra entries are added to it and its JSON text is saved in the
     * cache.
     */
    public final JSONObject params;

    public RewardVerifyCallback(String tag, EventReporter.Callback rewardListener, Context context, String url, JSONObject params) {
        this.tag = tag;
        this.rewardListener = rewardListener;
        this.context = context;
        this.url = url;
        this.params = params;
    }
    @Override
    public void onResult(int responseCode, String msg, String result) {
        // Only 2xx and 3xx statuses pass, so 302 goes on to parse the body, while 404 or a
        // negative code is a failure.
        if (responseCode < 200 || responseCode >= 400) {
            LogUtil.iv(StringCipher.decrypt(new byte[]{}, new byte[]{-16, -10}),
                    tag + StringCipher.decrypt(new byte[]{}, new byte[]{}) + responseCode
                    + StringCipher.decrypt(new byte[]{}, new byte[]{-111, -65}) + msg
                    + StringCipher.decrypt(new byte[]{}, new byte[]{-96, 103}) + url);
            if(rewardListener!=null){
                RewardVerifyListener reward = (RewardVerifyListener) rewardListener;
                reward.adHolder.rewardCallback.onAdRewardFailed();
            }
            // A failed put is only printed, so the parameters are still cached as they stand.
            try {
                params.put(StringCipher.decrypt(new byte[]{}, new byte[]{}), url);
                params.put(StringCipher.decrypt(new byte[]{}, new byte[]{-58, 60}),
                        StringCipher.decrypt(new byte[]{}, new byte[]{}));

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // keep the failed report in the cache
            if (context != null) {
                ReportCache.getInstance(context).save(params.toString());
            } else {
                // With no context given, the context from TorneRelAds.getContext() is used to
                // reach the cache.
                ReportCache.getInstance(TorneRelAds.getContext()).save(params.toString());
            }
            return;
        }
        LogUtil.iv(StringCipher.decrypt(new byte[]{}, new byte[]{-115, 6}),
                tag + StringCipher.decrypt(new byte[]{}, new byte[]{}) + responseCode
                + StringCipher.decrypt(new byte[]{}, new byte[]{-41, -22}) + msg);
        if(rewardListener!=null){
            RewardVerifyListener reward = (RewardVerifyListener) rewardListener;
            // A null or empty body counts as a failed reward, as does a body that is not a JSON
            // object.
            if (!TextUtils.isEmpty(result)) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // optBoolean gives false when is_valid is missing or not a boolean, so only a
                    // true value grants the reward.
                    if (jsonObject.optBoolean("is_valid")) {
                        reward.adHolder.rewardCallback.onAdReward();
                    }else {
                        reward.adHolder.rewardCallback.onAdRewardFailed();
                    }
                } catch (JSONException e) {
                    reward.adHolder.rewardCallback.onAdRewardFailed();
                    e.printStackTrace();
                }
            }else {
                reward.adHolder.rewardCallback.onAdRewardFailed();
            }
        }
        // Runs after any 2xx or 3xx status, with or without a listener.
        ReportCache.getInstance(context).scheduleResend();
    }
}
