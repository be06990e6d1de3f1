// Stand-in for the AnyThink SDK's BaseAd (an ad service, not rebuilt here): holds the network info and event listener.
package com.anythink.core.api;

import java.util.Map;

public abstract class BaseAd {
    protected ATNativeEventListener mNativeEventListener;
    protected Map<String, Object> mNetworkInfoMap;

    public void setNativeEventListener(ATNativeEventListener listener) {
        mNativeEventListener = listener;
    }

    public void setNetworkInfoMap(Map<String, Object> networkInfoMap) {
        mNetworkInfoMap = networkInfoMap;
    }

    public Map<String, Object> getNetworkInfoMap() {
        return mNetworkInfoMap;
    }
}
