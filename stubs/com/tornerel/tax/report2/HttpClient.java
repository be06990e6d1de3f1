// Stand-in for the Tornerel SDK's report2.HttpClient (an ad service, not rebuilt here): a GET, or a POST of a body,
// done with HttpURLConnection on a background thread; the callback hears (code, message, body), code -1 when no
// response came (empty URL, at once, or an unreachable one).
package com.tornerel.tax.report2;

import android.text.TextUtils;

import com.tornerel.tax.util.thread.ThreadPools;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;

public class HttpClient {

    public static void request(String url, int timeoutSeconds, Map<String, String> headers, HttpCallback callback) {
        request(url, timeoutSeconds, headers, null, callback);
    }

    public static void request(final String url, final int timeoutSeconds, final Map<String, String> headers,
                               final String body, final HttpCallback callback) {
        if (TextUtils.isEmpty(url)) {
            callback.onResult(-1, "empty url", null);
            return;
        }
        ThreadPools.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                execute(url, timeoutSeconds, headers, body, callback);
            }
        });
    }

    private static void execute(String url, int timeoutSeconds, Map<String, String> headers, String body,
                                HttpCallback callback) {
        int code;
        String message;
        String response;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(timeoutSeconds * 1000);
            conn.setReadTimeout(timeoutSeconds * 1000);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes(StandardCharsets.UTF_8));
                out.close();
            }
            code = conn.getResponseCode();
            message = conn.getResponseMessage();
            InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
            response = in == null ? null : readAll(in);
        } catch (Exception e) {
            code = -1;
            message = String.valueOf(e);
            response = null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        callback.onResult(code, message, response);
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[4096];
        int n;
        while ((n = in.read(b)) != -1) {
            buf.write(b, 0, n);
        }
        in.close();
        return buf.toString("UTF-8");
    }

    public interface HttpCallback {
        void onResult(int code, String message, String response);
    }
}
