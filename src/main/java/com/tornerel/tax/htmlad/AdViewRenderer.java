/*
 * Turns an ad's JSON into a NativeAdInfo, fills the views the caller supplies with its icon, main
 * image and overlay icons, and then tracks impressions and clicks. load parses
 * adRequestData.adJson through parseAdData and tells the listener the outcome; renderAd must then
 * be passed that same NativeAdInfo instance. renderAd starts a checkVisibility loop that runs once
 * a second, sets shown and records an impression after enough visible, unobscured checks, and
 * keeps polling until the shown container stops being visible. The touchListener attached to views
 * inside the container stores positions and timing in touchPoints and touchTiming. On release, if
 * the container is visible, it opens the landing URL and reports the click.
 */
package com.tornerel.tax.htmlad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornerel.tax.R;
import com.tornerel.tax.api.MediaView;
import com.tornerel.tax.api.TorneRelAdError;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.cache.AdInfo;
import com.tornerel.tax.cache.ClickResult;
import com.tornerel.tax.cache.EventReporter2;
import com.tornerel.tax.core.model.AdConfig;
import com.tornerel.tax.core.model.NativeAdInfo;
import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.util.CommonUtil;
import com.tornerel.tax.util.ThreadUtil;
import com.tornerel.tax.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdViewRenderer extends AbstractAdView {
    /**
     * Set to true by checkVisibility when the impression is recorded. After that, each later check
     * only watches for the container to stop being visible.
     */
    public boolean shown;
    /**
     * The container that was counted as shown. It stays null until the impression, and touch
     * releases are ignored while it is null or not visible.
     */
    public ViewGroup container;

    /**
     * Set by load. renderAd rejects any NativeAdInfo that is not this exact instance.
     */
    public NativeAdInfo nativeAd;

    // touch event tracking
    public AdInfo touchPoints = new AdInfo();
    /**
     * Filled on ACTION_DOWN and ACTION_UP and passed to trackClick together with touchPoints.
     * Every view shares one instance, so each touch overwrites the values of the one before.
     */
    public ClickResult touchTiming = new ClickResult();


    public AdViewRenderer(String placementId, AdConfig adConfig) {
        super(placementId, adConfig);
    }

    /**
     * Static setter that returns the value it stores. It is called from the anonymous Runnable in
     * checkVisibility.
     */
    public static boolean setShown(AdViewRenderer renderer, boolean shown) {
        renderer.shown = shown;
        return shown;
    }

    @Override
    public void load() {
        // Any Throwable, including malformed JSON or a null adJson, is turned into a parse failure
        // for the listener instead of propagating.
        try {
            JSONObject jsonObject = new JSONObject(adRequestData.adJson);
            nativeAd = parseAdData(jsonObject);
            if (nativeAd != null) {
                listener.onAdLoaded();
            } else {
                listener.onAdLoadFailed(TorneRelAdError.parseError(StringCrypto.decrypt(new byte[] {}, new byte[] { -93, 124 })));
            }
        } catch (Throwable e) {
            listener.onAdLoadFailed(TorneRelAdError.parseError(StringCrypto.decrypt(new byte[] {}, new byte[] {})));
        }
    }

    /**
     * Copies each field only when the JSON has the key being tested, so an absent key leaves the
     * NativeAdInfo default in place. A new object is returned in every case.
     */
    public final NativeAdInfo parseAdData(JSONObject jsonObject) {
        NativeAdInfo nativeAdInfo = new NativeAdInfo();
        if (jsonObject.has(StringCrypto.decrypt(new byte[] {}, new byte[] {}))) {
            nativeAdInfo.title = jsonObject.optString(StringCrypto.decrypt(new byte[] {}, new byte[] { 48, 89 }));
        }
        if (jsonObject.has(StringCrypto.decrypt(new byte[] {}, new byte[] {}))) {
            nativeAdInfo.description = jsonObject.optString(StringCrypto.decrypt(new byte[] {}, new byte[] { -62, 112 }));
        }
        if (jsonObject.has(StringCrypto.decrypt(new byte[] {}, new byte[] { 0, 48 }))) {
            nativeAdInfo.landingUrl = jsonObject.optString(StringCrypto.decrypt(new byte[] {}, new byte[] { -75, 5 }));
        }
        if (jsonObject.has(StringCrypto.decrypt(new byte[] {}, new byte[] {}))) {
            // If the key is present but its value is empty, the call-to-action falls back to the
            // tornerel_ads_know_more string resource, read through the SDK's context.
            nativeAdInfo.ctaText = TextUtils.isEmpty(jsonObject.optString(StringCrypto.decrypt(new byte[] {}, new byte[] {}))) ?
                    TorneRelAds.getContext().getString(R.string.tornerel_ads_know_more) :
                    jsonObject.optString(StringCrypto.decrypt(new byte[] {}, new byte[] {}));
        }
        if (jsonObject.has(StringCrypto.decrypt(new byte[] {}, new byte[] { -89, -51 }))) {
            nativeAdInfo.iconUrl = jsonObject.optString(StringCrypto.decrypt(new byte[] {}, new byte[] { -51, 14 }));
        }
        if (jsonObject.has(StringCrypto.decrypt(new byte[] {}, new byte[] { -59, 19 }))) {
            nativeAdInfo.imageUrl = jsonObject.optString(StringCrypto.decrypt(new byte[] {}, new byte[] {}));
        }
        return nativeAdInfo;
    }

    /**
     * A basic event is always reported first. A missing container or a foreign NativeAdInfo then
     * reports code 3 and returns before any view is touched.
     */
    public void renderAd(ViewGroup adContainer, ImageView iconView, MediaView mediaView, List<View> creativeViews, NativeAdInfo nativeAdInfo) {
        // The reporter is created lazily from adConfig on the first call and reused on later ones.
        if (eventReporter == null) {
            eventReporter = EventReporter2.fromConfig(adConfig);
        }
        eventReporter.reportBasic();
        if (adContainer == null) {
            Log.v(StringCrypto.decrypt(new byte[] {}, new byte[] {}), StringCrypto.decrypt(new byte[] {}, new byte[] {}));
            eventReporter.reportCode(3);
            return;
        }
        // The check compares references, so a NativeAdInfo with equal fields from another parse is
        // still rejected.
        if (nativeAdInfo == null || this.nativeAd == null || nativeAdInfo != this.nativeAd) {
            Log.v(StringCrypto.decrypt(new byte[] {}, new byte[] { 105, 110 }), StringCrypto.decrypt(new byte[] {}, new byte[] {}));
            eventReporter.reportCode(3);
            return;
        }
        // This context later decides whether the more-info icon can be added, because that icon
        // needs an Activity.
        Context context = adContainer.getContext();

        if (iconView != null) {
            ViewUtils.loadImage(iconView, this.nativeAd.iconUrl);
        }

        if (mediaView != null) {
            // The image fills the MediaView, centered and scaled to fit, and adjustViewBounds
            // keeps its aspect ratio.
            ImageView imageView = new ImageView(mediaView.getContext());
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            imageView.setAdjustViewBounds(true);
            ViewUtils.loadImage(imageView, this.nativeAd.imageUrl);

            FrameLayout.LayoutParams imageParams =
                    new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            imageParams.gravity = Gravity.CENTER;
            mediaView.addView(imageView, imageParams);
        }

        // Privacy Logo
        if (mediaView != null) {
            ImageView privacyIcon = new ImageView(context);
            privacyIcon.setImageResource(R.drawable.tornerel_ic_privacy);
            // A 14dp square placed with the placement argument 2, the same one the text label uses
            // below. Its click listener holds this renderer.
            ViewGroup.LayoutParams layoutParams = CommonUtil.createLayoutParams(mediaView, CommonUtil.dpToPixels(context, 14), CommonUtil.dpToPixels(context, 14), 2);
            privacyIcon.setOnClickListener(new PrivacyClickListener(this));
            mediaView.addView(privacyIcon, layoutParams);
        }
        // Label more icon
        String adLabel = "";
        if (adRequestData != null && adRequestData.labelConfig != null) {
            adLabel = adRequestData.labelConfig.text;
        }
        // The more-info icon needs all of the following: non-empty label text from the request, a
        // MediaView, and an Activity context, which is handed to MoreInfoClickListener.
        if (!TextUtils.isEmpty(adLabel) && mediaView != null && context instanceof Activity) {
            ImageView moreIcon = new ImageView(context);
            moreIcon.setImageResource(R.drawable.tornerel_ic_more);
            ViewGroup.LayoutParams layoutParams = CommonUtil.createLayoutParams(mediaView, CommonUtil.dpToPixels(context, 22), CommonUtil.dpToPixels(context, 22), 1);
            // The 4dp margins are applied only when createLayoutParams returns margin-capable
            // params. Otherwise the icon is added without the offsets.
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                // 显式转型 layoutParams 为 MarginLayoutParams
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) layoutParams;
                params.topMargin = CommonUtil.dpToPixels(context, 4);
                params.rightMargin = CommonUtil.dpToPixels(context, 4);
            }
            moreIcon.setOnClickListener(new MoreInfoClickListener(this, context, adLabel));
            mediaView.addView(moreIcon, layoutParams);
        }
        // The text label appears only when every link down to videoSettings is non-null and
        // showLabel is true.
        if (mediaView != null && adConfig != null && adConfig.configData != null && adConfig.configData.videoSettings != null
        && adConfig.configData.videoSettings.showLabel) {
            TextView labelView = new TextView(context);
            labelView.setText(StringCrypto.decrypt(new byte[] {}, new byte[] { -91, -4 }));
            labelView.setTextSize(8.0F);
            labelView.setGravity(Gravity.CENTER);
            // Color.parseColor throws IllegalArgumentException on a malformed color string, and
            // nothing here catches it.
            labelView.setTextColor(Color.parseColor(StringCrypto.decrypt(new byte[] {}, new byte[] { -90, -46 })));
            ViewGroup.LayoutParams params = CommonUtil.createLayoutParams(mediaView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    CommonUtil.dpToPixels(context, 14), 2);
            if (params instanceof ViewGroup.MarginLayoutParams) {
                // 显式转型 layoutParams 为 MarginLayoutParams
                ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) params;
                marginParams.leftMargin = CommonUtil.dpToPixels(context, 16);
            }
            mediaView.addView(labelView, params);
        }

        // An exception while collecting views or attaching listeners is only logged, so the
        // visibility loop below still starts.
        try {
            // 遍历所有 View，找出来需要设置 touchListener 的层次
            ArrayList<View> interactableViews = new ArrayList<>();
            collectViews(adContainer, interactableViews);
            // The session start is posted through ThreadUtil rather than run inline. It receives
            // the same list that decides which views get the touch listener.
            ThreadUtil.post(new AdSessionStarter2(this, adContainer, interactableViews));
            // With creativeViews, only those also found under adContainer get the touch listener,
            // and views outside it are skipped. Without creativeViews, every collected view gets
            // it.
            if (creativeViews != null) {
                for (View creativeView : creativeViews) {
                    if (interactableViews.contains(creativeView)) {
                        creativeView.setOnTouchListener(touchListener);
                    }
                }
            } else {
                for (View view : interactableViews) {
                    view.setOnTouchListener(touchListener);
                }
            }
        } catch (Exception e) {
            Log.v(StringCrypto.decrypt(new byte[] {}, new byte[] {}),
                    StringCrypto.decrypt(new byte[] {}, new byte[] { -30, 51 }) + e);
        }

        checkVisibility(adContainer);
    }

    /**
     * Returns at once when layoutReady is true. Otherwise it schedules one check 1000 ms later,
     * and each check schedules the next, so the loop ends only when layoutReady is set or pauses
     * while the container is detached.
     */
    public void checkVisibility(ViewGroup adContainer) {
        if (this.layoutReady) {
            return;
        }

        // Re-checks every second until the ad has been visible long enough to count an impression
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                // Debug output only: visibility, ad size and obscured state are evaluated again
                // separately for the decision below.
                LogUtil.d(
                        StringCrypto.decrypt(new byte[] {}, new byte[] {}),
                        StringCrypto.decrypt(new byte[] {}, new byte[] {}) + isViewVisible(AdViewRenderer.this, adContainer)
                                + StringCrypto.decrypt(new byte[] { -104 }, new byte[] { -76, -41 }) + AdViewRenderer.this.adWidth
                                + StringCrypto.decrypt(new byte[] {}, new byte[] {}) + AdViewRenderer.this.adHeight
                                + StringCrypto.decrypt(new byte[] {}, new byte[] {})
                                + CommonUtil.isViewObscured(adContainer, AdViewRenderer.this.adConfig, AdViewRenderer.this.adWidth, AdViewRenderer.this.adHeight));

                // After the impression, polling continues while the container is visible. The
                // first invisible check posts ScheduledCheckRunnable and sets layoutReady, which
                // ends the loop for good.
                if (shown) {
                    if (isViewVisible(AdViewRenderer.this, adContainer)) {
                        checkVisibility(adContainer);
                        return;
                    } else {
                        ThreadUtil.post(new ScheduledCheckRunnable(AdViewRenderer.this));
                        layoutReady = true;
                        return;
                    }
                }
                // A detached container stops the checks until it is attached again.
                if (!adContainer.isAttachedToWindow()) {
                    adContainer.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                        @Override
                        public void onViewAttachedToWindow(View view) {
                            // The listener removes itself before restarting the checks, so a later
                            // attach does not start a second loop.
                            view.removeOnAttachStateChangeListener(this);
                            checkVisibility(adContainer);
                        }

                        @Override
                        public void onViewDetachedFromWindow(View view) {
                        }
                    });
                    return;
                }
                // Short-circuiting means retryCount grows only on visible, unobscured checks, and
                // it is never reset. If maxRetries is 3, the third qualifying check records the
                // impression; if it is 0 or the config is missing, the first qualifying check
                // does.
                if (isViewVisible(AdViewRenderer.this, adContainer) && !CommonUtil.isViewObscured(adContainer, adConfig, AdViewRenderer.this.adWidth, AdViewRenderer.this.adHeight)
                        && ++retryCount >= ((adConfig != null && adConfig.configData != null && adConfig.configData.item != null)
                        ? adConfig.configData.item.maxRetries : 0)) {
                    container = adContainer;
                    setShown(AdViewRenderer.this, true);
                    recordImpression();
                }
                // Reached after a new impression or a failed check, so polling resumes one second
                // later.
                checkVisibility(adContainer);
            }
        }, 1000L);
    }

    /**
     * All of these must hold: VISIBLE, isShown (every ancestor visible), more than 100 px in each
     * dimension, and some part on screen according to getGlobalVisibleRect. For example, a 100x250
     * view fails because its width must exceed 100.
     */
    public static boolean isViewVisible(AdViewRenderer renderer, View view) {
        Rect rect = new Rect();
        return view.getVisibility() == View.VISIBLE
                && view.isShown()
                && view.getWidth() > 100
                && view.getHeight() > 100
                && view.getGlobalVisibleRect(rect);
    }

    /**
     * Returning true consumes every touch event, so the views' own touch and click handling never
     * sees them.
     */
    public View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                touchTiming.pressStart = System.currentTimeMillis();
                // Coordinates are relative to the touched view and truncated to int before being
                // stored as strings.
                touchPoints.downX = String.valueOf((int) event.getX());
                touchPoints.downY = String.valueOf((int) event.getY());
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                touchTiming.pressEnd = System.currentTimeMillis();
                touchTiming.downTime = event.getDownTime();
                touchTiming.eventTime = event.getEventTime();
                touchTiming.record(event);

                touchPoints.upX = String.valueOf((int) event.getX());
                touchPoints.upY = String.valueOf((int) event.getY());

                // The touched view's size is recorded at release time, alongside the release
                // coordinates.
                touchPoints.height = String.valueOf(view.getHeight());
                touchPoints.width = String.valueOf(view.getWidth());
                touchPoints.timestamp = String.valueOf(System.currentTimeMillis());
                LogUtil.d(StringCrypto.decrypt(new byte[] {}, new byte[] { -81, 121 }), StringCrypto.decrypt(new byte[] {}, new byte[] {}) + touchPoints.toString());

                // A release before the impression (container still null) or while the container is
                // hidden is consumed without counting a click.
                if (container == null || !AdViewRenderer.isViewVisible(AdViewRenderer.this, container)) {
                    // 广告不可见, 不可点击
                    return true;
                }
                // handleClick runs before onAdClicked and trackClick. An exception in any step is
                // swallowed, which skips the steps after it.
                try {
                    if (nativeAd != null) {
                        handleClick(view.getContext(), nativeAd.landingUrl);
                        if (listener != null) {
                            listener.onAdClicked();
                        }
                        AdViewRenderer.this.trackClick(
                                AdViewRenderer.this.adRequestData.clickUrls,
                                touchPoints, touchTiming);
                    }
                } catch (Exception ignored) {
                }
            }
            return true;
        }
    };
}
