/*
 * Creates an ad session from the renderer's request data and stores the session and its AdEvents
 * back on the renderer. It then registers the container as the ad view, adds each non-null
 * friendly view as an obstruction, starts the session and signals loaded. The steps run in that
 * order: views are registered before start, and loaded is sent only after start.
 */
package com.tornerel.tax.htmlad;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.iab.omid.library.taurusx.adsession.AdEvents;
import com.iab.omid.library.taurusx.adsession.AdSession;
import com.iab.omid.library.taurusx.adsession.CreativeType;
import com.iab.omid.library.taurusx.adsession.FriendlyObstructionPurpose;
import com.tornerel.tax.core.AdSessionFactory;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.StringCrypto;

import java.util.ArrayList;

/**
 * 创建并启动 AdSession，注册广告视图及友好遮挡视图。
 * 出错时仅记录日志，不向上层抛出。
 */
public class AdSessionStarter2 implements Runnable {

    public final AdViewRenderer ad;
    public final ViewGroup container;
    public final ArrayList<View> friendlyViews;

    public AdSessionStarter2(AdViewRenderer ad,
                            ViewGroup container,
                            ArrayList<View> friendlyViews) {
        this.ad = ad;
        this.container = container;
        this.friendlyViews = friendlyViews;
    }

    @Override
    public void run() {
        try {
            // Created with the SDK context, a null second argument and NATIVE_DISPLAY. If the
            // factory returns null, ad.adSession is left null, adEvents is not touched and nothing
            // else runs.
            ad.adSession = AdSessionFactory.createAdSession(
                TorneRelAds.getContext(),
                null,
                CreativeType.NATIVE_DISPLAY,
                ad.adRequestData
            );
            if (ad.adSession != null) {
                ad.adEvents = AdEvents.createAdEvents(ad.adSession);
                AdSession session = ad.adSession;
                if (session != null) {
                    session.registerAdView(container);
                    if (friendlyViews != null) {
                        for (View v : friendlyViews) {
                            if (v != null) {
                                // Each friendly view is added with purpose OTHER and no reason
                                // text; null entries and a null list are skipped.
                                session.addFriendlyObstruction(
                                    v,
                                    FriendlyObstructionPurpose.OTHER,
                                    null
                                );
                            }
                        }
                    }
                }
                ad.adSession.start();

                if (ad.adEvents != null) {
                    ad.adEvents.loaded();
                }
            }
        } catch (Throwable t) {
            Log.d(
                StringCrypto.decrypt(new byte[]{}, new byte[]{-95, -84}),
                StringCrypto.decrypt(new byte[]{}, new byte[]{}),
                t
            );
        }
    }
}
