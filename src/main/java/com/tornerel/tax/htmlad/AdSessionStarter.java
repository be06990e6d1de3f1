/*
 * Runnable that HtmlAdView posts once the page has loaded and no session exists. It creates and
 * starts an OMID session on the owner's web view, then signals loaded and the impression through
 * AdEvents, writing the results straight into the owner's fields.
 */
package com.tornerel.tax.htmlad;

import com.iab.omid.library.taurusx.adsession.AdEvents;
import com.iab.omid.library.taurusx.adsession.CreativeType;
import com.tornerel.tax.api.TorneRelAds;
import com.tornerel.tax.core.AdSessionFactory;

public class AdSessionStarter implements Runnable {
    public final HtmlAdView owner;

    public AdSessionStarter(HtmlAdView owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            owner.adSession = AdSessionFactory.createSession(
                    TorneRelAds.getContext(),
                    owner.webView,
                    "",
                    CreativeType.HTML_DISPLAY);
            if (owner.adSession != null) {
                owner.adSession.registerAdView(owner.webView);
                owner.adSession.start();
                owner.adEvents = AdEvents.createAdEvents(owner.adSession);
                if (owner.adEvents != null) {
                    owner.adEvents.loaded();
                    // The same guard is used in recordImpression, so impressionOccurred fires once
                    // per view. A throwable partway through only prints a stack trace and leaves
                    // any fields already assigned.
                    if (!owner.impressionRecorded) {
                        owner.impressionRecorded = true;
                        owner.adEvents.impressionOccurred();
                    }
                }
            }
        } catch (Throwable ex) {
            ex.printStackTrace();
        }
    }
}
