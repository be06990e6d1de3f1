// Stand-in for the AnyThink SDK's internal mix ad loader (an ad service, not rebuilt here): keeps its request.
package com.anythink.basead.mixad.a;

public class a_2 {
    private final com.anythink.core.common.k.d.a_2 adRequest;

    public a_2(com.anythink.core.common.k.d.a_2 adRequest) {
        this.adRequest = adRequest;
    }
}
