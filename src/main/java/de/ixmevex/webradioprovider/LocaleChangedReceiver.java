package de.ixmevex.webradioprovider;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;

import de.ixmevex.webradioconfig.AbstractWebRadioConfig;

/**
 * This {@link BroadcastReceiver} receives the broadcast sent when the user changes the system language.
 * <p/>
 * On receiving it, the content provider at the base uri of {@link #getWebRadioConfig()} is called with method "LocaleChanged".
 * <p/>
 * Make sure that you
 *
 * <ul>
 * <li/>override {@link #getWebRadioConfig()}
 * <li/>add IntentFilter for {@link android.content.Intent#ACTION_LOCALE_CHANGED}
 * </ul>
 */
public abstract class LocaleChangedReceiver extends BroadcastReceiver {

    /**
     * @return the {@link AbstractWebRadioConfig} to determine the provider authority that is called with method "LocaleChanged".
     */
    @NonNull
    public abstract AbstractWebRadioConfig getWebRadioConfig();

    /**
     * Reacts only to ACTION_LOCALE_CHANGED and ignores any other action delivered to this
     * receiver. The provider is reached through getBaseUri(), so its authority must match the one
     * returned by getWebRadioConfig().
     */
    @Override
    public void onReceive(@NonNull Context context, @NonNull Intent intent) {
        if (Intent.ACTION_LOCALE_CHANGED.equals(intent.getAction())) {
            // The "LocaleChanged" name must match what the provider handles in its call() method.
            // No extras are passed, and the result is ignored.
            context.getContentResolver().call(getWebRadioConfig().getBaseUri(), "LocaleChanged", null, null);
        }
    }
}
