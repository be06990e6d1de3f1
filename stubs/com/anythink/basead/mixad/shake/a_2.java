// Stand-in for the AnyThink SDK's internal shake helper (an ad service, not rebuilt here): builds a plain shake view
// of the asked size.
package com.anythink.basead.mixad.shake;

import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.BaseAd;

public class a_2 {
    private final Context context;

    public a_2(Context context, BaseAd baseAd, com.anythink.basead.mixad.e.c selfRenderInfo) {
        this.context = context;
    }

    public com.anythink.core.common.k.a_2 a(int width, int height, Object listener) {
        com.anythink.core.common.k.a_2 shakeView = new com.anythink.core.common.k.a_2(context);
        shakeView.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        return shakeView;
    }
}
