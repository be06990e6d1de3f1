// Stand-in for the AnyThink SDK's internal mix ad show registry (an ad service, not rebuilt here): show listeners and
// configs by request id.
package com.anythink.basead.mixad;

import java.util.HashMap;
import java.util.Map;

public class a_2 {
    private static final a_2 INSTANCE = new a_2();
    private final Map<String, com.anythink.core.common.k.e.a.a_2.a_3> showListeners = new HashMap<>();
    private final Map<String, com.anythink.basead.mixad.c.a.a_2> configs = new HashMap<>();

    public static a_2 a() {
        return INSTANCE;
    }

    public void a(String requestId, com.anythink.core.common.k.e.a.a_2.a_3 showListener) {
        showListeners.put(requestId, showListener);
    }

    public void a(String requestId, com.anythink.basead.mixad.c.a.a_2 config) {
        configs.put(requestId, config);
    }
}
