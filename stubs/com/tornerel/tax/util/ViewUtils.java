// Stand-in for the Tornerel SDK's ViewUtils (an ad service, not rebuilt here): loads an image URL into a view
// (with Glide, which the app ships).
package com.tornerel.tax.util;

import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class ViewUtils {

    public static void loadImage(ImageView imageView, String url) {
        if (imageView == null || TextUtils.isEmpty(url)) {
            return;
        }
        Glide.with(imageView).load(url).into(imageView);
    }
}
