/*
 * Shows an HTML ad inside a caller-supplied FrameLayout and drives its visibility-based impression
 * tracking. loadAd, on the ThreadUtil thread, picks a web view class from the HTML, builds the
 * layout, reports onAdLoaded and registers a LayoutWaitListener. That listener loads the HTML on
 * first layout and then records the impression at once or starts scheduleImpressionCheck. The web
 * view listener set in buildLayout handles clicks, tracking for navigations before any click, OMID
 * session start on page load and session finish on close.
 */
package com.tornerel.tax.htmlad;

import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tornerel.tax.R;
import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.api.TorneRelAdError;
import com.tornerel.tax.cache.AdInfo;
import com.tornerel.tax.cache.ClickResult;
import com.tornerel.tax.cache.EventReporter;
import com.tornerel.tax.core.model.AdConfig;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.util.CommonUtil;
import com.tornerel.tax.util.ThreadUtil;
import com.tornerel.tax.view.ExtendedWebView;
import com.tornerel.tax.webview.HtmlWebView;
import com.tornerel.tax.webview.SimpleWebView;

import org.json.JSONException;
import org.json.JSONObject;

public class HtmlAdView extends AbstractAdView {

    public FrameLayout container;
    /**
     * Reset in loadAd and set by LayoutWaitListener, so the HTML is loaded once per loadAd even if
     * several layout passes arrive.
     */
    public boolean layoutLoaded = false;
    /**
     * Set in onClick; from then on shouldOverrideUrl hands navigations to handleClick instead of
     * letting the web view load them.
     */
    public boolean clicked;
    public boolean trackingSent;
    /**
     * Null until loadAd's posted runnable runs, so buildLayout and LayoutWaitListener depend on
     * loadAd having run first.
     */
    public HtmlWebView webView;
    /**
     * Set once the check loop records the impression; later visible checks only reschedule,
     * without counting retries.
     */
    public boolean shown;

    public HtmlAdView(String placementId, AdConfig adConfig, FrameLayout container) {
        super(placementId, adConfig);
        this.container = container;
    }

    /**
     * Both web view classes get the same flag, true only when templateType is 7. Any throwable
     * during setup is reported as onAdLoadFailed.
     */
    @Override
    public void loadAd() {
        ThreadUtil.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String html = adRequestData.htmlContent;
                    if (html.contains(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}))) {
                        webView = new ExtendedWebView(container.getContext(), adRequestData != null && adRequestData.templateType == 7);
                        buildLayout();
                    } else {
                        webView = new SimpleWebView(container.getContext(), adRequestData != null && adRequestData.templateType == 7);
                        buildLayout();
                    }
                    if (listener != null) {
                        listener.onAdLoaded();
                    }
                    // Cleared before the listener is registered, so the new LayoutWaitListener
                    // loads this ad's HTML on the next layout pass.
                    layoutLoaded = false;
                    ViewTreeObserver vto = container.getViewTreeObserver();
                    // Adding a listener to a dead ViewTreeObserver throws IllegalStateException.
                    // If it is not alive, this path never loads the HTML.
                    if (vto.isAlive()) {
                        vto.addOnGlobalLayoutListener(new LayoutWaitListener(HtmlAdView.this, vto));
                    }
                } catch (Throwable e) {
                    if (listener != null) {
                        listener.onAdLoadFailed(TorneRelAdError.internalError(
                                StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{})));
                    }
                }
            }
        });
    }

    public void buildLayout() {
        RelativeLayout wrapper = new RelativeLayout(container.getContext());
        FrameLayout.LayoutParams wrapperParams;
        TextView badge = null;
        // With a fixed size, the wrapper grows by the label height while the web view keeps
        // adHeight. For example, adHeight 50 and percent 20 give 10 dp of label and a 60 dp
        // wrapper, with the badge aligned to the bottom. Percent outside 1 to 100 means no badge.
        if (adWidth > 0 && adHeight > 0) {
            int wrapperHeight = adHeight;
            if (adRequestData != null && adRequestData.labelConfig != null &&
                    adRequestData.labelConfig.content != null && adRequestData.labelConfig.content.percent > 0 &&
                    adRequestData.labelConfig.content.percent <= 100) {
                // Extra room below the ad for the label, as a percentage of the ad height
                int labelHeight = adHeight * adRequestData.labelConfig.content.percent / 100;
                wrapperHeight += labelHeight;
                badge = new TextView(container.getContext());
                badge.setGravity(Gravity.CENTER);
                badge.setTextSize(8);
                badge.setText(adRequestData.labelConfig.content.text);
            }
            wrapperParams = new FrameLayout.LayoutParams(
                    CommonUtil.dpToPixels(container.getContext(), adWidth),
                    CommonUtil.dpToPixels(container.getContext(), wrapperHeight));
        } else {
            wrapperParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }
        wrapperParams.gravity = Gravity.CENTER;
        container.addView(wrapper, wrapperParams);

        RelativeLayout.LayoutParams webParams;
        if (adWidth > 0 && adHeight > 0) {
            webParams = new RelativeLayout.LayoutParams(
                    CommonUtil.dpToPixels(container.getContext(), adWidth),
                    CommonUtil.dpToPixels(container.getContext(), adHeight));
        } else {
            webParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        }
        wrapper.addView(webView, webParams);

        // Added after the web view with no position rules, so the 14 dp icon sits at the wrapper's
        // top-left and is drawn above the ad.
        ImageView privacy = new ImageView(webView.getContext());
        privacy.setImageResource(R.drawable.tornerel_ic_privacy);
        privacy.setOnClickListener(new PrivacyIconClickListener(this));
        RelativeLayout.LayoutParams privacyParams = new RelativeLayout.LayoutParams(
                CommonUtil.dpToPixels(webView.getContext(), 14),
                CommonUtil.dpToPixels(webView.getContext(), 14)
        );
        wrapper.addView(privacy, privacyParams);
        if (badge != null) {
            RelativeLayout.LayoutParams badgeParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            badgeParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            wrapper.addView(badge, badgeParams);
        }

        webView.setWebViewListener(new HtmlWebView.WebViewListener() {
            @Override
            public boolean shouldOverrideUrl(String url) {
                LogUtil.v(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) + url);
                // After a click, handleClick's result decides the override; false lets the web
                // view load the URL itself.
                if (clicked) {
                    return handleClick(container.getContext(), url);
                }
                // Before any click the navigation is never overridden, and the first one sends a
                // single report carrying the ad's HTML content.
                if (!trackingSent) {
                    JSONObject json = new JSONObject();
                    try {
                        json.put(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), adRequestData.htmlContent);
                    } catch (JSONException e) {
                        throw new RuntimeException(e);
                    }
                    EventReporter.reportEventWithExtras(webView.getContext(), adRequestData.reportUrl,
                            StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}), 0L, adConfig, json, null);
                    trackingSent = true;
                }
                return false;
            }

            @Override
            public void onPageLoaded() {
                // onClose clears adSession, so a page load after a close starts a fresh session
                // through AdSessionStarter.
                if (adSession != null) {
                    return;
                }
                ThreadUtil.post(new AdSessionStarter(HtmlAdView.this));
            }

            @Override
            public void onClick(AdInfo adInfo, ClickResult clickResult) {
                LogUtil.v(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-126, -85}),
                        StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-122, -51}));
                // Set before trackClick runs, so navigations caused by this click are routed
                // through handleClick.
                clicked = true;
                if (listener != null) {
                    listener.onAdClicked();
                }
                trackClick(adRequestData.clickUrls, adInfo, clickResult);
            }

            @Override
            public void onClose() {
                // The session is finished and released, so a second onClose does nothing.
                if (adSession != null) {
                    adSession.finish();
                    adSession = null;
                }
            }
        });
    }

    /**
     * webView is declared as HtmlWebView, so the instanceof test fails only when it is null. In
     * that case one immediate check records the impression if the container is visible and
     * unobscured, and nothing is scheduled.
     */
    public void scheduleImpressionCheck(final ViewGroup container) {
        if (webView instanceof HtmlWebView) {
            if (destroyed) {
                return;
            }
        } else {
            if (isViewVisible(HtmlAdView.this.container) &&
                    !CommonUtil.isViewObscured(HtmlAdView.this.container, adConfig,
                            CommonUtil.dpToPixels(container.getContext(), adWidth),
                            CommonUtil.dpToPixels(container.getContext(), adHeight))) {
                recordImpression();
            }
            return;
        }
        // Re-checks every second while the ad is visible; once the configured number of
        // unobscured checks is reached, the impression is recorded.
        ThreadUtil.postDelayed(new Runnable() {
            @Override
            public void run() {
                LogUtil.d(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}),
                        StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{63, 122}) +
                                isViewVisible(HtmlAdView.this.container) +
                                StringCrypto.StringDecryptor.decrypt(new byte[]{112}, new byte[]{}) +
                                adWidth + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                                adHeight + StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}) +
                                CommonUtil.isViewObscured(HtmlAdView.this.container, adConfig,
                                        CommonUtil.dpToPixels(container.getContext(), adWidth),
                                        CommonUtil.dpToPixels(container.getContext(), adHeight)));
                // An obscured check reschedules without counting, and retryCount is never reset,
                // so the counted checks need not be consecutive. maxRetries falls back to 0 when
                // the config is missing, so the first unobscured check records the impression.
                // With maxRetries 3, the third counted check, about three seconds at best, records
                // it.
                if (isViewVisible(HtmlAdView.this.container)) {
                    if (CommonUtil.isViewObscured(HtmlAdView.this.container, adConfig,
                            CommonUtil.dpToPixels(container.getContext(), adWidth),
                            CommonUtil.dpToPixels(container.getContext(), adHeight))) {
                        scheduleImpressionCheck(container);
                    } else if (shown) {
                        scheduleImpressionCheck(container);
                    } else {
                        retryCount++;
                        int maxRetry = adConfig != null && adConfig.configData != null &&
                                adConfig.configData.item != null ?
                                adConfig.configData.item.maxRetries : 0;
                        if (retryCount >= maxRetry) {
                            shown = true;
                            recordImpression();
                        }
                        scheduleImpressionCheck(container);
                    }
                } else if (listener != null) {
                    listener.onAdClosed();
                }
            }
        }, 1000L);
    }

    /**
     * The container must be VISIBLE and shown, and both its own size and its on-screen visible
     * rect must be strictly larger than adWidth and adHeight. For example, with adWidth 320, a
     * container exactly 320 wide fails.
     */
    public final boolean isViewVisible(View view) {
        if (view.getVisibility() == View.VISIBLE && view.isShown()) {
            if (view.getWidth() > adWidth && view.getHeight() > adHeight) {
                Rect rect = new Rect();
                if (view.getGlobalVisibleRect(rect) && rect.width() > adWidth && rect.height() > adHeight) {
                    return true;
                }
                return false;
            }
            return false;
        } else {
            LogUtil.d(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-121, 113}),
                    StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{}));
            return false;
        }
    }
}
