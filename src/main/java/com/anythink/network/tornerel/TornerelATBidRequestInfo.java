package com.anythink.network.tornerel;

import com.anythink.core.api.ATBidRequestInfo;
import com.anythink.core.api.ATInitMediation;

import java.util.Map;

import org.json.JSONObject;

/**
 * Holds the TorneRel bid request body: the service extras, the placement id and the bid token;
 * banner size is added later by fillBannerData.
 */
public class TornerelATBidRequestInfo extends ATBidRequestInfo {

    JSONObject requestJson = new JSONObject();

    /**
     * The extras go in first, so a "unit_id" or "bid_token" key among them is overwritten by the
     * values put after. An exception keeps only the keys put before it.
     */
    TornerelATBidRequestInfo(String placementId, String payload, Map<String, Object> serviceExtras) {
        try {
            if (serviceExtras != null) {
                for (Map.Entry<String, Object> entry : serviceExtras.entrySet()) {
                    requestJson.put(entry.getKey(), entry.getValue());
                }
            }
            requestJson.put("unit_id", placementId);
            requestJson.put("bid_token", payload);
        } catch (Throwable e) {

        }
    }

    /**
     * The size the banner adapter loads: "320x50" gives 320x50, any other size 300x250.
     */
    public void fillBannerData(Map<String, Object> extraMap) {
        // A null size fails the equals check, so it gets 300x250 like any other size. An exception
        // is swallowed and can leave the size keys unset.
        try {
            String size = ATInitMediation.getStringFromMap(extraMap, TornerelATInitManager.SIZE_KEY);
            if ("320x50".equals(size)) {
                requestJson.put("ad_width", 320);
                requestJson.put("ad_height", 50);
            } else {
                requestJson.put("ad_width", 300);
                requestJson.put("ad_height", 250);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Returns the live object, so a fillBannerData call made after this also changes what the
     * caller holds.
     */
    @Override
    public JSONObject toRequestJSONObject() {
        return requestJson;
    }
}
