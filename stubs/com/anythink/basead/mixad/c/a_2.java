// Stand-in for the AnyThink SDK's internal mix ad data (an ad service, not rebuilt here): keeps its ad.
package com.anythink.basead.mixad.c;

import com.anythink.core.api.BaseAd;

public class a_2 {
    private final BaseAd baseAd;

    public a_2(BaseAd baseAd) {
        this.baseAd = baseAd;
    }
}
