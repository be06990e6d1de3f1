// Stand-in for the AnyThink SDK's ATBidRequestInfo (an ad service, not rebuilt here): a network's bid request body.
package com.anythink.core.api;

import org.json.JSONObject;

public abstract class ATBidRequestInfo {
    public abstract JSONObject toRequestJSONObject();
}
