// Stand-in for the Tornerel SDK's AdPayload (an ad service, not rebuilt here): what a VAST ad hands to the
// activity that shows it.
package com.tornerel.tax.core.model;

import com.tornerel.tax.cache.EventReporter2;
import com.tornerel.tax.htmlad.BaseAd2;
import com.tornerel.tax.vast.VastConfig;

public class AdPayload {
    public String placementId;
    public AdConfig.AdRequestData requestData;
    public VastConfig vastConfig;
    public boolean autoPlay;
    public int attempts;
    public boolean downloadStarted;
    public EventReporter2 eventReporter;
    public AdConfig adConfig;
    public BaseAd2.AdListener listener;
    public String cacheKey;
    public int skipOffsetSec;
    public int timeoutSec;
    public int introDurationSec;
    public int durationSec;
    public int playbackMode;
    public boolean muted;
    public boolean endCardEnabled;
    public boolean showProgress;
    public String videoUrl;
    public String clickUrl;
    public int endCardDelaySec;
    public int closeDelaySec;
}
