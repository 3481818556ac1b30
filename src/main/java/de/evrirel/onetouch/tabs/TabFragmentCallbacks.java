/*
 * Declares two hooks, one for tab selection and one for unselection.
 */
package de.evrirel.onetouch.tabs;

public interface TabFragmentCallbacks {
    void onSelected();

    void onUnselected();
}
