// Stand-in for the AnyThink SDK's internal show info (an ad service, not rebuilt here).
package com.anythink.core.basead.b;

import com.anythink.core.common.g.r;
import com.anythink.core.common.g.s;

public class c {
    public r<?> c;
    public s h;
    public String d;
    public boolean j;
}
