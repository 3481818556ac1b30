/*
 * Adds no members of its own and only narrows IRHMIClientConfig to a separate webradio type.
 */
package de.ixmevex.rhmi.webradio;

import de.ixmevex.rhmi.IRHMIClientConfig;

public interface IWebradioRHMIConfig extends IRHMIClientConfig {
}
