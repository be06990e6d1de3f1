// Stand-in for the Tornerel SDK's UrlDispatcher (an ad service, not rebuilt here): opens a URL with an ACTION_VIEW
// intent when one of its actions accepts it (UrlHandlerType.shouldTryHandlingUrl).
package com.tornerel.tax.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.tornerel.tax.util.handler.UrlHandlerType;

import java.util.EnumSet;

public class UrlDispatcher {
    public static EnumSet<UrlHandlerType> defaultActions;

    public final EnumSet<UrlHandlerType> actions;
    public final UrlCallback callback;

    public static synchronized void init() {
        if (defaultActions == null) {
            defaultActions = EnumSet.allOf(UrlHandlerType.class);
        }
    }

    public UrlDispatcher(EnumSet<UrlHandlerType> actions, UrlCallback callback) {
        this.actions = actions;
        this.callback = callback;
    }

    public void dispatch(Context context, String url) {
        Uri uri = TextUtils.isEmpty(url) ? null : Uri.parse(url);
        for (UrlHandlerType action : actions) {
            if (action.shouldTryHandlingUrl(uri)) {
                UrlUtil.startActivitySafely(context, new Intent(Intent.ACTION_VIEW, uri));
                callback.openedUrl = url;
                return;
            }
        }
        callback.failedUrl = url;
    }
}
