/*
 * Wraps the TopOn SDK for one interstitial placement and one rewarded placement: SDK start,
 * registration for automatic preloading, and show calls that run only when the SDK reports the
 * placement ready. Calls are meant to come in that order, and AdUtils.initializeAds performs the
 * first three. The load listeners only log. The show listeners log each event, and on the
 * interstitial's show callback or the rewarded video's play start they raise AdUtils.adsShownToday
 * and save it. Both show methods catch every Throwable, so SDK failures are printed rather than
 * passed to AdUtils.
 */
package com.milatra.recordsofbooksandmovies.utils;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitialAutoAd;
import com.anythink.interstitial.api.ATInterstitialAutoEventListener;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoAd;
import com.anythink.rewardvideo.api.ATRewardVideoAutoEventListener;
import com.anythink.rewardvideo.api.ATRewardVideoAutoLoadListener;
import com.blankj.utilcode.util.LogUtils;

/**
 * TopOn广告管理类
 */
public class AdsManager {
    /**
     * Shown ads are counted in AdUtils' one daily count, which it stores and resets.
     */
    private static final String TAG = "AdsManager";
    /**
     * The app id and key go only to ATSDK.init.
     */
    private static final String TOPON_APP_ID = "YOUR_TOPON_APP_ID";
    private static final String TOPON_APP_KEY = "YOUR_TOPON_APP_KEY";
    /**
     * Each placement id is used both to register preloading and to check readiness and show, so
     * the load and show calls refer to the same slot.
     */
    private static final String TOPON_REW_1 = "YOUR_TOPON_REWARDED_PLACEMENT_ID";
    private static final String TOPON_INS_1 = "YOUR_TOPON_INTERSTITIAL_PLACEMENT_ID";

    /**
     * 初始化广告管理器
     */
    public static void initAdsManager(Context context) {
        // Runs first in AdUtils.initializeAds, before either load call.
        ATSDK.init(context, TOPON_APP_ID, TOPON_APP_KEY);
    }

    /**
     * 使用自动预缓存 API 加载插屏广告
     *
     * @param context 上下文环境
     */
    public static void loadInterstitialAd(Context context) {
        // Registers the placement for automatic preloading; the listener only logs, so if loading
        // fails, isAdReady stays false and showInterstitialAd shows nothing.
        ATInterstitialAutoAd.init(context, new String[]{TOPON_INS_1}, new ATInterstitialAutoLoadListener() {
            /**
             * 广告加载成功
             * @param placementId 广告位id
             */
            @Override
            public void onInterstitialAutoLoaded(String placementId) {
                LogUtils.dTag(TAG, "onInterstitialAutoLoaded:" + placementId);
            }

            /**
             * 广告加载失败
             * @param placementId 广告位id
             * @param adError 错误信息
             */
            @Override
            public void onInterstitialAutoLoadFail(String placementId, AdError adError) {
                LogUtils.dTag(TAG, "onInterstitialAutoLoadFail:" + placementId);
            }
        });
    }

    /**
     * 展示插屏广告（仅在广告已就绪时）
     *
     * @param activity 活动
     */
    public static void showInterstitialAd(Activity activity)  {
        // Any exception or error from the SDK is printed and swallowed, so the caller goes on and
        // AdUtils still saves its state.
        try {
            // When the ad is not ready, nothing is shown and no callback fires, so the daily count
            // stays as it is.
            if (ATInterstitialAutoAd.isAdReady(TOPON_INS_1)) {
                // The listener captures the activity, which later serves as the Context for saving
                // state in onInterstitialAdShow.
                ATInterstitialAutoAd.show(activity, TOPON_INS_1, "", new ATInterstitialAutoEventListener() {
                    /**
                     * 视频播放失败
                     * @param adError 错误信息
                     */
                    @Override
                    public void onInterstitialAdVideoError(AdError adError) {
                        LogUtils.dTag(TAG, "onInterstitialAdVideoError:" + adError.toString());
                    }
                    /**
                     * 视频开始播放
                     * @param atAdInfo 广告信息
                     */
                    @Override
                    public void onInterstitialAdVideoStart(ATAdInfo atAdInfo) {
                        LogUtils.dTag(TAG, "onInterstitialAdVideoStart:" + atAdInfo.toString());
                    }
                    /**
                     * 广告播放结束
                     * @param atAdInfo 广告信息
                     */
                    @Override
                    public void onInterstitialAdVideoEnd(ATAdInfo atAdInfo) {
                        LogUtils.dTag(TAG, "onInterstitialAdVideoEnd:" + atAdInfo.toString());
                    }
                    /**
                     * 广告展示
                     * @param atAdInfo 广告信息
                     */
                    @Override
                    public void onInterstitialAdShow(ATAdInfo atAdInfo) {
                        LogUtils.dTag(TAG, "onInterstitialAdShow:" + atAdInfo.toString());
                        // The count rises on the show callback, not at the call, so it changes
                        // only when the SDK actually displays an ad.
                        AdUtils.adsShownToday++;
                        // Persists the raised count straight away, using the activity captured
                        // from showInterstitialAd.
                        AdUtils.saveAdState(activity);
                        // Logs the new count under the tag "show".
                        LogUtils.dTag("show", AdUtils.adsShownToday);
                    }
                    /**
                     * 广告点击
                     * @param atAdInfo 广告信息
                     */
                    @Override
                    public void onInterstitialAdClicked(ATAdInfo atAdInfo) {
                        LogUtils.dTag(TAG, "onInterstitialAdClicked:" + atAdInfo.toString());
                    }
                    /**
                     * 广告关闭
                     * @param atAdInfo 广告信息
                     */
                    @Override
                    public void onInterstitialAdClose(ATAdInfo atAdInfo) {
                        LogUtils.dTag(TAG, "onInterstitialAdClose:" + atAdInfo.toString());
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过自动预缓存流程加载激励视频广告，并在广告预缓存结束时获得回调
     */
    public static void loadRewardedAd(Context context) {
        // Same preloading registration as for interstitials; a failed load leaves showRewardedAd
        // doing nothing.
        ATRewardVideoAutoAd.init(context, new String[]{TOPON_REW_1}, new ATRewardVideoAutoLoadListener() {
            /**
             * 加载成功
             * @param placementId 广告id
             */
            @Override
            public void onRewardVideoAutoLoaded(String placementId) {
                LogUtils.dTag(TAG, "onRewardVideoAutoLoaded:" + placementId);
            }
            /**
             * 加载失败
             * @param placementId 广告id
             * @param adError 错误信息
             */
            @Override
            public void onRewardVideoAutoLoadFail(String placementId, AdError adError) {
                LogUtils.dTag(TAG, "onRewardVideoAutoLoadFail:" + placementId + "----" + adError.toString());
            }
        });
    }

    /**
     * 展示激励视频广告（仅在广告已就绪时）
     */
    public static void showRewardedAd(Activity activity) {
        try {
            // Without a ready ad, no callbacks fire, so neither the count nor the save below
            // happens; AdUtils has already set its timestamps by then.
            if (ATRewardVideoAutoAd.isAdReady(TOPON_REW_1)) {
                ATRewardVideoAutoAd.show(activity, TOPON_REW_1, "", new ATRewardVideoAutoEventListener() {
                    /**
                     * 广告播放失败
                     * @param adError 错误信息
                     * @param atAdInfo 广告信息
                     */
                    @Override
                    public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                        LogUtils.dTag(TAG, "onRewardedVideoAdPlayFailed:" + atAdInfo.toString());
                    }
                    /**
                     * 广告开始播放
                     * @param atAdInfo 广告信息
                     */
                    @Override
                    public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                        LogUtils.dTag(TAG, "onRewardedVideoAdPlayStart:" + atAdInfo.toString());
                        // The count rises when playback starts, not on reward or close, so a video
                        // closed early still counts toward the daily limit.
                        AdUtils.adsShownToday++;
                        // Saved at once so that the raised count survives a restart.
                        AdUtils.saveAdState(activity);
                        LogUtils.dTag("show", AdUtils.adsShownToday);
                    }
                    /**
                     * 广告播放结束
                     * @param atAdInfo 广告信息
                     */
                    @Override
                    public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {
                        LogUtils.dTag(TAG, "onRewardedVideoAdPlayEnd:" + atAdInfo.toString());
                    }
                    /**
                     * 广告播放点击
                     * @param atAdInfo 广告信息
                     */
                    @Override
                    public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                        LogUtils.dTag(TAG, "onRewardedVideoAdPlayClicked:" + atAdInfo.toString());
                    }
                    /**
                     * 可发放奖励时调用
                     * @param atAdInfo 广告信息
                     */
                    @Override
                    public void onReward(ATAdInfo atAdInfo) {
                        // Only logs; no reward is granted here.
                        LogUtils.dTag(TAG, "onReward:" + atAdInfo.toString());
                    }
                    /**
                     * 广告播放关闭
                     * @param atAdInfo 广告信息
                     */
                    @Override
                    public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                        LogUtils.dTag(TAG, "onRewardedVideoAdClosed:" + atAdInfo.toString());
                    }
                });
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

}
