// Stand-in for the AnyThink SDK's RegionHosts (an ad service, not rebuilt here): the stand-in serves one region, so
// the regional host is the api host.
package com.anythink.core.common.endpoints;

public class RegionHosts {
    private static String host;

    public static void load() {
        if (host == null) {
            host = ServerHosts.getApiHost();
        }
    }

    public static String getHost() {
        return host != null ? host : ServerHosts.getApiHost();
    }
}
