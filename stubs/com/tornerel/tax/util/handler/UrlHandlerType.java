// Stand-in for the Tornerel SDK's UrlHandlerType (an ad service, not rebuilt here): the ways a URL may be handled;
// NOOP accepts none, the others any URL with a scheme.
package com.tornerel.tax.util.handler;

import android.net.Uri;
import android.text.TextUtils;

public enum UrlHandlerType {
    NOOP,
    HANDLE_SHARE_TWEET,
    OPEN_NATIVE_BROWSER;

    public boolean shouldTryHandlingUrl(Uri uri) {
        return this != NOOP && uri != null && !TextUtils.isEmpty(uri.getScheme());
    }
}
