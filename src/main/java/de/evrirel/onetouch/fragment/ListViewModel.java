/*
 * Combines the ViewModel and EditModeViewModel contracts and adds getItems, a non-null
 * ObservableList of T.
 */
package de.evrirel.onetouch.fragment;

import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import de.ixmevex.quartettappkit.viewmodel.ViewModel;

public interface ListViewModel<T> extends ViewModel, EditModeViewModel {
    @NonNull
    ObservableList<T> getItems();
}
