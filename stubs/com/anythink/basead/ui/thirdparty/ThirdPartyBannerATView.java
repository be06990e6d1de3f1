// Stand-in for the AnyThink SDK's ThirdPartyBannerATView (an ad service, not rebuilt here): a plain frame.
package com.anythink.basead.ui.thirdparty;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATNativeBannerEventListener;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.g.r;
import com.anythink.core.common.g.s;

public class ThirdPartyBannerATView extends FrameLayout implements com.anythink.core.common.k.e.a.c {
    public ThirdPartyBannerATView(Context context, BaseAd baseAd, s setting, r<?> offer, ATNativeBannerEventListener listener) {
        super(context);
    }
}
