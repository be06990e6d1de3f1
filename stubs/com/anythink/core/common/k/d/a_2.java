// Stand-in for the AnyThink SDK's internal mix ad request (an ad service, not rebuilt here): holds what the request
// was made with and the server extra info given to it.
package com.anythink.core.common.k.d;

import android.content.Context;

import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.BaseAd;

public class a_2 {
    private final Context context;
    private final BaseAd baseAd;
    private final ATNativeAdCustomRender customRender;
    private final com.anythink.core.common.k.e.a.b listener;
    private final String placementId;
    private final int orientation;
    private final boolean dontCountDown;
    private final int templateWidth;
    private final int templateHeight;
    private b serverExtraInfo;

    public a_2(Context context, BaseAd baseAd, ATNativeAdCustomRender customRender, com.anythink.core.common.k.e.a.b listener,
               String placementId, int orientation, boolean dontCountDown, int templateWidth, int templateHeight) {
        this.context = context;
        this.baseAd = baseAd;
        this.customRender = customRender;
        this.listener = listener;
        this.placementId = placementId;
        this.orientation = orientation;
        this.dontCountDown = dontCountDown;
        this.templateWidth = templateWidth;
        this.templateHeight = templateHeight;
    }

    public Context a() {
        return context;
    }

    public BaseAd b() {
        return baseAd;
    }

    public ATNativeAdCustomRender c() {
        return customRender;
    }

    public com.anythink.core.common.k.e.a.b d() {
        return listener;
    }

    public int e() {
        return templateHeight;
    }

    public int g() {
        return templateWidth;
    }

    public String h() {
        return placementId;
    }

    public int j() {
        return orientation;
    }

    public boolean k() {
        return dontCountDown;
    }

    public void a(b serverExtraInfo) {
        this.serverExtraInfo = serverExtraInfo;
    }
}
