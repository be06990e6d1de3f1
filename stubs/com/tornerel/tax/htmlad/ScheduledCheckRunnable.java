// Stand-in for the Tornerel SDK's ScheduledCheckRunnable (an ad service, not rebuilt here): runs when a native ad
// that was shown is no longer visible, and tells its listener the ad closed (as HtmlAdView does).
package com.tornerel.tax.htmlad;

public class ScheduledCheckRunnable implements Runnable {
    public final AdViewRenderer renderer;

    public ScheduledCheckRunnable(AdViewRenderer renderer) {
        this.renderer = renderer;
    }

    @Override
    public void run() {
        if (renderer.listener != null) {
            renderer.listener.onAdClosed();
        }
    }
}
