/*
 * Picks a mix ad class for an adapter from its server extra info and attaches one of three helpers
 * to it. createAdapter needs non-null info that passes k(). The first of f() to j() that is true
 * picks the class. Then l(), m() or n() decides whether a MixNativeAdAdapter, a
 * com.anythink.basead.mixad.d.a_2 or a com.anythink.basead.mixad.a.a_2 is attached. A given
 * request receives the server extra info before the class is chosen.
 */
package com.anythink.basead.mixad.factory;

import com.anythink.basead.mixad.c.MixNativeAdAdapter;
import com.anythink.core.api.IATBaseAdAdapter;

public final class MixAdFactory {

    /**
     * Passes no request, so an l() match attaches a MixNativeAdAdapter whose config stays null.
     */
    private static com.anythink.core.common.k.c.a.a_2 createAdapter(IATBaseAdAdapter adapter) {
        return createAdapter(adapter, null);
    }

    public static com.anythink.core.common.k.c.a.a_2 createAdapter(IATBaseAdAdapter adapter, com.anythink.core.common.k.d.a_2 adRequest) {
        if (adapter == null) {
            return null;
        }
        com.anythink.core.common.k.d.b serverExtraInfo = adapter.getServerExtraInfo();
        if (serverExtraInfo == null || !serverExtraInfo.k()) {
            return null;
        }
        if (adRequest != null) {
            adRequest.a(serverExtraInfo);
        }
        com.anythink.core.common.k.c.a.a_2 mixAd = null;
        // When several checks are true, the earliest wins. When none is, null is returned even
        // though k() passed.
        if (serverExtraInfo.f()) {
            mixAd = new c();
        } else if (serverExtraInfo.g()) {
            mixAd = new g();
        } else if (serverExtraInfo.h()) {
            mixAd = new d();
        } else if (serverExtraInfo.i()) {
            mixAd = new f();
        } else if (serverExtraInfo.j()) {
            mixAd = new e();
        }
        if (mixAd == null) {
            return null;
        }
        // At most one helper is attached, checked in the order l(), m(), n(). For m() and n() the
        // object gets no helper when it is not of the matching type.
        if (serverExtraInfo.l()) {
            mixAd.a(new MixNativeAdAdapter(adRequest));
        } else if (serverExtraInfo.m()) {
            if (mixAd instanceof com.anythink.core.common.k.c.a.e) {
                ((com.anythink.core.common.k.c.a.e) mixAd).a(new com.anythink.basead.mixad.d.a_2());
            } else if (mixAd instanceof com.anythink.core.common.k.c.a.c) {
                ((com.anythink.core.common.k.c.a.c) mixAd).a(new com.anythink.basead.mixad.d.a_2());
            }
        } else if (serverExtraInfo.n() && (mixAd instanceof com.anythink.core.common.k.c.a.f)) {
            ((com.anythink.core.common.k.c.a.f) mixAd).a(new com.anythink.basead.mixad.a.a_2(adRequest));
        }
        return mixAd;
    }

    /**
     * Unlike createAdapter, this skips the k() check, builds only an e, and always attaches a
     * MixNativeAdAdapter. Info whose j() is false yields null.
     */
    private static com.anythink.core.common.k.c.a.a_2 createBasicAdapter(IATBaseAdAdapter adapter, com.anythink.core.common.k.d.a_2 adRequest) {
        if (adapter == null) {
            return null;
        }
        com.anythink.core.common.k.d.b serverExtraInfo = adapter.getServerExtraInfo();
        if (serverExtraInfo == null) {
            return null;
        }
        com.anythink.core.common.k.c.a.a_2 mixAd = null;
        if (adRequest != null) {
            adRequest.a(serverExtraInfo);
        }
        if (serverExtraInfo.j()) {
            mixAd = new e();
        }
        if (mixAd == null) {
            return null;
        }
        mixAd.a(new MixNativeAdAdapter(adRequest));
        return mixAd;
    }
}
