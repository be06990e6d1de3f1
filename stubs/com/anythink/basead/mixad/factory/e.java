// Stand-in for the AnyThink SDK's internal mix ad wrapper e (an ad service, not rebuilt here).
package com.anythink.basead.mixad.factory;

public class e extends com.anythink.core.common.k.c.a.e {
}
