// Stand-in for the Tornerel SDK's AdInfo (an ad service, not rebuilt here): an ad's ids and the points of a touch
// on it, reported with clicks.
package com.tornerel.tax.cache;

public class AdInfo {
    public String adUnitId;
    public String adType;
    public String requestId;
    public String creativeId;
    public String price;
    public String network;
    public String placement;
    public String downX;
    public String downY;
    public String upX;
    public String upY;
    public String height;
    public String width;
    public String timestamp;
}
