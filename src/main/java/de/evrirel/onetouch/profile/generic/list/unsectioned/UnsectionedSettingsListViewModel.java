/*
 * Abstract view model that supplies the settings for the list fragment through getItems and sends
 * no observer events of its own.
 */
package de.evrirel.onetouch.profile.generic.list.unsectioned;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.profile.generic.item.SettingViewModel;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.quartettappkit.viewmodel.EmptyViewModelObserver;

import java.util.List;

public abstract class UnsectionedSettingsListViewModel
        extends DefaultObservableViewModel<EmptyViewModelObserver> {
    @NonNull
    protected abstract List<SettingViewModel<?>> getItems();

    /**
     * Empty, so attaching or detaching the screen does nothing to this model; each item gets its
     * own calls from the fragment.
     */
    @Override
    public void viewAttached() {

    }

    @Override
    public void viewDetached() {

    }

}
