/*
 * Declares a single no-argument callback that performs a persist action.
 */
package de.evrirel.onetouch.util;

public interface PersistenceDelegate {

	void persist();
}
