// Stand-in for the Tornerel SDK's TorneRelAd (an ad service, not rebuilt here): a loaded blank native ad, plain or
// from a bid payload.
package com.tornerel.tax.api;

import java.util.HashMap;
import java.util.Map;

public class TorneRelAd {
    private final String adUnitId;
    private final String bidPayload;

    public TorneRelAd(String adUnitId, String bidPayload) {
        this.adUnitId = adUnitId;
        this.bidPayload = bidPayload;
    }

    public Map<String, Object> getNetworkInfoMap() {
        Map<String, Object> networkInfo = new HashMap<>();
        networkInfo.put("ad_unit_id", adUnitId);
        networkInfo.put("bid_payload", bidPayload);
        return networkInfo;
    }
}
