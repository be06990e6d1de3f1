/*
 * Robolectric tests of the view MixNativeAdAdapter.a() returns, judged by its class, its children
 * and their layout sizes. The helpers fix every input except three: the ad type, the self render
 * info, and an optional ATNativeAdCustomRender. The first two go on a fresh s, which becomes the
 * request's ad. The tests cover the template view, the inputs that give null, the choice by ad
 * type and screen mode, and when a custom render's view is used.
 */
package com.anythink.basead.mixad.c;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.basead.ui.thirdparty.ThirdPartyBannerATView;
import com.anythink.basead.ui.thirdparty.ThirdPartyFullScreenATView;
import com.anythink.basead.ui.thirdparty.ThirdPartyHalfScreenATView;
import com.anythink.basead.ui.thirdparty.ThirdPartyNativeTemplateView;
import com.anythink.basead.ui.thirdparty.ThirdPartySelfRenderScreenATView;
import com.anythink.basead.ui.thirdparty.ThirdPartySplashATView;
import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.g.r;
import com.anythink.core.common.g.s;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MixNativeAdAdapterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Every request uses the application context and the same fixed values. The last two, 320 and
     * 50, are the width and height the template test reads back from the view's layout params.
     */
    private com.anythink.core.common.k.d.a_2 request(BaseAd ad, ATNativeAdCustomRender render) {
        return new com.anythink.core.common.k.d.a_2(context, ad, render, null, "p1", 1, false, 320, 50);
    }

    /** The view MixNativeAdAdapter builds for an ad of this type and self render info. */
    private Object view(int adType, com.anythink.basead.mixad.e.c selfRender, ATNativeAdCustomRender render) {
        s setting = new s();
        setting.j = adType;
        setting.o = selfRender;
        return new MixNativeAdAdapter(request(new com.anythink.core.common.k.g.d(new r<>(), setting), render)).a();
    }

    private static com.anythink.basead.mixad.e.c info(boolean mixTemplate, int screenMode, int shakeMode) {
        return new com.anythink.basead.mixad.e.c(mixTemplate, screenMode, shakeMode, Color.WHITE);
    }

    @Test
    public void buildsTemplateViewSizedFromRequest() {
        View view = (View) view(0, info(true, 1, 2), null);
        assertTrue(view instanceof ThirdPartyNativeTemplateView);
        assertEquals(320, view.getLayoutParams().width);
        assertEquals(50, view.getLayoutParams().height);
    }

    @Test
    public void noViewWithoutConfigOrForUnknownTypeOrError() {
        // Each of these gives null rather than an exception: null passed to either constructor
        // type, a request whose ad is a bare BaseAd, ad type 1, and type 0 without self render
        // info.
        assertNull(new MixNativeAdAdapter((com.anythink.basead.mixad.c.a.a_2) null).a());
        assertNull(new MixNativeAdAdapter((com.anythink.core.common.k.d.a_2) null).a());
        assertNull(new MixNativeAdAdapter(request(new BaseAd() { }, null)).a());
        assertNull(view(1, info(true, 1, 2), null));
        assertNull(view(0, null, null));
    }

    @Test
    public void buildsViewForAdTypeAndScreenMode() {
        // Type 2 gives the banner view and type 4 the splash view. For type 3, screenMode 2 gives
        // the half-screen view, while screenMode 1 or no info gives the full-screen view.
        assertTrue(view(2, info(true, 1, 1), null) instanceof ThirdPartyBannerATView);
        assertTrue(view(4, info(true, 1, 2), null) instanceof ThirdPartySplashATView);
        assertTrue(view(3, info(true, 2, 2), null) instanceof ThirdPartyHalfScreenATView);
        ViewGroup noInfo = (ViewGroup) view(3, null, null);
        assertTrue(noInfo instanceof ThirdPartyFullScreenATView);
        assertEquals(0, noInfo.getChildCount());
        // With shakeMode 1, the full-screen view gains a first child of type
        // com.anythink.core.common.k.a_2 that is 100 dp wide; with no info it has no children at
        // all.
        ViewGroup shaking = (ViewGroup) view(3, info(true, 1, 1), null);
        assertTrue(shaking instanceof ThirdPartyFullScreenATView);
        // This is 100 dp rounded to whole pixels: at density 1.5 it is (int)(150 + 0.5) = 150, and
        // at 2.625 it is (int)(262.5 + 0.5) = 263.
        int side = (int) (100 * context.getResources().getDisplayMetrics().density + 0.5f);
        assertTrue(shaking.getChildAt(0) instanceof com.anythink.core.common.k.a_2);
        assertEquals(side, shaking.getChildAt(0).getLayoutParams().width);
    }

    @Test
    public void customRenderViewOnlyWithMixTemplateOff() {
        // The custom render's view is used only with mixTemplate false. For type 2 it becomes the
        // first child of a self-render view.
        View mediationView = new View(context);
        ATNativeAdCustomRender render = (nativeAdInfo, adInfo) -> mediationView;
        ViewGroup banner = (ViewGroup) view(2, info(false, 1, 2), render);
        assertTrue(banner instanceof ThirdPartySelfRenderScreenATView);
        assertSame(mediationView, banner.getChildAt(0));
        // For type 3 the self-render view comes back empty, without the render's view.
        ViewGroup screen = (ViewGroup) view(3, info(false, 1, 2), render);
        assertTrue(screen instanceof ThirdPartySelfRenderScreenATView);
        assertEquals(0, screen.getChildCount());
        // Turning mixTemplate on, or using a render that returns null, brings back the plain
        // banner view for type 2.
        assertTrue(view(2, info(true, 1, 2), render) instanceof ThirdPartyBannerATView);
        assertTrue(view(2, info(false, 1, 2), (nativeAdInfo, adInfo) -> null) instanceof ThirdPartyBannerATView);
    }
}
