/*
 * Exposes a non-null host name together with an integer port.
 */
package de.ixmevex.webradioapi;

import android.support.annotation.NonNull;

public interface WebRadioHostInfo {

    @NonNull
    String getHost();
    int getPort();
}
