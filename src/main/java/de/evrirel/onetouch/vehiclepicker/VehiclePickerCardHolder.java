/*
 * Wraps a fragment whose type extends OneTouchViewModelFragment, together with the instantiator
 * for that fragment type, by passing both unchanged to the FragmentHolder constructor, and adds no
 * behavior of its own.
 */
package de.evrirel.onetouch.vehiclepicker;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.fragment.FragmentHolder;
import de.evrirel.onetouch.fragment.FragmentInstantiator;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;

public class VehiclePickerCardHolder<FragmentT extends OneTouchViewModelFragment<?>> extends FragmentHolder<FragmentT> {

    // MARK: Creating
    public VehiclePickerCardHolder(@NonNull
                                       FragmentT fragment, @NonNull FragmentInstantiator<FragmentT> fragmentInstantiator) {
        super(fragment, fragmentInstantiator);
    }

}
