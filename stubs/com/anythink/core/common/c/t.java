// Stand-in for the AnyThink SDK's internal SDK state (an ad service, not rebuilt here): the app id ATSDK.init recorded.
package com.anythink.core.common.c;

import com.anythink.core.api.ATSDK;

public class t {
    private static final t INSTANCE = new t();

    public static t b() {
        return INSTANCE;
    }

    public String r() {
        return ATSDK.getAppId();
    }
}
