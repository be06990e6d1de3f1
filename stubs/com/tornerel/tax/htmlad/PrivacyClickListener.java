// Stand-in for the Tornerel SDK's PrivacyClickListener (an ad service, not rebuilt here): the native ad's privacy
// icon; the SDK's privacy page is not part of the stand-in, so a tap opens nothing.
package com.tornerel.tax.htmlad;

import android.view.View;

public class PrivacyClickListener implements View.OnClickListener {
    public final AdViewRenderer renderer;

    public PrivacyClickListener(AdViewRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void onClick(View v) {
    }
}
