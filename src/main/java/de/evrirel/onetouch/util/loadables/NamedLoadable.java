/*
 * Gives a simple loadable a fixed name. The name is used by the getter and by toString, which
 * prints "Loadable (name)" in place of the base state dump. Loading works as in the parent.
 */
package de.evrirel.onetouch.util.loadables;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class NamedLoadable<Result, Error extends Throwable> extends SimpleLoadableWithResult<Result, Error> {

    @NonNull
    private String name;

    public NamedLoadable(@NonNull String name, @Nullable Result initialValue, @NonNull LoadingHandler<Result, Error> loadingHandler) {
        super(initialValue, loadingHandler);
        this.name = name;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return String.format("Loadable (%s)", name);
    }
}
