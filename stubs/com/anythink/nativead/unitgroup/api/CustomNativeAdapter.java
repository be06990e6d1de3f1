// Stand-in for the AnyThink SDK's CustomNativeAdapter (an ad service, not rebuilt here): base of native adapters.
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
