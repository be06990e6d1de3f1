// Stand-in for the AnyThink SDK's internal mix ad config (an ad service, not rebuilt here): what its builder was
// given; the offer and setting come from the ad data, the template size from the extra info.
package com.anythink.basead.mixad.c.a;

import android.content.Context;
import android.view.View;

import com.anythink.core.api.ATNativeAdInfo;
import com.anythink.core.common.g.r;
import com.anythink.core.common.g.s;

public class a_2 {
    private Context context;
    private ATNativeAdInfo nativeAdInfo;
    private com.anythink.basead.mixad.e.a_2 adData;
    private com.anythink.basead.mixad.e.b extraInfo;
    private String placementId;
    private com.anythink.core.common.k.e.a.b listener;
    private int orientation;
    private boolean dontCountDown;
    private View mediationView;

    public ATNativeAdInfo a() {
        return nativeAdInfo;
    }

    public s b() {
        return adData != null ? adData.a().getSetting() : null;
    }

    public r<?> c() {
        return adData != null ? adData.a().getOffer() : null;
    }

    public String e() {
        return placementId;
    }

    public int f() {
        return orientation;
    }

    public boolean g() {
        return dontCountDown;
    }

    public com.anythink.core.common.k.e.a.b h() {
        return listener;
    }

    public View i() {
        return mediationView;
    }

    public Context j() {
        return context;
    }

    public int k() {
        return extraInfo != null ? extraInfo.getWidth() : 0;
    }

    public int l() {
        return extraInfo != null ? extraInfo.getHeight() : 0;
    }

    public void a(View mediationView) {
        this.mediationView = mediationView;
    }

    public static class a_3 {
        private final a_2 config = new a_2();

        public a_3 a(Context context) {
            config.context = context;
            return this;
        }

        public a_3 a(ATNativeAdInfo nativeAdInfo) {
            config.nativeAdInfo = nativeAdInfo;
            return this;
        }

        public a_3 a(com.anythink.basead.mixad.e.a_2 adData) {
            config.adData = adData;
            return this;
        }

        public a_3 a(com.anythink.basead.mixad.e.b extraInfo) {
            config.extraInfo = extraInfo;
            return this;
        }

        public a_3 b(String placementId) {
            config.placementId = placementId;
            return this;
        }

        public a_3 a(com.anythink.core.common.k.e.a.b listener) {
            config.listener = listener;
            return this;
        }

        public a_3 b(int orientation) {
            config.orientation = orientation;
            return this;
        }

        public a_3 c(boolean dontCountDown) {
            config.dontCountDown = dontCountDown;
            return this;
        }

        public a_2 a() {
            return config;
        }
    }
}
