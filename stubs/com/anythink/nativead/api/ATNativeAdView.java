// Stand-in for the AnyThink SDK's ATNativeAdView (an ad service, not rebuilt here): the frame a native ad is shown in.
package com.anythink.nativead.api;

public class ATNativeAdView {
}
