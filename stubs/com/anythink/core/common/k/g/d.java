// Stand-in for the AnyThink SDK's internal mix native ad (an ad service, not rebuilt here): a blank ad with its offer
// and setting.
package com.anythink.core.common.k.g;

import com.anythink.core.api.BaseAd;
import com.anythink.core.common.g.r;
import com.anythink.core.common.g.s;

public class d extends BaseAd {
    private final r<?> offer;
    private final s setting;

    public d(r<?> offer, s setting) {
        this.offer = offer;
        this.setting = setting;
    }

    public r<?> getOffer() {
        return offer;
    }

    public s getSetting() {
        return setting;
    }
}
