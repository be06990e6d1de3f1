// Stand-in for the Tornerel SDK's AdvertisingInfo (an ad service, not rebuilt here): an advertising id and its flag.
package com.tornerel.tax.util.advertising;

public class AdvertisingInfo {
    public final String advertisingId;
    public final boolean limitTracking;

    public AdvertisingInfo(String advertisingId, boolean limitTracking) {
        this.advertisingId = advertisingId;
        this.limitTracking = limitTracking;
    }
}
