// Stand-in for the AnyThink SDK's internal mix native ad info (an ad service, not rebuilt here).
package com.anythink.core.common.k.e.a;

import com.anythink.core.api.ATNativeAdCustomRender;
import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.api.BaseAd;

public interface g extends ATNativeAdInfo {
    BaseAd a();

    void a(com.anythink.basead.mixad.shake.a_2 shakeHelper);

    ATNativeAdCustomRender d();

    Object b();

    com.anythink.basead.mixad.shake.a_2 c();
}
