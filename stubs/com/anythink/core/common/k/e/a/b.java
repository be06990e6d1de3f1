// Stand-in for the AnyThink SDK's internal mix ad event listener (an ad service, not rebuilt here).
package com.anythink.core.common.k.e.a;

import android.view.View;

public interface b {
    void onAdVideoStart();

    void onAdVideoEnd();

    void onVideoError(String code, String desc);

    void onAdImpressed();

    void onClose();

    void onAdClicked(View view);

    void onDeeplinkCallback(boolean success);
}
