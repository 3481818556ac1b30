/*
 * Lists the kinds of car-finder action, and only current location exists.
 */
package de.ixmevex.mbb.carfinder;

public enum CarFinderActionType {
    CURRENT_LOCATION,
}
