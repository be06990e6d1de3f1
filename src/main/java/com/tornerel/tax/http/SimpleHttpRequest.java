/*
 * Holds the fixed parts of one HTTP request. Its handleResponse turns a finished connection into a
 * true or false report for the EventReporter listener behind the callback.
 */
package com.tornerel.tax.http;

import com.tornerel.tax.util.StreamUtil;
import com.tornerel.tax.report.EventReporter;
import com.tornerel.tax.report.ReportCallback;
import com.tornerel.tax.StringCrypto;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * 简单 HTTP 请求实现
 */
public class SimpleHttpRequest implements HttpClient.Request {

    public final Method method;
    public final String url;
    public final byte[] body;
    public final Map headers;
    public final int timeoutSeconds;
    public final NetworkClient.Callback callback;

    public SimpleHttpRequest(Method method,
                           String url,
                           byte[] body,
                           Map headers,
                           int timeoutSeconds,
                           NetworkClient.Callback callback) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.timeoutSeconds = timeoutSeconds;
        this.callback = callback;
    }

    /**
     * Works from the status code it reads itself. 200 reads the body and reports true, 204 reports
     * true without reading, and any other code, or -1 when none could be read, is logged and
     * reported false. The callback must be a ReportCallback whose listener is an
     * EventReporter.ReportCallback, because both are cast without a check.
     */
    public void handleResponse(HttpURLConnection connection, boolean success) {
        int code = -1;
        if (connection != null) {
            try {
                code = connection.getResponseCode();
                if (code == 200) {
                    // 读取响应流
                    InputStream input = HttpClient.openStream(connection);
                    // The returned text is not kept; only a successful read matters before
                    // reporting.
                    StreamUtil.readText(
                            input,
                            Charset.forName(
                                    StringCrypto.decrypt(new byte[]{}, new byte[]{-91, -13})
                            )
                    );
                    // 成功
                    if (callback != null) {
                        ((EventReporter.ReportCallback) ((ReportCallback) callback).listener).onReport(true);
                    }
                    return;
                }
            } catch (Exception | Error e) {
                // If reading a 200 body throws, code is still 200, so control falls through and
                // reports false along with code 200.
                e.printStackTrace();
            }
        }

        // 非 200 状态码或异常
        if (callback != null) {
            ReportCallback cb = (ReportCallback) callback;
            if (code == 204) {
                // 无内容，视为成功
                ((EventReporter.ReportCallback) cb.listener).onReport(true);
            } else {
                EventReporter.logDebug(
                        cb.reporter,
                        StringCrypto.decrypt(new byte[]{}, new byte[]{}) + code
                );
                ((EventReporter.ReportCallback) cb.listener).onReport(false);
            }
        }
    }
}
