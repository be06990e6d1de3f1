// Stand-in for the AnyThink SDK's internal mix ad data source (an ad service, not rebuilt here): holds nothing.
package com.anythink.basead.mixad.d;

public class a_2 {
}
