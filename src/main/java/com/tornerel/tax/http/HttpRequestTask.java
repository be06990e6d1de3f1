/*
 * Runs the client's current request. GET is performed here with HttpURLConnection and passed to
 * SimpleHttpRequest.handleResponse, POST is handed to HttpClient.executePost, and any other method
 * does nothing.
 */
package com.tornerel.tax.http;

import android.util.Log;

import com.tornerel.tax.StringCrypto;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * HTTP 请求任务：自动路由 GET/POST 到对应分支
 */
public class HttpRequestTask implements Runnable {

    public final HttpClient client;

    public HttpRequestTask(HttpClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        // The client's request must be a SimpleHttpRequest, or this cast throws before any branch
        // runs.
        SimpleHttpRequest req = (SimpleHttpRequest) client.request;
        HttpClient.Request.Method method = req.method;

        if (method == HttpClient.Request.Method.GET) {
            HttpURLConnection conn = null;
            try {
                String url = req.url;
                Log.d(
                        client.tag,
                        StringCrypto.decrypt(new byte[]{}, new byte[]{49, 120}) + url
                );

                // 1. 创建 URL & 连接
                URL httpUrl = new URL(url);
                conn = (HttpURLConnection) httpUrl.openConnection();
                conn.setRequestMethod(
                        StringCrypto.decrypt(new byte[]{}, new byte[]{-42, 52})
                );
                // Seconds become milliseconds, so 10 becomes 10000. Only the connect timeout is
                // set here.
                conn.setConnectTimeout(
                        req.timeoutSeconds * 1000
                );

                // 2. 设置请求头
                Map headers = req.headers;
                if (headers != null && !headers.isEmpty()) {
                    for (Object keyObj : headers.keySet()) {
                        String key = (String) keyObj;
                        // Keys and values are cast to String. A non-String entry throws
                        // ClassCastException, which the catch below turns into onResponse(null).
                        conn.setRequestProperty(key, (String) headers.get(key));
                    }
                }

                // 3. 建立连接
                conn.connect();

                // 4. 处理响应
                int code = conn.getResponseCode();
                // Codes 200 to 399 pass true and all others pass false, though handleResponse
                // reads the code again itself.
                if (code >= 200 && code < 400) {
                    req.handleResponse(conn, true);
                } else {
                    req.handleResponse(conn, false);
                }

            } catch (Exception | Error e) {
                e.printStackTrace();
                // Any failure, from URL parsing through reading the status code, reaches the
                // client as a null response instead of going through handleResponse.
                client.onResponse(null);  // 连接失败时传 null
            }

        } else if (method == HttpClient.Request.Method.POST) {
            HttpClient.executePost(client);
        }
    }
}
