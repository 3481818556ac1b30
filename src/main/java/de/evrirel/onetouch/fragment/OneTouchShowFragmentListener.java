/*
 * Joins ShowFragmentListener and EventHandler into one type and adds no members of its own.
 */
package de.evrirel.onetouch.fragment;

import de.evrirel.onetouch.event.EventHandler;
import de.ixmevex.quartettappkit.fragment.ShowFragmentListener;

public interface OneTouchShowFragmentListener extends ShowFragmentListener, EventHandler {

}
