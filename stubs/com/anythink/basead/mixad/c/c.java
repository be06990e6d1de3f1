// Stand-in for the AnyThink SDK's internal mix native ad info (an ad service, not rebuilt here): the ad with its
// data, custom render and shake helper.
package com.anythink.basead.mixad.c;

import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.k.e.a.g;

public class c implements g {
    private final BaseAd baseAd;
    private a_2 adData;
    private ATNativeAdCustomRender customRender;
    private com.anythink.basead.mixad.shake.a_2 shakeHelper;

    public c(BaseAd baseAd) {
        this.baseAd = baseAd;
    }

    public void a(a_2 adData) {
        this.adData = adData;
    }

    public void a(ATNativeAdCustomRender customRender) {
        this.customRender = customRender;
    }

    @Override
    public BaseAd a() {
        return baseAd;
    }

    @Override
    public void a(com.anythink.basead.mixad.shake.a_2 shakeHelper) {
        this.shakeHelper = shakeHelper;
    }

    @Override
    public ATNativeAdCustomRender d() {
        return customRender;
    }

    @Override
    public Object b() {
        return adData;
    }

    @Override
    public com.anythink.basead.mixad.shake.a_2 c() {
        return shakeHelper;
    }
}
