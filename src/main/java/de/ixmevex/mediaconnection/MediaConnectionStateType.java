/*
 * Keys for the media connections whose states are tracked separately.
 */
package de.ixmevex.mediaconnection;

public enum MediaConnectionStateType {
    MUSICSTREAM,
    ONLINEMUSIC
}
