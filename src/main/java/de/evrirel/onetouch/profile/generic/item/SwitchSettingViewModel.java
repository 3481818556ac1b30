/*
 * A settings row whose click toggles an observable on/off state instead of opening details. The
 * constructor passes no details view model to the superclass. switchClicked flips switchChecked
 * and then reports the new value to the subclass through switchWasToggled.
 */
package de.evrirel.onetouch.profile.generic.item;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public abstract class SwitchSettingViewModel<DetailsViewModel extends DefaultObservableViewModel<?>> extends SettingViewModel<DetailsViewModel> {

    @NonNull
    protected final ObservableBoolean switchChecked;


    public SwitchSettingViewModel(@StringRes int titleResourceId) {
        super(titleResourceId, null);

        // Starts unchecked, because ObservableBoolean defaults to false.
        this.switchChecked = new ObservableBoolean();
    }

    @NonNull
    public ObservableBoolean getSwitchChecked() {
        return switchChecked;
    }

    /**
     * Final, so every toggle goes through this flip. The state is set before the hook runs, so the
     * hook and the bound views see the same value.
     */
    public final void switchClicked() {
        boolean oldSwitchState = switchChecked.get();
        boolean newSwitchState = oldSwitchState ? false : true;
        switchChecked.set(newSwitchState);
        switchWasToggled(newSwitchState);
    }

    protected abstract void switchWasToggled(boolean newSwitchState);

}
