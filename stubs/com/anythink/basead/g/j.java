// Stand-in for the AnyThink SDK's internal impression and click info (an ad service, not rebuilt here).
package com.anythink.basead.g;

public class j {
    public int b;
}
