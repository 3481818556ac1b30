/*
 * Accepts every item whatever the filter text, so an adapter using it never hides items of its
 * main type by filtering.
 */
package de.evrirel.onetouch.fragment;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

public class EmptyFilter<T> implements EditableListAdapter.Filter<T> {
    @Override
    public boolean filter(@NonNull T currentItem, @Nullable String filterText) {
        return true;
    }
}
