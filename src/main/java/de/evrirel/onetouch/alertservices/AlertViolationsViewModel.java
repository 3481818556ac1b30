/*
 * Backs a violation list that can switch into edit mode. It holds its own observable list filled
 * from the given items, and hands read and delete actions to the parent alerts view model.
 * Deleting removes the items from the local list first and then reports the same collection to the
 * parent.
 */
package de.evrirel.onetouch.alertservices;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableList;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.fragment.ListViewModel;
import de.evrirel.onetouch.observables.ObservableArrayList;
import de.ixmevex.quartettappkit.viewmodel.DefaultViewModel;

import java.util.Collection;
import java.util.List;

public class AlertViolationsViewModel<ViolationViewModel extends AlertViolationViewModel> extends DefaultViewModel implements ListViewModel<ViolationViewModel> {

    @NonNull
    private final ObservableList<ViolationViewModel> violationViewModels = new ObservableArrayList<>();

    @NonNull
    private final ObservableBoolean isInEditMode = new ObservableBoolean();

    @NonNull
    private final AlertsViewModel<?, ViolationViewModel> alertViewModel;

    private final boolean isDeleteAllowed;

    public AlertViolationsViewModel(@NonNull AlertsViewModel<?, ViolationViewModel> alertViewModel, @NonNull List<ViolationViewModel> violationViewModels, boolean isDeleteAllowed) {
        this.violationViewModels.addAll(violationViewModels);
        this.alertViewModel = alertViewModel;
        this.isDeleteAllowed = isDeleteAllowed;
    }

    @Override
    @NonNull
    public ObservableList<ViolationViewModel> getItems() {
        return violationViewModels;
    }

    @NonNull
    @Override
    public ObservableBoolean getIsInEditMode() {
        return isInEditMode;
    }

    void markAllViolationsRead() {
        alertViewModel.markAllViolationsRead();
    }

    void itemsDeleted(@NonNull Collection<ViolationViewModel> deletedItems) {
        // The local list changes before the parent hears about the deletion, and the parent
        // receives the exact collection that was removed.
        violationViewModels.removeAll(deletedItems);
        alertViewModel.violationItemsDeleted(deletedItems);
    }

    /**
     * Fixed at construction, so whether deleting is allowed stays the same for this view model's
     * whole life.
     */
    boolean isDeleteAllowed() {
        return isDeleteAllowed;
    }
}
