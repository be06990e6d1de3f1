// Stand-in for the AnyThink SDK's internal mix ad wrapper e (an ad service, not rebuilt here): also takes a mixad.d.a_2.
package com.anythink.core.common.k.c.a;

public class e extends a_2 {
    public void a(com.anythink.basead.mixad.d.a_2 mixData) {
        attached = mixData;
    }
}
