/*
 * Callback invoked when a notification is swiped; it carries no data.
 */
package de.evrirel.onetouch.inappnotification.listeners;

public interface OnNotificationSwipeListener {
    void onSwiped();
}
