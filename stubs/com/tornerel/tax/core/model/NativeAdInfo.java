// Stand-in for the Tornerel SDK's NativeAdInfo (an ad service, not rebuilt here): a native ad's texts and URLs.
package com.tornerel.tax.core.model;

public class NativeAdInfo {
    public String title;
    public String description;
    public String landingUrl;
    public String ctaText;
    public String iconUrl;
    public String imageUrl;
}
