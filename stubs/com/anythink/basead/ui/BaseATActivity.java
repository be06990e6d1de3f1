// Stand-in for the AnyThink SDK's BaseATActivity (an ad service, not rebuilt here): the full screen ad activity,
// started with the show info's request id.
package com.anythink.basead.ui;

import android.app.Activity;
import android.content.Intent;

public class BaseATActivity extends Activity {
    public static final String EXTRA_REQUEST_ID = "request_id";

    public static void a(Activity activity, com.anythink.core.basead.b.c showInfo) {
        activity.startActivity(new Intent(activity, BaseATActivity.class).putExtra(EXTRA_REQUEST_ID, showInfo.d));
    }
}
