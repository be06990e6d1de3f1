/*
 * Keeps a daily ad budget and a temporary block flag in static fields that are mirrored to
 * SharedPreferences, and every trigger checks them before passing display to AdsManager.
 * initializeAds must run first. It starts the SDK, preloads both ad kinds and restores the saved
 * fields. It then resets them when the stored date is not today, and clears the block once 30
 * minutes have passed since the last rewarded ad. Each trigger checks the same condition as
 * canShowAd, asks AdsManager to show and then saves. The count itself is raised by AdsManager's
 * show callbacks. The rewarded button also sets the block, and the gift box opens a ten-minute
 * window that isGiftActive reads.
 */
package com.milatra.recordsofbooksandmovies.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateFormat;

import java.lang.ref.WeakReference;
import java.util.Random;

public class AdUtils {

    /**
     * Created eagerly; the instance only holds the weak activity reference, while all ad state is
     * static and shared.
     */
    private static AdUtils mInstance =  new AdUtils();

    // SharedPreferences 的键值
    private static final String PREF_NAME = "ads_prefs";
    private static final String KEY_ADS_SHOWN_TODAY = "ads_shown_today";
    private static final String KEY_LAST_AD_TIME = "last_ad_time";
    private static final String KEY_AD_BLOCKED = "ad_blocked";
    private static final String KEY_LAST_AD_DATE = "last_ad_date";
    private static final String KEY_GIFT_UNLOCK_EXPIRY = "gift_unlock_expiry";

    /**
     * Compared with a strict less-than: at a count of 9 one more ad passes the gate, and at 10
     * none do.
     */
    private static final int MAX_ADS_PER_DAY = 10;
    /**
     * Restored from preferences in initializeAds; AdsManager raises it and saves on each shown ad.
     */
    static int adsShownToday = 0;
    /**
     * Epoch millis of the last rewarded request; 0 after a reset, which makes the 30-minute check
     * in initializeAds pass at once.
     */
    private static long lastAdTime = 0;
    /**
     * Epoch millis when the gift window ends; 0 means no window, since the current time is always
     * past it.
     */
    private static long giftUnlockExpiryTime = 0;
    /**
     * Set only by the rewarded button, and cleared by resetAdState or by initializeAds after 30
     * minutes.
     */
    private static boolean isAdBlocked = false;

    /**
     * Weak so that holding the current activity does not keep it alive; getCurrentActivity yields
     * null if nothing was set or the activity was collected.
     */
    private WeakReference<Activity> currentActivityRef;

    public static AdUtils getInstance() {
        return mInstance;
    }

    /**
     * 获取当前Activity
     */
    public Activity getCurrentActivity() {
        Activity currentActivity = null;
        if (currentActivityRef != null) {
            currentActivity = currentActivityRef.get();
        }
        return currentActivity;
    }

    /**
     * 设置当前Activity
     *
     * @param activity
     */
    public void setCurrentActivity(Activity activity) {
        // Replaces any earlier reference.
        currentActivityRef = new WeakReference<Activity>(activity);
    }

    /**
     * 初始化广告系统
     * @param context 上下文
     */
    public static void initializeAds(Context context) {
        // 初始化Top On广告管理器
        AdsManager.initAdsManager(context);
        // 加载插屏广告
        AdsManager.loadInterstitialAd(context);
        // 加载激励广告
        AdsManager.loadRewardedAd(context);

        // 从存储中恢复广告状态
        SharedPreferences prefs = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Stored values overwrite the static defaults, and this must happen before the date and
        // block checks below read them.
        adsShownToday = prefs.getInt(KEY_ADS_SHOWN_TODAY, 0);
        lastAdTime = prefs.getLong(KEY_LAST_AD_TIME, 0);
        isAdBlocked = prefs.getBoolean(KEY_AD_BLOCKED, false);
        giftUnlockExpiryTime = prefs.getLong(KEY_GIFT_UNLOCK_EXPIRY, 0);

        // 检查是否新的一天，如果是则重置每日广告计数
        String lastAdDate = prefs.getString(KEY_LAST_AD_DATE, "");
        // When no date is stored the default cannot match today, so a first launch also resets and
        // stamps today's date.
        if (!lastAdDate.equals(getTodayDate())) {
            resetAdState(context);
        }

        // 检查是否距离上次广告已超过30分钟，若超过则解除屏蔽
        if (System.currentTimeMillis() - lastAdTime > 30 * 60 * 1000) {
            isAdBlocked = false;
            saveAdState(context);
        }
    }

    /**
     * 获取当前的日期（年-月-日）
     * @return 当前日期的字符串
     */
    private static String getTodayDate() {
        // Formatted in the device's local time zone, so a new day begins at local midnight.
        return android.text.format.DateFormat.format("yyyy-MM-dd", System.currentTimeMillis()).toString();
    }

    /**
     * 将广告状态信息存储到 SharedPreferences
     * @param context 上下文
     */
    static void saveAdState(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        editor.putInt(KEY_ADS_SHOWN_TODAY, adsShownToday);
        editor.putLong(KEY_LAST_AD_TIME, lastAdTime);
        editor.putBoolean(KEY_AD_BLOCKED, isAdBlocked);
        // Every save stamps today's date, which is what keeps initializeAds from resetting again
        // later the same day.
        editor.putString(KEY_LAST_AD_DATE, getTodayDate());
        editor.putLong(KEY_GIFT_UNLOCK_EXPIRY, giftUnlockExpiryTime);
        // apply writes in the background; the static fields remain the live values.
        editor.apply();
    }

    /**
     * 广告触发逻辑 - 1: APP 启动或切至前台
     */
    public static void onAppForeground(Activity activity) {
        // Saved right after the show request and before any show callback; the count increase is
        // saved later by AdsManager's callback.
        if (!isAdBlocked && adsShownToday < MAX_ADS_PER_DAY) {
            AdsManager.showInterstitialAd(activity);
            saveAdState(activity);  // 更新广告状态
        }
    }

    /**
     * 广告触发逻辑 - 2: 随机触发 Fragment 切换带插屏广告
     */
    public static void onFragmentChange(Activity activity) {
        if (!isAdBlocked && adsShownToday < MAX_ADS_PER_DAY) {
            // 30% 的概率展示广告
            if (new Random().nextInt(10) < 3) {
                AdsManager.showInterstitialAd(activity);
                saveAdState(activity);  // 更新广告状态
            }
        }
    }

    /**
     * 广告触发逻辑 - 3: 用户主动点击按钮观看激励广告
     */
    public static void onRewardedAdButtonClick(Activity activity) {
        if (!isAdBlocked && adsShownToday < MAX_ADS_PER_DAY) {
            AdsManager.showRewardedAd(activity);
            // Time and block are set whenever the gate passes, whether or not AdsManager finds a
            // ready ad to show.
            lastAdTime = System.currentTimeMillis();  // 记录广告播放时间
            isAdBlocked = true;  // 屏蔽后续广告
            saveAdState(activity);  // 更新广告状态
        }
    }

    /**
     * 广告触发逻辑 - 4: 图标 GIF 引导点击 - 点击会弹出激励广告
     */
    public static void onGiftBoxClick(Activity activity) {
        if (!isAdBlocked && adsShownToday < MAX_ADS_PER_DAY) {
            AdsManager.showRewardedAd(activity);
            lastAdTime = System.currentTimeMillis();  // 记录广告播放时间
            // 10 * 60 * 1000 = 600,000 ms from now, read by isGiftActive.
            giftUnlockExpiryTime = System.currentTimeMillis() + 10 * 60 * 1000;  // 10分钟后失效
            saveAdState(activity);  // 更新广告状态
        }
    }

    /**
     * 检查礼物是否有效（10分钟内）
     */
    public static boolean isGiftActive() {
        // Uses the in-memory expiry, which holds the saved value only after initializeAds has run.
        return System.currentTimeMillis() < giftUnlockExpiryTime;
    }

    /**
     * 检查广告是否可以展示（每天最多广告数量和屏蔽状态）
     */
    public static boolean canShowAd() {
        return !isAdBlocked && adsShownToday < MAX_ADS_PER_DAY;
    }

    /**
     * 重置广告状态（用于新的一天开始时）
     */
    public static void resetAdState(Context context) {
        // Clears all four fields; the save also stamps today's date.
        adsShownToday = 0;  // 重置广告展示次数
        lastAdTime = 0;  // 重置最后一次广告展示时间
        isAdBlocked = false;  // 解除广告屏蔽
        giftUnlockExpiryTime = 0;  // 重置礼物解锁时间
        saveAdState(context);  // 存储重置后的状态
    }

}
