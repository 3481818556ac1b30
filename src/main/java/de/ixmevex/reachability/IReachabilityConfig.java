/*
 * A single query that tells callers whether tethering is enabled in their configuration.
 */
package de.ixmevex.reachability;

public interface IReachabilityConfig {
    boolean isTetheringEnabled();
}
