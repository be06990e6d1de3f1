// Stand-in for the AnyThink SDK's internal mix ad wrapper (an ad service, not rebuilt here): keeps what is attached.
package com.anythink.core.common.k.c.a;

public class a_2 {
    protected Object attached;

    public void a(com.anythink.core.common.k.e.a.a_2 adapter) {
        attached = adapter;
    }

    public Object getAttached() {
        return attached;
    }
}
