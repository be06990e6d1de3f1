// Stand-in for the Tornerel SDK's SessionConfig (an ad service, not rebuilt here): what the stats collector keeps
// as its session's device information.
package com.tornerel.tax.core.session;

public interface SessionConfig {
}
