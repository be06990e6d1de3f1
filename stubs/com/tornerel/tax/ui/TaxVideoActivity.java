// Stand-in for the Tornerel SDK's TaxVideoActivity (an ad service, not rebuilt here): started for a pending video
// ad, named by its placement id.
package com.tornerel.tax.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tornerel.tax.api.TorneRelAds;

public class TaxVideoActivity extends Activity {
    public static final String EXTRA_PLACEMENT_ID = "placementId";

    public static void start(String placementId) {
        Context context = TorneRelAds.getContext();
        Intent intent = new Intent(context, TaxVideoActivity.class);
        intent.putExtra(EXTRA_PLACEMENT_ID, placementId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
