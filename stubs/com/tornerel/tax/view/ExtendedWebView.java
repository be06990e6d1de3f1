// Stand-in for the Tornerel SDK's ExtendedWebView (an ad service, not rebuilt here): an HtmlWebView; the flag marks a
// full-screen template.
package com.tornerel.tax.view;

import android.content.Context;

import com.tornerel.tax.webview.HtmlWebView;

public class ExtendedWebView extends HtmlWebView {
    public final boolean fullScreen;

    public ExtendedWebView(Context context, boolean fullScreen) {
        super(context);
        this.fullScreen = fullScreen;
    }
}
