// Stand-in for the AnyThink SDK's IATBaseAdAdapter (an ad service, not rebuilt here): an adapter's server extra info.
package com.anythink.core.api;

public interface IATBaseAdAdapter {
    com.anythink.core.common.k.d.b getServerExtraInfo();
}
