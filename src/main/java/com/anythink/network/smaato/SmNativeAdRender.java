/*
 * Adapts a prepared AnyThink native layout to Smaato's NativeAdView interface. The title,
 * description and call-to-action views are passed through only when they are TextViews. The icon,
 * media, sponsored, privacy and rating slots return null. The single ad view given at construction
 * serves as both the video and the rich-media view.
 */
package com.anythink.network.smaato;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.anythink.nativead.api.ATNativePrepareInfo;
import com.smaato.sdk.nativead.NativeAdView;

public class SmNativeAdRender implements NativeAdView {

    private final ATNativePrepareInfo prepareInfo;
    private final View adView;

    @Nullable
    @Override
    public TextView titleView() {
        // A null view, or a view that is not a TextView, yields null rather than a cast failure;
        // the description and call-to-action getters follow the same rule.
        View titleView = prepareInfo.getTitleView();
        if (titleView instanceof TextView) {
            return (TextView) titleView;
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public TextView textView() {
        View descView = prepareInfo.getDescView();
        if (descView instanceof TextView) {
            return (TextView) descView;
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public View iconView() {
        return null;
    }

    @Nullable
    @Override
    public View mediaView() {
        return null;
    }

    @Nullable
    @Override
    public TextView ctaView() {
        View ctaView = prepareInfo.getCtaView();
        if (ctaView instanceof TextView) {
            return (TextView) ctaView;
        } else {
            return null;
        }
    }

    @Nullable
    @Override
    public TextView sponsoredView() {
        return null;
    }

    @Nullable
    @Override
    public View privacyView() {
        return null;
    }

    @Nullable
    @Override
    public View ratingView() {
        return null;
    }

    @Nullable
    @Override
    public View videoView() {
        // This is the same object that richMediaView returns, so both slots point at one view.
        return adView;
    }

    @Nullable
    @Override
    public View richMediaView() {
        return adView;
    }

    SmNativeAdRender(ATNativePrepareInfo prepareInfo, View adView) {
        this.prepareInfo = prepareInfo;
        this.adView = adView;
    }
}
