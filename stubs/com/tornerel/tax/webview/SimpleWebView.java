// Stand-in for the Tornerel SDK's SimpleWebView (an ad service, not rebuilt here): an HtmlWebView; the flag marks a
// full-screen template.
package com.tornerel.tax.webview;

import android.content.Context;

public class SimpleWebView extends HtmlWebView {
    public final boolean fullScreen;

    public SimpleWebView(Context context, boolean fullScreen) {
        super(context);
        this.fullScreen = fullScreen;
    }
}
