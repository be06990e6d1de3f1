// Stand-in for the AnyThink SDK's internal mix ad wrapper g (an ad service, not rebuilt here).
package com.anythink.basead.mixad.factory;

public class g extends com.anythink.core.common.k.c.a.a_2 {
}
