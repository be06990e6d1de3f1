// Stand-in for the AnyThink SDK's ATNativeTemplateEventListener (an ad service, not rebuilt here): the same nine
// callbacks as ATNativeEventListener.
package com.anythink.core.api;

public interface ATNativeTemplateEventListener extends ATNativeEventListener {
}
