package de.evrirel.onetouch.gem;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

/**
 * Special subclass of {@link GemSettingViewModel} for gem settings, which require the user to enter
 * some value into a text field instead of checking a checkbox or opening a details view.
 *
 * @see GemSettingViewModel
 */
public abstract class InputGemSettingViewModel<Observer> extends GemSettingViewModel<GemSettingDetailsViewModel<GemDetailSetting>, Observer> {

    /**
     * Input settings have no checkbox and no details screen. The user types the value into the row
     * itself.
     */
    protected InputGemSettingViewModel(@StringRes int titleResId) {
        super(titleResId);
    }

    @Override
    public void onClick(ViewModelFragment fragmentShowing, OneTouchShowFragmentListener showFragmentListener) {
        // Input view does not need any action
    }

    @Override
    public boolean isCheckBoxSetting() {
        return false;
    }

    @Override
    public boolean isInputSetting() {
        return true;
    }

    @Override
    public void onCheck(boolean isChecked) {
        // Input settings do not have a checkbox and do not react on any check
    }

    @Nullable
    @Override
    public GemSettingDetailsViewModel<GemDetailSetting> getDetailsViewModel() {
        return null;
    }
}
