/*
 * An observer interface with no methods, so it declares no callbacks.
 */
package de.ixmevex.quartettappkit.viewmodel;

public interface EmptyViewModelObserver {
}
