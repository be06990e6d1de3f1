// Stand-in for the Tornerel SDK's MoreInfoClickListener (an ad service, not rebuilt here): the native ad's "more"
// icon shows the ad's label text.
package com.tornerel.tax.htmlad;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

public class MoreInfoClickListener implements View.OnClickListener {
    public final AdViewRenderer renderer;
    public final Context context;
    public final String label;

    public MoreInfoClickListener(AdViewRenderer renderer, Context context, String label) {
        this.renderer = renderer;
        this.context = context;
        this.label = label;
    }

    @Override
    public void onClick(View v) {
        Toast.makeText(context, label, Toast.LENGTH_SHORT).show();
    }
}
