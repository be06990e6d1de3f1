// Stand-in for the AnyThink SDK's ThirdPartyNativeTemplateView (an ad service, not rebuilt here): a plain frame with
// the media size and background colour init() gives it.
package com.anythink.basead.ui.thirdparty;

import android.content.Context;
import android.widget.FrameLayout;

import com.anythink.core.api.ATNativeTemplateEventListener;
import com.anythink.core.api.BaseAd;
import com.anythink.core.common.g.r;
import com.anythink.core.common.g.s;

public class ThirdPartyNativeTemplateView extends FrameLayout implements com.anythink.core.common.k.e.a.c {
    private int mediaViewWidth;
    private int mediaViewHeight;

    public ThirdPartyNativeTemplateView(Context context, r<?> offer, s setting, boolean mixTemplate,
                                        ATNativeTemplateEventListener listener, BaseAd baseAd) {
        super(context);
    }

    public void init(int mediaViewWidth, int mediaViewHeight, int background) {
        this.mediaViewWidth = mediaViewWidth;
        this.mediaViewHeight = mediaViewHeight;
        setBackgroundColor(background);
    }

    public int getMediaViewWidth() {
        return mediaViewWidth;
    }

    public int getMediaViewHeight() {
        return mediaViewHeight;
    }
}
