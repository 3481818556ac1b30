package de.evrirel.onetouch.event;

/**
 * Marker interface for events.
 */
public interface Event {
}
