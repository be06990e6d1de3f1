// Stand-in for the AnyThink SDK's ThirdPartySplashATView (an ad service, not rebuilt here): a plain frame holding the
// shake view when there is one.
package com.anythink.basead.ui.thirdparty;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATNativeEventListener;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.g.r;
import com.anythink.core.common.g.s;

public class ThirdPartySplashATView extends FrameLayout implements com.anythink.core.common.k.e.a.c {
    private boolean dontCountDown;

    public ThirdPartySplashATView(Context context, s setting, r<?> offer, ATNativeEventListener listener, String placementId,
                                  BaseAd baseAd, com.anythink.core.common.k.a_2 shakeView) {
        super(context);
        if (shakeView != null) {
            addView(shakeView);
        }
    }

    public void setDontCountDown(boolean dontCountDown) {
        this.dontCountDown = dontCountDown;
    }
}
