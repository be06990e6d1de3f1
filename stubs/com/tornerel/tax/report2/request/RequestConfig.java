// Stand-in for the Tornerel SDK's RequestConfig (an ad service, not rebuilt here): the request methods.
package com.tornerel.tax.report2.request;

public class RequestConfig {
    public enum HttpMethod {
        POST
    }
}
