/*
 * Turns a mixed native ad into either an on-screen view or a launch of BaseATActivity. The config
 * object is built directly or from an ad request. It holds the context, setting, offer, listener
 * and native ad info that both entry points read. a() builds one third-party view chosen by the
 * setting's ad type. A caller's custom render view takes precedence when a render exists and the
 * setting's extra info returns false from a(). The show method registers event relays and the
 * config under the request id before starting the activity. Each view builder forwards
 * impressions, clicks, video and deeplink events to the config's listener.
 */
package com.anythink.basead.mixad.c;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.d.f;
import com.anythink.basead.g.j;
import com.anythink.basead.mixad.e.b;
import com.anythink.basead.ui.BaseATActivity;
import com.anythink.basead.ui.thirdparty.ThirdPartyBannerATView;
import com.anythink.basead.ui.thirdparty.ThirdPartyFullScreenATView;
import com.anythink.basead.ui.thirdparty.ThirdPartyHalfScreenATView;
import com.anythink.basead.ui.thirdparty.ThirdPartyNativeTemplateView;
import com.anythink.basead.ui.thirdparty.ThirdPartySelfRenderScreenATView;
import com.anythink.basead.ui.thirdparty.ThirdPartySplashATView;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.ATNativeBannerEventListener;
import com.anythink.core.api.ATNativeEventListener;
import com.anythink.core.api.ATNativeTemplateEventListener;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.c.l;
import com.anythink.core.common.c.t;
import com.anythink.core.common.g.r;
import com.anythink.core.common.g.s;
import com.anythink.core.common.k.e.a.g;
import com.anythink.core.common.s.e;
import com.anythink.core.common.t.o;
import com.anythink.nativead.api.ATNativeAdView;

public class MixNativeAdAdapter implements com.anythink.core.common.k.e.a.a_2 {
    private static final String TAG = "b";
    /**
     * Holds every input that a() and the show method read. It stays null when the request
     * constructor rejects its input, and both entry points then return without acting.
     */
    private com.anythink.basead.mixad.c.a.a_2 mixAdConfig;

    public MixNativeAdAdapter(com.anythink.basead.mixad.c.a.a_2 mixAdConfig) {
        this.mixAdConfig = mixAdConfig;
    }

    /**
     * Builds the config only when the request's ad is a com.anythink.core.common.k.g.d. For a null
     * request or any other ad type, mixAdConfig stays null. Nothing here is caught, so a getter or
     * builder step that throws makes construction fail.
     */
    public MixNativeAdAdapter(com.anythink.core.common.k.d.a_2 adRequest) {
        BaseAd baseAd;
        // The assignment inside the condition reads adRequest.b() once. A null request
        // short-circuits before that call runs.
        if (adRequest == null || !((baseAd = adRequest.b()) instanceof com.anythink.core.common.k.g.d)) {
            return;
        }
        Context context = adRequest.a();
        ATNativeAdCustomRender customRender = adRequest.c();
        com.anythink.core.common.k.g.d mixNativeAd = (com.anythink.core.common.k.g.d) baseAd;
        com.anythink.basead.mixad.e.a_2 dataWrapper = new com.anythink.basead.mixad.e.a_2(mixNativeAd);
        b extraInfo = new b(mixNativeAd, adRequest.g(), adRequest.e());
        com.anythink.basead.mixad.c.a.a_2.a_3 builder = new com.anythink.basead.mixad.c.a.a_2.a_3().a(context).a(createNativeAdInfo(customRender, baseAd)).a(dataWrapper).a(extraInfo);
        this.mixAdConfig = builder.b(adRequest.h()).a(adRequest.d()).b(adRequest.j()).c(adRequest.k()).a();
    }

    /**
     * Packs the ad, a wrapper around it and the caller's custom render into the info object that
     * the config carries. a() and prepareMediationView later cast it to g to read these back.
     */
    private static ATNativeAdInfo createNativeAdInfo(ATNativeAdCustomRender customRender, BaseAd baseAd) {
        c nativeAdInfo = new c(baseAd);
        nativeAdInfo.a(new a_2(baseAd));
        nativeAdInfo.a(customRender);
        return nativeAdInfo;
    }

    /**
     * Returns a view, or null when the config, context, setting or offer is missing, when the ad
     * type matches no case, or when anything throws. The custom render path is tried first.
     * Otherwise the ad type string selects the template, banner, full or half screen, or splash
     * view.
     */
    @Override
    public final com.anythink.core.common.k.e.a.c a() {
        com.anythink.basead.mixad.c.a.a_2 config = this.mixAdConfig;
        if (config == null) {
            return null;
        }
        // ad type reported on failure, -1 until it is known
        int adType = -1;
        // Any Throwable is logged with the ad type and turned into null, including a failed cast
        // of the info to g on the line that reads mixAdConfig.a().
        try {
            s setting = config.b();
            r<?> offer = this.mixAdConfig.c();
            Context context = this.mixAdConfig.j();
            int orientation = this.mixAdConfig.f();
            String placementId = this.mixAdConfig.e();
            // Returning here logs nothing, since no exception occurs.
            if (context == null || setting == null || offer == null) {
                return null;
            }
            Object extra = setting.o;
            com.anythink.basead.mixad.e.c selfRenderInfo = extra instanceof com.anythink.basead.mixad.e.c ? (com.anythink.basead.mixad.e.c) extra : null;
            // Without extra info of type com.anythink.basead.mixad.e.c, defaults apply. The custom
            // render path stays off, screen mode 1 picks the full-screen view for type 3, and
            // shake mode 2 builds no shake view.
            boolean useMixTemplate = selfRenderInfo != null ? selfRenderInfo.a() : true;
            int screenMode = selfRenderInfo != null ? selfRenderInfo.b() : 1;
            int shakeMode = selfRenderInfo != null ? selfRenderInfo.c() : 2;
            // The type is read before any later step can throw, so the catch block logs the real
            // type instead of -1.
            adType = setting.j;
            g nativeAdInfo = (g) this.mixAdConfig.a();
            BaseAd baseAd = nativeAdInfo.a();
            // The shake helper is attached to the info before any view is built. Its a() call
            // below creates the shake view when shake mode is 1.
            com.anythink.basead.mixad.shake.a_2 shakeHelper = new com.anythink.basead.mixad.shake.a_2(context, baseAd, selfRenderInfo);
            nativeAdInfo.a(shakeHelper);
            ATNativeAdCustomRender customRender = nativeAdInfo.d();
            // If the custom path yields no view, control falls through to the built-in views
            // below, the same as when no render exists.
            if (customRender != null && !useMixTemplate) {
                // A view that prepareMediationView stored in the config during the show method is
                // reused. The render is asked again only when none is stored.
                View mediationView = this.mixAdConfig.i();
                if (mediationView == null) {
                    mediationView = customRender.getMediationViewFromNativeAd(nativeAdInfo, l.a(baseAd, nativeAdInfo.b()));
                }
                if (mediationView != null) {
                    // The self-render view wraps the caller's mediation view together with the
                    // info's c() value.
                    ThirdPartySelfRenderScreenATView selfRenderView = new ThirdPartySelfRenderScreenATView(context, setting, offer, placementId, adType, orientation, baseAd, mediationView, nativeAdInfo.c());
                    // Comparing the string forms is the same as comparing the int with 2 or 4.
                    // Other types return the view without a listener and without init().
                    if (String.valueOf(adType).equals("2") || String.valueOf(adType).equals("4")) {
                        selfRenderView.setMixNativeAdEventListener(this.mixAdConfig.h());
                        selfRenderView.init();
                    }
                    return selfRenderView;
                }
            }
            // The int type is switched on as a string, so type 3 becomes "3".
            String adTypeText = String.valueOf(adType);
            com.anythink.core.common.k.a_2 shakeView = null;
            if (shakeMode == 1) {
                // The side length depends on the type. For "2" both sides use o.a(context, 50.0f),
                // for "3" and "4" they use 100.0f, and any other type gives 0.
                int shakeSize = getShakeViewSize(context, adTypeText);
                shakeView = shakeHelper.a(shakeSize, shakeSize, null);
            }
            // Only types 3 and 4 pass shakeView to their view. Only type 3 reads screenMode.
            switch (adTypeText) {
                case "0":
                    return createNativeTemplateView(this.mixAdConfig, baseAd, context, setting, offer);
                case "2":
                    return createBannerView(this.mixAdConfig, baseAd, context, setting, offer);
                case "3":
                    // Screen mode 1, which is also the default without extra info, picks the
                    // full-screen view. Any other value picks the half-screen view.
                    if (screenMode == 1) {
                        return new ThirdPartyFullScreenATView(context, setting, offer, placementId, adType, orientation, baseAd, shakeView);
                    }
                    return new ThirdPartyHalfScreenATView(context, setting, offer, placementId, adType, orientation, baseAd, shakeView);
                case "4":
                    return createSplashView(this.mixAdConfig, baseAd, context, setting, offer, shakeView);
                default:
                    return null;
            }
        } catch (Throwable error) {
            // The log key carries the ad type. The message joins the error text with the formatted
            // stack trace.
            e.a("createView error:" + adType, error.getMessage() + ", " + o.a(error.getStackTrace()), t.b().r());
            return null;
        }
    }

    /**
     * Does nothing when the activity, show info or config is null. Otherwise it copies the offer
     * and setting into showInfo and relays events for this request id to the config's listener. It
     * also registers the show listener and config under the same id, then starts BaseATActivity.
     */
    @Override
    public final void a(Activity activity, com.anythink.core.basead.b.c showInfo, com.anythink.core.common.k.e.a.a_2.a_3 showListener) {
        if (activity == null || showInfo == null || this.mixAdConfig == null) {
            return;
        }
        showInfo.c = this.mixAdConfig.c();
        showInfo.h = this.mixAdConfig.b();
        String requestId = showInfo.d;
        // The relay captures the listener as it is now. A listener set on the config later is not
        // seen by these callbacks.
        final com.anythink.core.common.k.e.a.b listener = this.mixAdConfig.h();
        // All three registrations in this method use the same request id.
        com.anythink.basead.g.b.a().a(requestId, new com.anythink.basead.g.b.b_2() {
            @Override
            public final void c() {
            }

            @Override
            public final void a() {
                if (listener != null) {
                    listener.onAdVideoStart();
                }
            }

            @Override
            public final void b() {
                if (listener != null) {
                    listener.onAdVideoEnd();
                }
            }

            @Override
            public final void a(f error) {
                if (listener != null) {
                    if (error != null) {
                        // A null error still reports a video error, with an empty code and
                        // message.
                        listener.onVideoError(error.a(), error.b());
                    } else {
                        listener.onVideoError("", "");
                    }
                }
            }

            @Override
            public final void a(j impressionInfo) {
                if (listener != null) {
                    listener.onAdImpressed();
                }
            }

            @Override
            public final void d() {
                // On close, the registry entry for this request id is passed to b() before the
                // listener hears onClose.
                com.anythink.basead.g.b.a().b(requestId);
                if (listener != null) {
                    listener.onClose();
                }
            }

            @Override
            public final void b(j clickInfo) {
                // The clicked area is set only when the listener is that subtype and click info
                // exists. This happens before onAdClicked, so the area is already recorded when
                // the click is reported.
                if (listener instanceof com.anythink.core.common.k.e.a_2) {
                    if (clickInfo != null) {
                        ((com.anythink.core.common.k.e.a_2) listener).setClickedArea(clickInfo.b);
                    }
                }
                if (listener != null) {
                    listener.onAdClicked(null);
                }
            }

            @Override
            public final void a(boolean isSuccess) {
                if (listener != null) {
                    listener.onDeeplinkCallback(isSuccess);
                }
            }
        });
        // Both registrations happen before BaseATActivity.a runs, so they exist under the request
        // id when the activity is started.
        com.anythink.basead.mixad.a_2.a().a(requestId, showListener);
        com.anythink.basead.mixad.a_2.a().a(requestId, this.mixAdConfig);
        // When a custom view was found and stored in the config, showInfo.j is set to true before
        // the activity starts.
        if (prepareMediationView(this.mixAdConfig)) {
            showInfo.j = true;
        }
        BaseATActivity.a(activity, showInfo);
    }

    /**
     * Returns the shake view's side for a type string. Any type other than "2", "3" or "4" yields
     * 0.
     */
    private static int getShakeViewSize(Context context, String adType) {
        switch (adType) {
            case "2":
                return o.a(context, 50.0f);
            case "3":
            case "4":
                return o.a(context, 100.0f);
            default:
                return 0;
        }
    }

    /**
     * Builds the splash view with two listeners, one passed to the view and one set on the BaseAd.
     * Both forward impressions, video end, progress, deeplink results and errors. Only the BaseAd
     * listener forwards video start, maps leaving full-screen video to video end, and reports
     * clicks just once.
     */
    private com.anythink.core.common.k.e.a.c createSplashView(com.anythink.basead.mixad.c.a.a_2 config, BaseAd baseAd, Context context, s setting, r<?> offer, com.anythink.core.common.k.a_2 shakeView) {
        if (config == null) {
            return null;
        }
        // A one-element array lets the anonymous listener change the flag, since captured locals
        // must be effectively final. Only the BaseAd listener reads it, so clicks from the view's
        // own listener are not deduplicated.
        final boolean[] clicked = {false};
        final com.anythink.core.common.k.e.a.b listener = config.h();
        ThirdPartySplashATView splashView = new ThirdPartySplashATView(context, setting, offer, new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdImpressed();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdClicked(null);
                }
            }

            // The view's own listener ignores full-screen enter and exit and video start. Only the
            // BaseAd listener below reports these.
            @Override
            public void onEnterFullScreenVideo(ATAdInfo adInfo) {
            }

            @Override
            public void onExitFullScreenVideo(ATAdInfo adInfo) {
            }

            @Override
            public void onAdVideoStart(ATNativeAdView adView, ATAdInfo adInfo) {
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoEnd();
                }
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView adView, ATAdInfo adInfo, int progress) {
                // Progress reaches the listener only when it is the com.anythink.basead.mixad.d.c
                // subtype. Other listeners never see progress.
                if (listener instanceof com.anythink.basead.mixad.d.c) {
                    ((com.anythink.basead.mixad.d.c) listener).onAdVideoProgress(progress);
                }
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView adView, ATAdInfo adInfo, boolean isSuccess) {
                if (listener != null) {
                    listener.onDeeplinkCallback(isSuccess);
                }
            }

            @Override
            public void onAdVideoError(ATNativeAdView adView, ATAdInfo adInfo, AdError adError) {
                if (listener != null) {
                    if (adError != null) {
                        listener.onVideoError(adError.getCode(), adError.desc());
                    } else {
                        listener.onVideoError("", "");
                    }
                }
            }
        }, "", baseAd, shakeView);
        // Events raised by the BaseAd itself reach the config's listener through this second
        // listener.
        baseAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdImpressed();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView adView, ATAdInfo adInfo) {
                // only the first click is reported
                if (!clicked[0]) {
                    clicked[0] = true;
                    if (listener != null) {
                        listener.onAdClicked(null);
                    }
                }
            }

            @Override
            public void onEnterFullScreenVideo(ATAdInfo adInfo) {
            }

            @Override
            public void onExitFullScreenVideo(ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoEnd();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoStart();
                }
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoEnd();
                }
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView adView, ATAdInfo adInfo, int progress) {
                if (listener instanceof com.anythink.basead.mixad.d.c) {
                    ((com.anythink.basead.mixad.d.c) listener).onAdVideoProgress(progress);
                }
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView adView, ATAdInfo adInfo, boolean isSuccess) {
                if (listener != null) {
                    listener.onDeeplinkCallback(isSuccess);
                }
            }

            @Override
            public void onAdVideoError(ATNativeAdView adView, ATAdInfo adInfo, AdError adError) {
                if (listener != null) {
                    if (adError != null) {
                        listener.onVideoError(adError.getCode(), adError.desc());
                    } else {
                        listener.onVideoError("", "");
                    }
                }
            }
        });
        // The value of config.g() goes to setDontCountDown after both listeners are wired.
        splashView.setDontCountDown(config.g());
        return splashView;
    }

    /**
     * The banner view's own listener forwards only impressions and clicks, without deduplication.
     * The BaseAd listener adds video start and end, full-screen enter and exit mapped to start and
     * end, progress, deeplink results, errors and clicks reported once.
     */
    private com.anythink.core.common.k.e.a.c createBannerView(com.anythink.basead.mixad.c.a.a_2 config, BaseAd baseAd, Context context, s setting, r<?> offer) {
        if (config == null) {
            return null;
        }
        final boolean[] clicked = {false};
        final com.anythink.core.common.k.e.a.b listener = config.h();
        ThirdPartyBannerATView bannerView = new ThirdPartyBannerATView(context, baseAd, setting, offer, new ATNativeBannerEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView adView) {
                if (listener != null) {
                    listener.onAdImpressed();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView adView) {
                if (listener != null) {
                    listener.onAdClicked(null);
                }
            }
        });
        baseAd.setNativeEventListener(new ATNativeEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdImpressed();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView adView, ATAdInfo adInfo) {
                // only the first click is reported
                if (!clicked[0]) {
                    clicked[0] = true;
                    if (listener != null) {
                        listener.onAdClicked(null);
                    }
                }
            }

            @Override
            public void onEnterFullScreenVideo(ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoStart();
                }
            }

            @Override
            public void onExitFullScreenVideo(ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoEnd();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoStart();
                }
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoEnd();
                }
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView adView, ATAdInfo adInfo, int progress) {
                if (listener instanceof com.anythink.basead.mixad.d.c) {
                    ((com.anythink.basead.mixad.d.c) listener).onAdVideoProgress(progress);
                }
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView adView, ATAdInfo adInfo, boolean isSuccess) {
                if (listener != null) {
                    listener.onDeeplinkCallback(isSuccess);
                }
            }

            @Override
            public void onAdVideoError(ATNativeAdView adView, ATAdInfo adInfo, AdError adError) {
                if (listener != null) {
                    if (adError != null) {
                        listener.onVideoError(adError.getCode(), adError.desc());
                    } else {
                        listener.onVideoError("", "");
                    }
                }
            }
        });
        return bannerView;
    }

    /**
     * Forwards the same events as the banner's BaseAd listener, but only through the view's own
     * listener. Clicks are not deduplicated and no listener is set on the BaseAd.
     */
    private com.anythink.core.common.k.e.a.c createNativeTemplateView(com.anythink.basead.mixad.c.a.a_2 config, BaseAd baseAd, Context context, s setting, r<?> offer) {
        if (config == null) {
            return null;
        }
        final com.anythink.core.common.k.e.a.b listener = config.h();
        ThirdPartyNativeTemplateView templateView = new ThirdPartyNativeTemplateView(context, offer, setting, true, new ATNativeTemplateEventListener() {
            @Override
            public void onAdImpressed(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdImpressed();
                }
            }

            @Override
            public void onAdClicked(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdClicked(null);
                }
            }

            @Override
            public void onEnterFullScreenVideo(ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoStart();
                }
            }

            @Override
            public void onExitFullScreenVideo(ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoEnd();
                }
            }

            @Override
            public void onAdVideoStart(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoStart();
                }
            }

            @Override
            public void onAdVideoEnd(ATNativeAdView adView, ATAdInfo adInfo) {
                if (listener != null) {
                    listener.onAdVideoEnd();
                }
            }

            @Override
            public void onAdVideoProgress(ATNativeAdView adView, ATAdInfo adInfo, int progress) {
                if (listener instanceof com.anythink.basead.mixad.d.c) {
                    ((com.anythink.basead.mixad.d.c) listener).onAdVideoProgress(progress);
                }
            }

            @Override
            public void onDeeplinkCallback(ATNativeAdView adView, ATAdInfo adInfo, boolean isSuccess) {
                if (listener != null) {
                    listener.onDeeplinkCallback(isSuccess);
                }
            }

            @Override
            public void onAdVideoError(ATNativeAdView adView, ATAdInfo adInfo, AdError adError) {
                if (listener != null) {
                    if (adError != null) {
                        listener.onVideoError(adError.getCode(), adError.desc());
                    } else {
                        listener.onVideoError("", "");
                    }
                }
            }
        }, baseAd);
        // init receives config.k(), config.l() and the bg() value of the setting's extra.
        templateView.init(config.k(), config.l(), setting.o.bg());
        // The view is sized to its media view width and height, read after init has run.
        templateView.setLayoutParams(new ViewGroup.LayoutParams(templateView.getMediaViewWidth(), templateView.getMediaViewHeight()));
        return templateView;
    }

    /**
     * Looks up the custom render view ahead of showing and stores it in the config. Returns true
     * only when the setting's extra is a com.anythink.basead.mixad.e.c whose a() is false, the
     * info is a g, a render exists and the render returns a non-null view. a() later reuses the
     * stored view.
     */
    private static boolean prepareMediationView(com.anythink.basead.mixad.c.a.a_2 config) {
        if (config == null) {
            return false;
        }
        s setting = config.b();
        if ((setting.o instanceof com.anythink.basead.mixad.e.c) && !((com.anythink.basead.mixad.e.c) setting.o).a()) {
            ATNativeAdInfo adInfo = config.a();
            if (adInfo instanceof g) {
                g nativeAdInfo = (g) adInfo;
                BaseAd baseAd = nativeAdInfo.a();
                ATNativeAdCustomRender customRender = nativeAdInfo.d();
                if (customRender != null) {
                    View mediationView = customRender.getMediationViewFromNativeAd(adInfo, l.a(baseAd, nativeAdInfo.b()));
                    if (mediationView != null) {
                        config.a(mediationView);
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
