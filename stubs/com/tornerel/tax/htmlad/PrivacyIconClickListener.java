// Stand-in for the Tornerel SDK's PrivacyIconClickListener (an ad service, not rebuilt here): the HTML ad's privacy
// icon; the SDK's privacy page is not part of the stand-in, so a tap opens nothing.
package com.tornerel.tax.htmlad;

import android.view.View;

public class PrivacyIconClickListener implements View.OnClickListener {
    public final HtmlAdView adView;

    public PrivacyIconClickListener(HtmlAdView adView) {
        this.adView = adView;
    }

    @Override
    public void onClick(View v) {
    }
}
