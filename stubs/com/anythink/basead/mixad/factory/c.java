// Stand-in for the AnyThink SDK's internal mix ad wrapper c (an ad service, not rebuilt here).
package com.anythink.basead.mixad.factory;

public class c extends com.anythink.core.common.k.c.a.c {
}
