/*
 * Base view model for a detail screen that shows a list of settings and tracks which one is
 * selected. Subclasses supply the list and react to a changed selection. selectSetting handles a
 * tap on a list position, while setSelectedSetting seeds an initial choice without firing the
 * callback.
 */
package de.evrirel.onetouch.gem.details;

import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.List;

public abstract class GemSettingDetailsViewModel<T extends GemDetailSetting>
        extends DefaultObservableViewModel<GemSettingDetailsViewModel.Observer> {

    @NonNull
    private final String title;

    @NonNull
    private final ObservableString note = new ObservableString();

    @NonNull
    private final ObservableField<T> selectedSetting = new ObservableField<>();

    protected GemSettingDetailsViewModel(@StringRes final int titleResId, @StringRes final int noteResId) {
        title = getString(titleResId);
        // A note resource id of 0 is never a valid resource, so it means no note and the note
        // stays unset.
        if (noteResId != 0) {
            this.note.set(getString(noteResId));
        }
    }

    @NonNull
    public ObservableString getNote() { return note; }

    @NonNull
    public ObservableField<T> getSelectedSetting() { return selectedSetting; }

    @NonNull
    public String getTitle() { return title; }

    @NonNull
    public abstract List<T> getSettingItems();

    public interface Observer {}

    public void selectSetting(final int position) {
        T selectedSetting = getSettingItems().get(position);
        // Tapping the entry that already equals the current selection does nothing, so
        // onSettingSelected runs only on a real change. The position must lie within the list
        // returned by getSettingItems.
        if (!selectedSetting.equals(this.selectedSetting.get())) {
            this.selectedSetting.set(selectedSetting);
            onSettingSelected(selectedSetting);
        }
    }

    /**
     * Changes the selection without calling onSettingSelected, for subclasses restoring a stored
     * choice during setup.
     */
    protected void setSelectedSetting(@NonNull final T setting) { selectedSetting.set(setting); }

    protected abstract void onSettingSelected(@NonNull final T selectedSetting);

    @Override
    public void viewAttached() {}

    @Override
    public void viewDetached() {}
}
