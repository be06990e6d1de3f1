// Stand-in for the AnyThink SDK's CustomInterstitialAdapter (an ad service, not rebuilt here): base of interstitial
// adapters.
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
    protected CustomInterstitialEventListener mImpressListener;

    public void setImpressListener(CustomInterstitialEventListener listener) {
        mImpressListener = listener;
    }

    public abstract void show(Activity activity);

    public abstract boolean isAdReady();
}
