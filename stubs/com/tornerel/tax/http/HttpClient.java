// Stand-in for the Tornerel SDK's http.HttpClient (an ad service, not rebuilt here): one request and its answer;
// executePost does the real HttpURLConnection POST, and a failed or missing connection is answered as a failure.
package com.tornerel.tax.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpClient {
    public Request request;
    public String tag;

    public HttpClient(Request request, String tag) {
        this.request = request;
        this.tag = tag;
    }

    /** The request's answer: a connection that gave a response, or null when none could be made. */
    public void onResponse(HttpURLConnection connection) {
        boolean success = false;
        if (connection != null) {
            try {
                int code = connection.getResponseCode();
                success = code >= 200 && code < 400;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        ((SimpleHttpRequest) request).handleResponse(connection, success);
    }

    public static void executePost(HttpClient client) {
        SimpleHttpRequest req = (SimpleHttpRequest) client.request;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(req.url).openConnection();
            conn.setRequestMethod("POST");
            conn.setConnectTimeout(req.timeoutSeconds * 1000);
            conn.setReadTimeout(req.timeoutSeconds * 1000);
            Map headers = req.headers;
            if (headers != null) {
                for (Object key : headers.keySet()) {
                    conn.setRequestProperty((String) key, (String) headers.get(key));
                }
            }
            conn.setDoOutput(true);
            OutputStream out = conn.getOutputStream();
            if (req.body != null) {
                out.write(req.body);
            }
            out.close();
            conn.getResponseCode();
        } catch (Exception e) {
            e.printStackTrace();
            if (conn != null) {
                conn.disconnect();
            }
            conn = null;
        }
        client.onResponse(conn);
        if (conn != null) {
            conn.disconnect();
        }
    }

    public static InputStream openStream(HttpURLConnection connection) throws IOException {
        return connection.getInputStream();
    }

    public interface Request {
        enum Method {
            GET, POST
        }
    }
}
