/*
 * Lets a component handle a back press and report whether it consumed it.
 */
package de.evrirel.onetouch.listener;

public interface OnBackPressedListener {

	boolean onHandleBackPress();
}
