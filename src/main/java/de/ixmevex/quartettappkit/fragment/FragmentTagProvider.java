/*
 * Derives a fragment tag from the fully qualified class name, so all instances of one fragment
 * class share the same tag.
 */
package de.ixmevex.quartettappkit.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

public class FragmentTagProvider {
    private FragmentTagProvider() {
    }

    @NonNull
    public static String getFragmentTag(@NonNull Fragment fragment) {
        return getFragmentTag(fragment.getClass());
    }

    @NonNull
    public static String getFragmentTag(@NonNull Class<? extends Fragment> fragmentClass) {
        return fragmentClass.getName();
    }
}
