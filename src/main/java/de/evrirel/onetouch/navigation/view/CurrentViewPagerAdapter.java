/*
 * Lets an adapter expose its currently selected item as an Object.
 */
package de.evrirel.onetouch.navigation.view;

public interface CurrentViewPagerAdapter {

    Object getSelectedItem();

}
