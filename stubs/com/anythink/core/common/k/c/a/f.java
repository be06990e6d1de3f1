// Stand-in for the AnyThink SDK's internal mix ad wrapper f (an ad service, not rebuilt here): also takes a mixad.a.a_2.
package com.anythink.core.common.k.c.a;

public class f extends a_2 {
    public void a(com.anythink.basead.mixad.a.a_2 mixLoader) {
        attached = mixLoader;
    }
}
