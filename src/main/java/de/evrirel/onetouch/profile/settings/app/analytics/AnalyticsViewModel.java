/*
 * Holds the on/off state of the analytics setting in an observable boolean and keeps it in step
 * with a persisted value. The constructor loads the stored value once. Each click toggles the
 * switch and writes the new state back. The static isAnalyticsEnabled reads the stored setting
 * without needing an instance.
 */
package de.evrirel.onetouch.profile.settings.app.analytics;

import android.content.Context;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.persistence.PersistenceHelper;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

public class AnalyticsViewModel extends DefaultViewModel {

    public static final String KEY_ANALYTICS_ENABLED_SETTING = "KEY_ANALYTICS_ENABLED_SETTING";

    private static final boolean ANALYTICS_ENABLED_SETTING_DEFAULT = false;

    @NonNull
    private final NotifyingObservableBoolean analyticsEnabledSwitch = new NotifyingObservableBoolean();

    public static boolean isAnalyticsEnabled(@NonNull final Context context) {
        final Boolean restoredWebtrackingEnabledSettingValue = PersistenceHelper
                .restore(context, KEY_ANALYTICS_ENABLED_SETTING, Boolean.class);
        // A null result means nothing has been stored yet, so the default false applies.
        return (restoredWebtrackingEnabledSettingValue != null) ?
                restoredWebtrackingEnabledSettingValue :
                ANALYTICS_ENABLED_SETTING_DEFAULT;
    }

    public AnalyticsViewModel() {
        final Context context = getApplicationContext();
        final boolean analyticsEnabled = isAnalyticsEnabled(context);
        analyticsEnabledSwitch.set(analyticsEnabled);
    }

    @NonNull
    public NotifyingObservableBoolean getAnalyticsEnabledSwitch() {
        return analyticsEnabledSwitch;
    }

    public void analyticsEnabledSwitchClicked() {
        analyticsEnabledSwitch.toggle();
        // Persisting after the toggle stores the new state; reversing these two calls would save
        // the old one.
        PersistenceHelper.persist(getApplicationContext(), KEY_ANALYTICS_ENABLED_SETTING, analyticsEnabledSwitch.get());
    }
}
