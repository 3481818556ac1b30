package de.evrirel.onetouch.navigation.view;

/**
 * Marker interface for the behavior of the content view, which the map's visible rect ignores.
 */
public interface ContentBehavior {

}
