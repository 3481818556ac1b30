/*
 * A checkbox setting whose state lives in the app's default shared preferences under one key, and
 * reads as unchecked when nothing has been stored yet. isChecked reads the stored flag,
 * persistSetting writes the checkbox's current value back, and toString returns the same label
 * text that is passed to the superclass.
 */
package de.evrirel.onetouch.gem.map;

import android.preference.PreferenceManager;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.gem.CheckableGemSettingViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

public class MapBoundingBoxGemSettingViewModel extends CheckableGemSettingViewModel<EmptyViewModelObserver> {
    private static final String STORE_SHOW_MAP_DEBUG_BOUNDING_BOX = "STORE_SHOW_MAP_DEBUG_BOUNDING_BOX";

    public MapBoundingBoxGemSettingViewModel() {
        super(R.string.gem_setting_show_map_bounding_box);
    }

    @Override
    protected boolean isChecked() {
        return PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getBoolean(STORE_SHOW_MAP_DEBUG_BOUNDING_BOX, false);
    }

    @Override
    public void persistSetting() {
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a later isChecked already sees the new value.
        PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean(STORE_SHOW_MAP_DEBUG_BOUNDING_BOX, getChecked().get()).apply();
    }

    @Override
    public void viewAttached() {}

    @Override
    public void viewDetached() {}

    @Override
    public String toString() {
        return getApplicationContext().getString(R.string.gem_setting_show_map_bounding_box);
    }
}
