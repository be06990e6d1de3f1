// Stand-in for the Smaato SDK's NativeAdView (an ad service, not rebuilt here): the views a native ad renders into.
package com.smaato.sdk.nativead;

import android.view.View;
import android.widget.TextView;

public interface NativeAdView {
    TextView titleView();

    TextView textView();

    View iconView();

    View mediaView();

    TextView ctaView();

    TextView sponsoredView();

    View privacyView();

    View ratingView();

    View videoView();

    View richMediaView();
}
