package de.evrirel.onetouch.fragment;

import android.support.annotation.NonNull;

/**
 * A basic holder class for an {@link OneTouchViewModelFragment} together with the {@link FragmentInstantiator} used to set it up.
 * <p>
 * @param <T> the type of fragment which is being held.
 */
public class FragmentHolder<T extends OneTouchViewModelFragment<?>> {
    /**
     * The instance of the held fragment.
     */
    @NonNull
    private T fragment;

    /**
     * The held fragment can be replaced through setFragment. The instantiator stays fixed for the
     * life of this holder.
     */
    @NonNull
    private FragmentInstantiator<T> fragmentInstantiator;

    /**
     * Create a new holder for a fragment and an associated fragment instantiator.
     * <p>
     * @param fragment the fragment which is being held.
     * @param fragmentInstantiator the fragment instantiator which sets up the {@code fragment}.
     */
    public FragmentHolder(@NonNull T fragment, @NonNull FragmentInstantiator<T> fragmentInstantiator) {
        this.fragment = fragment;
        this.fragmentInstantiator = fragmentInstantiator;
    }

    /**
     * Lets the instantiator set up the held fragment and returns it.
     */
    @NonNull
    public T instantiateFragment() {
        // The same held instance is set up and returned on every call, and it is not recreated. If
        // setFragment was called before, the new fragment is the one set up.
        fragmentInstantiator.instantiateFragment(fragment);
        return fragment;
    }

    @NonNull
    public T getFragment() {
        return fragment;
    }

    public void setFragment(@NonNull T fragment) {
        this.fragment = fragment;
    }
}
