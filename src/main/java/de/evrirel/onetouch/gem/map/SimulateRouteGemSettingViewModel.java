/*
 * A checkbox setting backed by a boolean in the default shared preferences, which reads as false
 * until it is first saved. isChecked loads the flag, persistSetting stores the current checked
 * state under the same key, and toString returns the label resource used in the constructor.
 */
package de.evrirel.onetouch.gem.map;

import android.preference.PreferenceManager;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.gem.CheckableGemSettingViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class SimulateRouteGemSettingViewModel extends CheckableGemSettingViewModel<EmptyViewModelObserver> {
    private static final String STORE_SIMULATE_ROUTE = "STORE_SIMULATE_ROUTE";

    public SimulateRouteGemSettingViewModel() {
        super(R.string.gem_setting_simulate_route);
    }

    @Override
    protected boolean isChecked() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(STORE_SIMULATE_ROUTE, false);
    }

    @Override
    public void persistSetting() {
        // The key here must match the one read in isChecked, or the saved state would never be
        // read back.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(STORE_SIMULATE_ROUTE, getChecked().get()).apply();
    }

    @Override
    public void viewAttached() {}

    @Override
    public void viewDetached() {}

    @Override
    public String toString() {
        return getApplicationContext().getString(R.string.gem_setting_simulate_route);
    }
}
