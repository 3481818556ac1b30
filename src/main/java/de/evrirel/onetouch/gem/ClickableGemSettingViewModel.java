/*
 * Base for settings that only react to a click. They have no checkbox, no details screen, no
 * progress or input, and nothing to persist, so subclasses only provide the click behaviour and
 * the observer type.
 */
package de.evrirel.onetouch.gem;

import android.support.annotation.Nullable;
import android.support.annotation.StringRes;

import de.evrirel.onetouch.gem.details.GemDetailSetting;
import de.evrirel.onetouch.gem.details.GemSettingDetailsViewModel;

public abstract class ClickableGemSettingViewModel<Observer>
        extends GemSettingViewModel<GemSettingDetailsViewModel<GemDetailSetting>, Observer> {

    protected ClickableGemSettingViewModel(@StringRes int titleResId) {
        super(titleResId);
    }

    @Override
    public final boolean isCheckBoxSetting() {
        return false;
    }

    @Override
    public final void onCheck(boolean isChecked) {
        // no checkbox here: isCheckBoxSetting() returns false
    }

    /**
     * A null return tells callers that there is no details screen to open for this setting.
     */
    @Nullable
    @Override
    public final GemSettingDetailsViewModel<GemDetailSetting> getDetailsViewModel() {
        return null;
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
    public final void persistSetting() {
        // This is only a clickable setting no need to persist
    }
}
