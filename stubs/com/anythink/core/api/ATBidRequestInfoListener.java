// Stand-in for the AnyThink SDK's ATBidRequestInfoListener (an ad service, not rebuilt here).
package com.anythink.core.api;

public interface ATBidRequestInfoListener {
    void onSuccess(ATBidRequestInfo bidRequestInfo);

    void onFailed(String errorMsg);
}
