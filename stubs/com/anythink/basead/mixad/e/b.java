// Stand-in for the AnyThink SDK's internal mix ad extra info (an ad service, not rebuilt here): the ad and its
// template size.
package com.anythink.basead.mixad.e;

import com.anythink.core.common.k.g.d;

public class b {
    private final d ad;
    private final int width;
    private final int height;

    public b(d ad, int width, int height) {
        this.ad = ad;
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
