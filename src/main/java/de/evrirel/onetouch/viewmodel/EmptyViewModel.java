/*
 * Subclasses DefaultViewModel without adding any state or behaviour of its own.
 */
package de.evrirel.onetouch.viewmodel;

import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public class EmptyViewModel extends DefaultViewModel {
}
