/*
 * Stores a show/hide flag for the jump-to-car overlay in the default shared preferences. isChecked
 * reads the flag and returns false when it was never written. persistSetting writes the current
 * checkbox state back under the same key.
 */
package de.evrirel.onetouch.gem;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import de.evrirel.onetouch.R;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

/**
 * Gem setting for showing and hiding the jump to car overlay.
 */
public class JumpToCarGemSettingViewModel extends CheckableGemSettingViewModel<EmptyViewModelObserver> {

    /**
     * The stored key text differs from the constant's name, so any other code that reads this flag
     * must use this constant's value.
     */
    public static final String KEY_SHOW_JUMP_TO_CAR = "KEY_JUMP_TO_CAR";

    public JumpToCarGemSettingViewModel() {
        super(R.string.gem_setting_show_jump_to_car_overlay);
    }

    @Override
    public void persistSetting() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        boolean useGoogleMaps = getChecked().get();
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // isChecked sees the new value right away.
        sharedPreferences.edit().putBoolean(KEY_SHOW_JUMP_TO_CAR, useGoogleMaps).apply();
    }

    @Override
    protected boolean isChecked() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        return sharedPreferences.getBoolean(KEY_SHOW_JUMP_TO_CAR, false);
    }
}
