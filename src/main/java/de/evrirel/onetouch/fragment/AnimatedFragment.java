/*
 * Lets fragments declare whether they slide in and are modal.
 */
package de.evrirel.onetouch.fragment;

public interface AnimatedFragment {
    boolean shouldSlideIn();

    boolean isModal();
}
