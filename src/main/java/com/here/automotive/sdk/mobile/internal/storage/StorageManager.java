package com.here.automotive.sdk.mobile.internal.storage;

import android.content.Context;
import android.support.annotation.NonNull;

import com.here.automotive.sdk.mobile.AutomotiveSdk;

/**
 * Base class that sets up the storage and gives access to its {@link PlaceRouteDao}.
 */
public abstract class StorageManager<T extends PlaceRouteDao> {

    /**
     * Stays null until a subclass assigns it, typically during initialization.
     */
    protected T mDatabase;
    public abstract void initialize(@NonNull final Context context);
    public abstract boolean isReady();
    public abstract void initializeWithSettings(@NonNull final Context context, @NonNull final AutomotiveSdk.Settings settings);
    /**
     * Final so every subclass exposes the same field; callers should check isReady() first.
     */
    public final T getDatabase() {
        return mDatabase;
    }
    public abstract AutomotiveSdk.Settings getSettings();
}
