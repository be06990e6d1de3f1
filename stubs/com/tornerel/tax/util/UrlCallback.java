// Stand-in for the Tornerel SDK's UrlCallback (an ad service, not rebuilt here): what a UrlDispatcher reports to;
// the dispatcher records the last URL it opened and the last it could not.
package com.tornerel.tax.util;

public class UrlCallback {
    public String openedUrl;
    public String failedUrl;
}
