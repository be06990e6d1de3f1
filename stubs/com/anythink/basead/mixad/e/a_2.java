// Stand-in for the AnyThink SDK's internal mix ad data wrapper (an ad service, not rebuilt here): keeps its ad.
package com.anythink.basead.mixad.e;

import com.anythink.core.common.k.g.d;

public class a_2 {
    private final d ad;

    public a_2(d ad) {
        this.ad = ad;
    }

    public d a() {
        return ad;
    }
}
