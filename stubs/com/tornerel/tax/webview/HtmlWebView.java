// Stand-in for the Tornerel SDK's HtmlWebView (an ad service, not rebuilt here): a real WebView that shows an HTML
// ad and tells its listener of URL loads, the finished page, a tap (ACTION_UP) and its destruction (close).
package com.tornerel.tax.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.MotionEvent;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.tornerel.tax.cache.AdInfo;
import com.tornerel.tax.cache.ClickResult;

public class HtmlWebView extends WebView {
    public WebViewListener webViewListener;

    @SuppressLint("SetJavaScriptEnabled")
    public HtmlWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return webViewListener != null && webViewListener.shouldOverrideUrl(request.getUrl().toString());
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                if (webViewListener != null) {
                    webViewListener.onPageLoaded();
                }
            }
        });
    }

    public void setWebViewListener(WebViewListener listener) {
        this.webViewListener = listener;
    }

    public void loadHtmlResponse(String html) {
        loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && webViewListener != null) {
            AdInfo info = new AdInfo();
            info.upX = String.valueOf((int) event.getX());
            info.upY = String.valueOf((int) event.getY());
            info.width = String.valueOf(getWidth());
            info.height = String.valueOf(getHeight());
            info.timestamp = String.valueOf(System.currentTimeMillis());
            ClickResult result = new ClickResult();
            result.record(event);
            webViewListener.onClick(info, result);
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void destroy() {
        if (webViewListener != null) {
            webViewListener.onClose();
        }
        super.destroy();
    }

    public interface WebViewListener {
        boolean shouldOverrideUrl(String url);

        void onPageLoaded();

        void onClick(AdInfo adInfo, ClickResult clickResult);

        void onClose();
    }
}
