// Stand-in for the Tornerel SDK's AdConfig (an ad service, not rebuilt here): the ad's ids, its server settings
// (AdConfigData) and its creative (AdRequestData), filled by the SDK's ad loading or by the host.
package com.tornerel.tax.core.model;

import java.util.ArrayList;

public class AdConfig {
    public String adUnitId;
    public String requestId;
    public int adType;
    public String appId;
    public String extra;
    public AdConfigData configData;

    public static class AdConfigData {
        public ConfigItem item;
        public VideoSettings videoSettings;

        public static class ConfigItem {
            public int ratio;
            public int limit;
            public int count;
            public int maxRetries;
        }

        public static class VideoSettings {
            public int skipOffsetMs;
            public int introDurationMs;
            public int durationMs;
            public String videoUrl;
            public String clickUrl;
            public boolean muted;
            public boolean endCardEnabled;
            public boolean showProgress;
            public int playbackMode;
            public long endCardDelayMs;
            public long closeDelayMs;
            public boolean showLabel;
        }
    }

    public static class AdRequestData {
        public String deepLinkUrl;
        public String fallbackUrl;
        public ArrayList<String> impressionUrls;
        public ArrayList<String> secondImpressionUrls;
        public String reportUrl;
        public String htmlContent;
        public int templateType;
        public ArrayList<String> clickUrls;
        public String adJson;
        public LabelConfig labelConfig;

        public static class LabelConfig {
            public String text;
            public LabelContent content;

            public static class LabelContent {
                public int percent;
                public String text;
            }
        }
    }
}
