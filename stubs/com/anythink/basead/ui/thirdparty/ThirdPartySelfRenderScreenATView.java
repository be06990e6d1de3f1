// Stand-in for the AnyThink SDK's ThirdPartySelfRenderScreenATView (an ad service, not rebuilt here): a plain frame
// that lays out the app's mediation view on init().
package com.anythink.basead.ui.thirdparty;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.anythink.core.api.BaseAd;
import com.anythink.core.common.g.r;
import com.anythink.core.common.g.s;

public class ThirdPartySelfRenderScreenATView extends FrameLayout implements com.anythink.core.common.k.e.a.c {
    private final View mediationView;
    private com.anythink.core.common.k.e.a.b eventListener;

    public ThirdPartySelfRenderScreenATView(Context context, s setting, r<?> offer, String placementId, int adType,
                                            int orientation, BaseAd baseAd, View mediationView,
                                            com.anythink.basead.mixad.shake.a_2 shakeHelper) {
        super(context);
        this.mediationView = mediationView;
    }

    public void setMixNativeAdEventListener(com.anythink.core.common.k.e.a.b eventListener) {
        this.eventListener = eventListener;
    }

    public void init() {
        addView(mediationView);
    }
}
