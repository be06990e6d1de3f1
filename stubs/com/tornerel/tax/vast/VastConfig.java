// Stand-in for the Tornerel SDK's VastConfig (an ad service, not rebuilt here): a VAST ad's media file, by its
// network URL and, once cached, its path on disk.
package com.tornerel.tax.vast;

import org.json.JSONException;
import org.json.JSONObject;

public class VastConfig {
    public String networkMediaFileUrl;
    public String diskMediaFileUrl;

    public String getDiskMediaFileUrl() {
        return diskMediaFileUrl;
    }

    public String toJsonString() {
        JSONObject json = new JSONObject();
        try {
            json.put("networkMediaFileUrl", networkMediaFileUrl);
            json.put("diskMediaFileUrl", diskMediaFileUrl);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json.toString();
    }
}
