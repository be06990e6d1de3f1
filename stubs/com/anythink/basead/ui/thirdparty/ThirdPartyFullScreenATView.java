// Stand-in for the AnyThink SDK's ThirdPartyFullScreenATView (an ad service, not rebuilt here): a plain frame holding the
// shake view when there is one.
package com.anythink.basead.ui.thirdparty;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.BaseAd;
import com.anythink.core.common.g.r;
import com.anythink.core.common.g.s;

public class ThirdPartyFullScreenATView extends FrameLayout implements com.anythink.core.common.k.e.a.c {
    public ThirdPartyFullScreenATView(Context context, s setting, r<?> offer, String placementId, int adType, int orientation,
                               BaseAd baseAd, com.anythink.core.common.k.a_2 shakeView) {
        super(context);
        if (shakeView != null) {
            addView(shakeView);
        }
    }
}
