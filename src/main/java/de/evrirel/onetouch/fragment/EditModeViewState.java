/*
 * Per-item UI state for an editable list. It pairs one fixed item with observable flags for edit
 * mode, selectability, selection, renaming and dragging, plus observable rename and filter text
 * for data binding. Selection changes reach the caller through the callback that the constructor
 * attaches. At the start, items are selectable, unselected, not renaming and not in edit mode;
 * dragging is set by the constructor.
 */
package de.evrirel.onetouch.fragment;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;

import de.ixmevex.quartettappkit.databinding.ObservableString;

public class EditModeViewState<T> {

    @NonNull
    private final ObservableBoolean isEditModeEnabled = new ObservableBoolean(false);
    /**
     * The only flag that starts true; it defaults to selectable.
     */
    @NonNull
    private final ObservableBoolean isSelectable = new ObservableBoolean(true);
    @NonNull
    private final ObservableBoolean isSelected = new ObservableBoolean(false);

    @NonNull
    private final ObservableBoolean isRenamingEnabled = new ObservableBoolean(false);
    @NonNull
    private final ObservableString renamedText = new ObservableString();

    @NonNull
    private final ObservableString filterText = new ObservableString();

    @NonNull
    private final ObservableBoolean isDragEnabled = new ObservableBoolean(false);

    @NonNull
    private final T item;

    /**
     * The callback is added only to isSelected, so it reports selection changes and none of the
     * other flags.
     */
    protected EditModeViewState(@NonNull T item,
                                @NonNull Observable.OnPropertyChangedCallback itemSelectedCallback,
                                boolean isDragEnabled) {
        this.item = item;
        isSelected.addOnPropertyChangedCallback(itemSelectedCallback);
        this.isDragEnabled.set(isDragEnabled);
    }

    @NonNull
    public ObservableBoolean getIsEditModeEnabled() {
        return isEditModeEnabled;
    }

    @NonNull
    public ObservableBoolean getIsDragEnabled() {
        return isDragEnabled;
    }

    @NonNull
    public ObservableBoolean getIsSelected() {
        return isSelected;
    }

    @NonNull
    public ObservableBoolean getIsSelectable() {
        return isSelectable;
    }

    @NonNull
    public ObservableBoolean getIsRenamingEnabled() {
        return isRenamingEnabled;
    }

    @NonNull
    public T getItem() {
        return item;
    }

    @NonNull
    public ObservableString getFilterText() {
        return filterText;
    }

    @NonNull
    public ObservableString getRenamedText() {
        return renamedText;
    }

    /**
     * ObservableBoolean notifies only when the value actually changes; flipping always changes it,
     * so every call fires the selection callback.
     */
    public void toggleSelected() {
        isSelected.set(!isSelected.get());
    }
}
