// Stand-in for the AnyThink SDK's internal ad offer (an ad service, not rebuilt here): a blank offer.
package com.anythink.core.common.g;

public class r<T> {
}
