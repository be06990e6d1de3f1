// Stand-in for the AnyThink SDK's internal mix ad event listener with video progress (an ad service, not rebuilt here).
package com.anythink.basead.mixad.d;

public interface c extends com.anythink.core.common.k.e.a.b {
    void onAdVideoProgress(int progress);
}
