// Stand-in for the Tornerel SDK's TrackingUrlUtil (an ad service, not rebuilt here): the click tracking URLs to
// call for a click; the SDK's macro filling from AdInfo is not rebuilt, so they are the ad's URLs as given.
package com.tornerel.tax.util;

import com.tornerel.tax.cache.AdInfo;

import java.util.ArrayList;
import java.util.List;

public class TrackingUrlUtil {

    public static List<String> buildUrls(ArrayList<String> urls, AdInfo adInfo) {
        List<String> out = new ArrayList<>();
        if (urls != null) {
            out.addAll(urls);
        }
        return out;
    }
}
