// Stand-in for the Tornerel SDK's report2.HttpRequest (an ad service, not rebuilt here): a request for HttpEngine.
package com.tornerel.tax.report2;

import com.tornerel.tax.model.request.report.ReportData;
import com.tornerel.tax.report2.request.RequestConfig;

import java.util.Map;

public class HttpRequest {
    public final RequestConfig.HttpMethod method;
    public String url;
    public Map<String, String> headers;
    public ReportData body;
    public String tag;

    public HttpRequest(RequestConfig.HttpMethod method) {
        this.method = method;
    }
}
