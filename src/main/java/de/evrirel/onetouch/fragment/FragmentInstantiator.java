package de.evrirel.onetouch.fragment;

import android.support.annotation.NonNull;

/**
 * A basic interface for instantiating fragments.
 * <p>
 * @param <FragmentClass> the class of the fragment which will be instantiated.
 */
public interface FragmentInstantiator<FragmentClass extends OneTouchViewModelFragment<?>> {
    /**
     * Sets up the given {@code fragment} for use.
     * <p>
     * @param fragment the fragment to set up.
     */
    void instantiateFragment(@NonNull FragmentClass fragment);

}
