// Stand-in for the Tornerel SDK's MediaView (an ad service, not rebuilt here): the FrameLayout a native ad's image
// and icons are placed in.
package com.tornerel.tax.api;

import android.content.Context;
import android.widget.FrameLayout;

public class MediaView extends FrameLayout {

    public MediaView(Context context) {
        super(context);
    }
}
