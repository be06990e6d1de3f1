// Stand-in for the Tornerel SDK's HttpEngine (an ad service, not rebuilt here): sends an HttpRequest (its body as
// JSON) through report2.HttpClient.
package com.tornerel.tax.report2;

import com.tornerel.tax.report2.request.RequestConfig;

public class HttpEngine {

    public static void execute(HttpRequest request, int timeoutSeconds, HttpClient.HttpCallback callback) {
        String body = null;
        if (request.method == RequestConfig.HttpMethod.POST) {
            body = request.body == null ? "" : request.body.toJson().toString();
        }
        HttpClient.request(request.url, timeoutSeconds, request.headers, body, callback);
    }
}
