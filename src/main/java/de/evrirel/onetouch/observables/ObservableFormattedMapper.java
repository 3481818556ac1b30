package de.evrirel.onetouch.observables;

import android.databinding.Observable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.util.loadables.LoadableWithResult;

/**
 * Holds a Transformer that is transforming a given T into a String and a LoadableWithResult on
 * T. Whenever the given LoadableWithResult has changed its value the new value is taken over and
 * formatted by the Transformer.
 */

public class ObservableFormattedMapper<T> extends ObservableFormattedValue<T> {

    @NonNull
    private final Transformer<T> transformer;
    @NonNull
    private final LoadableWithResult<T, ?> loadableWithResult;

    public ObservableFormattedMapper(@NonNull final LoadableWithResult<T, ?> loadableWithResult, @NonNull Transformer<T> transformer) {
        this.loadableWithResult = loadableWithResult;
        this.transformer = transformer;
        // Registered before the first set so that no change between reading the loadable and
        // registering is lost; every later change re-reads the whole value.
        this.loadableWithResult.addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
            @Override
            public void onPropertyChanged(Observable sender, int propertyId) {
                set(loadableWithResult.get());
            }
        });
        set(loadableWithResult.get());
    }

    @Override
    @Nullable
    protected String formatValue(@Nullable T value) {
        // The transformer is also called with null (no result yet), so it must handle a null
        // input.
        return transformer.transform(value);
    }

    public interface Transformer<T> {
        @Nullable
        String transform(@Nullable T inputValue);
    }
}
