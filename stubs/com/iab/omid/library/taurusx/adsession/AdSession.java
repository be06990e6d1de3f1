// Stand-in for the OMID library's AdSession (ad measurement, not rebuilt here): records the calls made on it.
package com.iab.omid.library.taurusx.adsession;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdSession {
    public final CreativeType creativeType;
    public final String customReferenceData;
    public View adView;
    public final List<View> friendlyObstructions = new ArrayList<>();
    public boolean started;
    public boolean finished;

    public AdSession(CreativeType creativeType, String customReferenceData) {
        this.creativeType = creativeType;
        this.customReferenceData = customReferenceData;
    }

    public void registerAdView(View view) {
        adView = view;
    }

    public void start() {
        started = true;
    }

    public void finish() {
        finished = true;
    }

    /**
     * The purpose and reason are ignored here, whereas OMID keeps them with each obstruction it
     * registers.
     */
    public void addFriendlyObstruction(View view, FriendlyObstructionPurpose purpose, String reason) {
        friendlyObstructions.add(view);
    }
}
