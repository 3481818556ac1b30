/*
 * States a media connection can report: connected, disconnected or deactivated.
 */
package de.ixmevex.mediaconnection;

public enum MediaConnectionState {
    CONNECTED,
    DISCONNECTED,
    DEACTIVATED
}
