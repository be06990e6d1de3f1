// Stand-in for the AnyThink SDK's internal shake view (an ad service, not rebuilt here): a plain view.
package com.anythink.core.common.k;

import android.content.Context;
import android.view.View;

public class a_2 extends View {
    public a_2(Context context) {
        super(context);
    }
}
