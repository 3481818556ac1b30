/*
 * Kinds of mobile key pending action; MobileKeyReturnAction always reports RETURN.
 */
package de.ixmevex.mbb.mobilekey;

public enum MobileKeyReturnActionType {
    RETURN
}
