// Stand-in for the OMID library's AdEvents (ad measurement, not rebuilt here): counts the events signalled.
package com.iab.omid.library.taurusx.adsession;

public class AdEvents {
    public final AdSession adSession;
    public int loadedCount;
    public int impressionCount;

    private AdEvents(AdSession adSession) {
        this.adSession = adSession;
    }

    public static AdEvents createAdEvents(AdSession adSession) {
        return new AdEvents(adSession);
    }

    public void loaded() {
        loadedCount++;
    }

    /**
     * Counts in any session state; OMID throws IllegalStateException unless started and
     * unfinished.
     */
    public void impressionOccurred() {
        impressionCount++;
    }
}
