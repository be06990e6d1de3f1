// Stand-in for the AnyThink SDK's internal mix ad wrapper f (an ad service, not rebuilt here).
package com.anythink.basead.mixad.factory;

public class f extends com.anythink.core.common.k.c.a.f {
}
