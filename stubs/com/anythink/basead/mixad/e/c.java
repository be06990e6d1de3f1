// Stand-in for the AnyThink SDK's internal self-render info (an ad service, not rebuilt here): mix template on or off,
// screen mode, shake mode and background colour.
package com.anythink.basead.mixad.e;

public class c {
    private final boolean mixTemplate;
    private final int screenMode;
    private final int shakeMode;
    private final int background;

    public c(boolean mixTemplate, int screenMode, int shakeMode, int background) {
        this.mixTemplate = mixTemplate;
        this.screenMode = screenMode;
        this.shakeMode = shakeMode;
        this.background = background;
    }

    public boolean a() {
        return mixTemplate;
    }

    public int b() {
        return screenMode;
    }

    public int c() {
        return shakeMode;
    }

    public int bg() {
        return background;
    }
}
