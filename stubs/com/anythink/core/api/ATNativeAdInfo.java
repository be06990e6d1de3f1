// Stand-in for the AnyThink SDK's ATNativeAdInfo (an ad service, not rebuilt here): what a native ad is known by.
package com.anythink.core.api;

public interface ATNativeAdInfo {
}
