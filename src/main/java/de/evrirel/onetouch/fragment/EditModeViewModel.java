/*
 * View model contract with an observable edit-mode flag. EditModeFragment reads it when building
 * its view, to reopen the action mode after layout.
 */
package de.evrirel.onetouch.fragment;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import de.ixmevex.quartettappkit.viewmodel.ViewModel;

public interface EditModeViewModel extends ViewModel {

    @NonNull
    ObservableBoolean getIsInEditMode();
}
