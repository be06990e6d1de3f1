// Stand-in for the AnyThink SDK's internal display event registry (an ad service, not rebuilt here): listeners by
// request id.
package com.anythink.basead.g;

import java.util.HashMap;
import java.util.Map;

public class b {
    private static final b INSTANCE = new b();
    private final Map<String, b_2> listeners = new HashMap<>();

    public static b a() {
        return INSTANCE;
    }

    public void a(String requestId, b_2 listener) {
        listeners.put(requestId, listener);
    }

    public void b(String requestId) {
        listeners.remove(requestId);
    }

    public interface b_2 {
        void c();

        void a();

        void b();

        void a(com.anythink.basead.d.f error);

        void a(j impressionInfo);

        void d();

        void b(j clickInfo);

        void a(boolean success);
    }
}
