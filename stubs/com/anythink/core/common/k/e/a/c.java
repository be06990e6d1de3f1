// Stand-in for the AnyThink SDK's internal mix ad view type (an ad service, not rebuilt here).
package com.anythink.core.common.k.e.a;

public interface c {
}
