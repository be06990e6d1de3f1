// Stand-in for the AnyThink SDK's internal mix ad adapter interface (an ad service, not rebuilt here): builds the ad
// view and shows the ad full screen.
package com.anythink.core.common.k.e.a;

import android.app.Activity;

public interface a_2 {
    c a();

    void a(Activity activity, com.anythink.core.basead.b.c showInfo, a_3 showListener);

    interface a_3 {
    }
}
