// Stand-in for the Tornerel SDK's NetworkClient (an ad service, not rebuilt here): sends a POST through
// SimpleHttpRequest and HttpRequestTask on a background thread; an empty URL is answered as a failure at once.
package com.tornerel.tax.http;

import android.text.TextUtils;

import com.tornerel.tax.util.thread.ThreadPools;

import java.util.Map;

public class NetworkClient {
    private static final String TAG = "NetworkClient";

    public static void send(String url, Map<String, String> headers, byte[] body, int timeoutSeconds,
                            Callback callback) {
        SimpleHttpRequest request = new SimpleHttpRequest(HttpClient.Request.Method.POST, url, body, headers,
                timeoutSeconds, callback);
        HttpClient client = new HttpClient(request, TAG);
        if (TextUtils.isEmpty(url)) {
            client.onResponse(null);
            return;
        }
        ThreadPools.getExecutor().execute(new HttpRequestTask(client));
    }

    public interface Callback {
    }
}
