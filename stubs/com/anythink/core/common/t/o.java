// Stand-in for the AnyThink SDK's internal utilities (an ad service, not rebuilt here): stack trace text, dp to px.
package com.anythink.core.common.t;

import android.content.Context;

public class o {
    public static String a(StackTraceElement[] stackTrace) {
        StringBuilder text = new StringBuilder();
        for (StackTraceElement element : stackTrace) {
            text.append(element).append('\n');
        }
        return text.toString();
    }

    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
