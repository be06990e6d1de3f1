// Stand-in for the AnyThink SDK's internal ad info helper (an ad service, not rebuilt here): the stand-in's ads come
// from no placement.
package com.anythink.core.common.c;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.BaseAd;

public class l {
    public static ATAdInfo a(BaseAd baseAd, Object adData) {
        return new ATAdInfo(null);
    }
}
