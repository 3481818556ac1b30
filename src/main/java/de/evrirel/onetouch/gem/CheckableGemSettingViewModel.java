/*
 * Base for settings shown as a checkbox with no details screen. Clicking the row flips the checked
 * value, and onCheck stores the new value through the base class. Subclasses supply the initial
 * value through isChecked() and save it through persistSetting().
 */
package de.evrirel.onetouch.gem;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

public abstract class CheckableGemSettingViewModel<Observer>
        extends
        GemSettingViewModel<GemSettingDetailsViewModel<GemDetailSetting>, Observer> {

    protected CheckableGemSettingViewModel(@StringRes int titleResId) {
        super(titleResId);

        // Java runs this abstract call before the subclass constructor body, so an isChecked()
        // implementation must not depend on the subclass's own instance fields.
        setChecked(isChecked());
    }

    @Override
    public final boolean isCheckBoxSetting() {
        return true;
    }

    @Override
    public boolean isProgressSetting() {
        return false;
    }

    @Override
    public boolean isInputSetting() {
        return false;
    }

    @Override
    public final void onClick(
            ViewModelFragment fragmentShowing,
            OneTouchShowFragmentListener showFragmentListener) {
        // Flips the checked state: if getChecked() holds true, the row becomes unchecked.
        onCheck(!getChecked().get());
    }

    @Override
    @Nullable
    public GemSettingDetailsViewModel<GemDetailSetting> getDetailsViewModel() {
        return null;
    }

    @Override
    protected final void setChecked(boolean checked) {
        super.setChecked(checked);
    }

    @Override
    public final void onCheck(boolean isChecked) {
        setChecked(isChecked);
    }

    /**
     * Supplies the starting value, which is read only by the constructor here. After that, the
     * current value lives in getChecked().
     */
    protected abstract boolean isChecked();
}
