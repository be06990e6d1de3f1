// Stand-in for the AnyThink SDK's CustomNativeAd (an ad service, not rebuilt here): a network's loaded native ad.
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.BaseAd;

public abstract class CustomNativeAd extends BaseAd {
}
