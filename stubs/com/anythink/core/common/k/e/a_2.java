// Stand-in for the AnyThink SDK's internal click-area listener (an ad service, not rebuilt here).
package com.anythink.core.common.k.e;

public interface a_2 {
    void setClickedArea(int clickedArea);
}
