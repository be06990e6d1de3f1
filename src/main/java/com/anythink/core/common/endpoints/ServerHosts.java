package com.anythink.core.common.endpoints;

import com.anythink.core.api.ATSDK;

/**
 * Server host and endpoint URLs.
 */
public final class ServerHosts {
/**
 * A compile-time constant, so it is already set when the URL fields below read it through
 * getApiHost().
 */
protected static final String defaultHost = "api.sdkhost.example";

    public static String getApiHost(){
        return defaultHost;
    }

    private static String getTrackingHost(){
        return "tk.sdkhost.example";
    }

    private static String getDataReportHost(){
        return "da.sdkhost.example";
    }

    private static String getAdxHost(){
        return "adx.sdkhost.example";
    }


    /**
     * Called only while euApiUrl is being initialized. CN builds reuse the default API host. Other
     * builds call RegionHosts.load() before RegionHosts.getHost(), so the load always happens
     * before the host is read.
     */
    private static String getRegionalApiHost() {
        if (ATSDK.isCnSDK()) {
            return ServerHosts.getApiHost();
        } else {
            RegionHosts.load();
            return RegionHosts.getHost();
        }
    }

    private static String getRealtimeHost(){
        return "ssapi.sdkhost.example";
    }

    /**
     * App Config
     */
    public static final String appUrl = "https://"+ getApiHost() +"/v2/open/app";

    public static final String placementUrl = "https://"+ getApiHost() +"/v2/open/placement";

    /**
     * Uses its own realtime host, not the default API host.
     */
    public static final String realtimeWaterfallUrl = "https://"+getRealtimeHost()+"/sdk/realtime_waterfall";

        /**
         * Placement waterfall
         */
    public static final String placementWaterfallUrl = "https://"+ getApiHost() +"/v2/open/pl_wf";

    /**
     * Data Report Server
     */
    public static final String dataReportUrl = "https://"+getDataReportHost()+"/v1/open/da";

    /**
     * Tracking Report Server
     */
    public static final String trackingUrl = "https://"+getTrackingHost()+"/v1/open/tk";


    public static final String blankUrl = "";



    /**
     * Privacy Policy Server
     */
    public static final String privacyPolicyUrl = "https://img.sdkhost.example/gdpr/PrivacyPolicySetting.html";


    /**
     * EU endpoint. CN builds use the default api host, other builds the regional host.
     */
    public static final String euApiUrl = "https://"+ getRegionalApiHost() +"/v2/open/eu";

    /**
     * ADX bid server.
     */
    public static final String adxBidUrl = "https://"+getAdxHost()+"/bid";

    /**
     * ADX request server.
     */
    public static final String adxRequestUrl = "https://"+getAdxHost()+"/request";

    /**
     * ADX tracking server.
     */
    public static final String adxTrackingUrl = "https://adxtk.sdkhost.example/v1";

    /**
     * ADX open api server.
     */
    public static final String adxOpenApiUrl = "https://"+getAdxHost()+"/openapi/req";

    /**
     * The host is written out here rather than taken from getTrackingHost(). If that helper is
     * changed, this URL must be changed separately.
     */
    public static final String trackingRrdUrl = "https://tk.sdkhost.example/ss/rrd";

    /**
     *
     * Area
     */
    public static final String areaUrl = "https://"+getApiHost()+"/v2/open/area";

    /**
     *
     * Adapter
     */
    public static final String adapterUrl = "https://"+getApiHost()+"/v2/open/m_adapter";


    /**
     * Host setting URL.
     */
    public static final String hostSettingUrl = "https://cdn.sdkhost.example/hostsetting/tpn/index.html";
}
