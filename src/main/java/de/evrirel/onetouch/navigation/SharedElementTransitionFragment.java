package de.evrirel.onetouch.navigation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentTransaction;

/**
 * A navigation overlay fragment whose views take part in the shared element transition when it is
 * replaced by another overlay.
 */
public interface SharedElementTransitionFragment {

    /**
     * Adds this fragment's shared elements to the transaction that replaces it.
     */
    void addSharedElements(@NonNull Context context, @NonNull FragmentTransaction fragmentTransaction);
}
