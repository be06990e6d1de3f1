/*
 * Builds the JSON body of a Smaato bid request. The constructor asks the Smaato SDK for a signal
 * token and stores it with the unit id, publisher id and network version. fillBannerData can then
 * add a banner width and height to the same object. isValid reports whether a token was obtained,
 * and toRequestJSONObject hands back the filled object.
 */
package com.anythink.network.smaato;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBidRequestInfo;
import com.anythink.core.api.ATInitMediation;
import com.smaato.sdk.core.SmaatoSdk;

import java.util.Map;

import org.json.JSONObject;

public class SmBidRequestInfo extends ATBidRequestInfo {

    JSONObject requestJson = new JSONObject();
    String bidToken;

    /**
     * Any exception, including one from signal collection, is swallowed. requestJson may then be
     * only partly filled and bidToken may stay null, which isValid later reports as invalid.
     */
    SmBidRequestInfo(Context context, Map<String, Object> extraMap) {
        try {
            String unitId = ATInitMediation.getStringFromMap(extraMap, "unit_id");
            String pubId = ATInitMediation.getStringFromMap(extraMap, "pub_id");
            bidToken = SmaatoSdk.collectSignals(context);
            requestJson.put("unit_id", unitId);
            requestJson.put("bid_token", bidToken);
            requestJson.put("display_manager_ver", SmATInitManager.getInstance().getNetworkVersion());
            requestJson.put("account_id", pubId);
        } catch (Throwable e) {

        }
    }

    public void fillBannerData(Map<String, Object> extraMap, boolean isBanner) {
        if (isBanner) {
            try {
                // The size defaults to "320x50". For example, "300x250" splits into ["300",
                // "250"], giving ad_width 300 and ad_height 250. If only the second part fails to
                // parse, the width has already been written when the exception is caught.
                String size = ATInitMediation.getStringFromMap(extraMap, "size", "320x50");
                if (!TextUtils.isEmpty(size)) {
                    String[] sizes = size.split("x");
                    if (sizes.length == 2) {
                        requestJson.put("ad_width", Integer.parseInt(sizes[0]));
                        requestJson.put("ad_height", Integer.parseInt(sizes[1]));
                    }
                }
            } catch (Throwable e) {

            }

        }
    }

    public boolean isValid() {
        return !TextUtils.isEmpty(bidToken);
    }

    @Override
    public JSONObject toRequestJSONObject() {
        return requestJson;
    }
}
