/*
 * Empty marker interface; implementers gain only the type.
 */
package de.evrirel.onetouch.navigation.view;

public interface HeaderBehavior {

}
