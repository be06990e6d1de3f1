// Stand-in for the AnyThink SDK's internal ad setting (an ad service, not rebuilt here): the ad type and the
// self-render info.
package com.anythink.core.common.g;

public class s {
    public int j;
    public com.anythink.basead.mixad.e.c o;
}
