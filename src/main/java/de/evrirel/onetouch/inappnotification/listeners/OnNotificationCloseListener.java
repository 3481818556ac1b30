/*
 * Callback invoked when a notification is closed; it takes no arguments.
 */
package de.evrirel.onetouch.inappnotification.listeners;

public interface OnNotificationCloseListener {
    void onClosed();
}
