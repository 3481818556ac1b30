/*
 * Holds a name and a value as two observable strings so that bound views pick up changes. The
 * constructor fills both; afterwards only the name has a setter, and the value changes through the
 * returned observable.
 */
package de.evrirel.onetouch.gem.details;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.ixmevex.quartettappkit.databinding.ObservableString;

public class GemDescriptionSetting {
    @NonNull
    private ObservableString name = new ObservableString();

    @NonNull
    private ObservableString value = new ObservableString();

    public GemDescriptionSetting(@NonNull final String name, @Nullable final String value) {
        this.name.set(name);
        this.value.set(value);
    }

    @NonNull
    public ObservableString getName() { return name; }

    public void setName(@NonNull final String name) { this.name.set(name); }

    @NonNull
    public ObservableString getValue() { return value; }
}
