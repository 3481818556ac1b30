/*
 * A selectable list entry made of an observable name and an observable selected flag. Equality and
 * hash code are built from those two fields, so a detail view model can tell whether a tapped
 * entry is already the selected one.
 */
package de.evrirel.onetouch.gem.details;

import android.databinding.ObservableBoolean;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.quartettappkit.databinding.ObservableString;

public class GemDetailSetting {
    @NonNull
    private ObservableString name = new ObservableString();

    @NonNull
    private ObservableBoolean selected = new ObservableBoolean();

    @NonNull
    public ObservableString getName() { return name; }

    public void setName(@NonNull final String name) { this.name.set(name); }

    @NonNull
    public ObservableBoolean isSelected() { return selected; }

    public void setSelected(final boolean selected) { this.selected.set(selected); }

    @Override
    public boolean equals(@Nullable final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        GemDetailSetting that = (GemDetailSetting) o;

        // Equality delegates to the equals of the two observable holders, checking name first and
        // then the flag.
        if (!name.equals(that.name)) return false;
        return selected.equals(that.selected);

    }

    @Override
    public int hashCode() {
        int result = name.hashCode();
        // Combines the hashes of the same two fields equals compares, using the usual 31
        // multiplier, so equal entries hash alike.
        result = 31 * result + selected.hashCode();
        return result;
    }
}
