/*
 * Exposes the locale-chosen API host name and fixed HTTPS port from RadioDeUrl through the
 * WebRadioHostInfo interface.
 */
package de.ixmevex.radiode.api;

import android.support.annotation.NonNull;

import de.ixmevex.webradioapi.WebRadioHostInfo;

@Deprecated
public class RadioDeHostInfo implements WebRadioHostInfo {

    @NonNull
    @Override
    public String getHost() {
        return RadioDeUrl.getHost();
    }

    @Override
    public int getPort() {
        return RadioDeUrl.PORT;
    }
}
