/*
 * A checkbox setting kept as a boolean under its own key in the default shared preferences, and
 * unchecked when the key is absent. isChecked reads the stored value, persistSetting saves the
 * checkbox state with apply, and toString shows the same label string given to the superclass.
 */
package de.evrirel.onetouch.gem.map;

import android.preference.PreferenceManager;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.gem.CheckableGemSettingViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class UseGoogleMapsGemSettingViewModel extends CheckableGemSettingViewModel<EmptyViewModelObserver> {
    private static final String STORE_USE_GOOGLE_MAPS = "STORE_USE_GOOGLE_MAPS";

    public UseGoogleMapsGemSettingViewModel() {
        super(R.string.gem_setting_use_google_maps);
    }

    @Override
    protected boolean isChecked() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(STORE_USE_GOOGLE_MAPS, false);
    }

    @Override
    public void persistSetting() {
        // Saves whatever the observable checked state holds at the moment of the call, so the
        // user's latest toggle is what gets stored.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(STORE_USE_GOOGLE_MAPS, getChecked().get()).apply();
    }

    @Override
    public void viewAttached() {}

    @Override
    public void viewDetached() {}

    @Override
    public String toString() {
        return getApplicationContext().getString(R.string.gem_setting_use_google_maps);
    }
}
