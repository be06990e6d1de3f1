// Stand-in for the AnyThink SDK's ATNativePrepareInfo (an ad service, not rebuilt here): the views of a native ad
// layout that a network renders into.
package com.anythink.nativead.api;

import android.view.View;

public class ATNativePrepareInfo {
    private View titleView;
    private View descView;
    private View ctaView;

    public View getTitleView() {
        return titleView;
    }

    public void setTitleView(View titleView) {
        this.titleView = titleView;
    }

    public View getDescView() {
        return descView;
    }

    public void setDescView(View descView) {
        this.descView = descView;
    }

    public View getCtaView() {
        return ctaView;
    }

    public void setCtaView(View ctaView) {
        this.ctaView = ctaView;
    }
}
