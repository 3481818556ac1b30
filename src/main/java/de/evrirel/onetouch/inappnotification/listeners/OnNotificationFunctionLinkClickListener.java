/*
 * Callback for a notification's function link click, which receives an optional event handler.
 */
package de.evrirel.onetouch.inappnotification.listeners;

import android.support.annotation.Nullable;

import de.evrirel.onetouch.event.EventHandler;

public interface OnNotificationFunctionLinkClickListener {
    void onClicked(@Nullable EventHandler eventHandler);
}
