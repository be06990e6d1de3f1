/*
 * Pins the exact URL string behind each ServerHosts constant, so any change to a scheme, host,
 * version or path segment fails a comparison.
 */
package com.anythink.core.common.endpoints;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ServerHostsTest {

    @Test
    public void urlsAreBuiltFromTheirHosts() {
        // The eleven constants span five distinct hosts. Each is compared in full, so even an
        // added trailing slash fails.
        assertEquals("https://api.sdkhost.example/v2/open/app", ServerHosts.appUrl);
        assertEquals("https://api.sdkhost.example/v2/open/placement", ServerHosts.placementUrl);
        assertEquals("https://api.sdkhost.example/v2/open/pl_wf", ServerHosts.placementWaterfallUrl);
        assertEquals("https://api.sdkhost.example/v2/open/area", ServerHosts.areaUrl);
        assertEquals("https://api.sdkhost.example/v2/open/m_adapter", ServerHosts.adapterUrl);
        assertEquals("https://tk.sdkhost.example/v1/open/tk", ServerHosts.trackingUrl);
        assertEquals("https://da.sdkhost.example/v1/open/da", ServerHosts.dataReportUrl);
        assertEquals("https://adx.sdkhost.example/bid", ServerHosts.adxBidUrl);
        assertEquals("https://adx.sdkhost.example/request", ServerHosts.adxRequestUrl);
        assertEquals("https://adx.sdkhost.example/openapi/req", ServerHosts.adxOpenApiUrl);
        assertEquals("https://ssapi.sdkhost.example/sdk/realtime_waterfall", ServerHosts.realtimeWaterfallUrl);
    }

    @Test
    public void euApiUrlUsesRegionalHostOutsideCnBuilds() {
        // Not a fixed string: the expected value is built from RegionHosts.getHost() when the test
        // runs, so only the scheme and path around that host are pinned.
        assertEquals("https://" + RegionHosts.getHost() + "/v2/open/eu", ServerHosts.euApiUrl);
    }
}
