// Stand-in for the AnyThink SDK's internal mix ad wrapper d (an ad service, not rebuilt here).
package com.anythink.basead.mixad.factory;

public class d extends com.anythink.core.common.k.c.a.a_2 {
}
