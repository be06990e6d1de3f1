// Stand-in for the AnyThink SDK's banner event listener of a network adapter (an ad service, not rebuilt here).
package com.anythink.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdShow();

    void onBannerAdClicked();

    void onBannerAdClose();
}
