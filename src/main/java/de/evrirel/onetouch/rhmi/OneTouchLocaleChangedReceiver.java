/*
 * Hands the library's locale-change receiver the app's shared web radio configuration, the same
 * instance the web radio content provider uses.
 */
package de.evrirel.onetouch.rhmi;

import android.support.annotation.NonNull;

import de.ixmevex.webradioconfig.AbstractWebRadioConfig;
import de.ixmevex.webradioprovider.LocaleChangedReceiver;

public class OneTouchLocaleChangedReceiver extends LocaleChangedReceiver {

    @Override
    @NonNull
    public AbstractWebRadioConfig getWebRadioConfig() {
        return WebRadioContentProvider.WEB_RADIO_CONFIGURATION;
    }
}
