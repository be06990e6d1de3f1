// Stand-in for the AnyThink SDK's MediationInitCallback (an ad service, not rebuilt here).
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String errorMsg);
}
