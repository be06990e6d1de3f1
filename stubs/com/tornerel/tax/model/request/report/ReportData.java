// Stand-in for the Tornerel SDK's ReportData (an ad service, not rebuilt here): the body of a result report.
package com.tornerel.tax.model.request.report;

import org.json.JSONException;
import org.json.JSONObject;

public class ReportData {
    public String packageName;
    public String sdkVersion;
    public String adInfo;
    public String duration;
    public JSONObject session;

    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("packageName", packageName);
            json.put("sdkVersion", sdkVersion);
            json.put("adInfo", adInfo);
            json.put("duration", duration);
            json.put("session", session);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }
}
