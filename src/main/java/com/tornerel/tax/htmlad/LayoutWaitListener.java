/*
 * One-shot global-layout callback registered by HtmlAdView.loadAd. On the container's first layout
 * it unregisters itself, logs the container size and loads the ad HTML into the web view. An empty
 * ad config then records the impression immediately; otherwise scheduleImpressionCheck's polling
 * takes over.
 */
package com.tornerel.tax.htmlad;

import android.view.ViewTreeObserver;

import com.tornerel.tax.StringCrypto;
import com.tornerel.tax.log.LogUtil;
import com.tornerel.tax.util.CommonUtil;

public class LayoutWaitListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final HtmlAdView owner;
    public final ViewTreeObserver treeObserver;

    public LayoutWaitListener(HtmlAdView owner, ViewTreeObserver treeObserver) {
        this.owner = owner;
        this.treeObserver = treeObserver;
    }

    @Override
    public void onGlobalLayout() {
        if (treeObserver.isAlive()) {
            treeObserver.removeOnGlobalLayoutListener(this);
        }
        LogUtil.d(StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{7, 30}),
                StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-86, 84}) +
                        owner.container.getWidth() +
                        StringCrypto.StringDecryptor.decrypt(new byte[]{}, new byte[]{-42, 113}) +
                        owner.container.getHeight());
        // Guards against a second layout callback that arrives before the removal takes effect,
        // which would otherwise reload the HTML and start a second check loop.
        if (!owner.layoutLoaded) {
            owner.layoutLoaded = true;
            owner.webView.loadHtmlResponse(owner.adRequestData.htmlContent);
            if (CommonUtil.isEmptyConfig(owner.adConfig)) {
                owner.recordImpression();
            } else {
                owner.scheduleImpressionCheck(owner.container);
            }
        }
    }
}
