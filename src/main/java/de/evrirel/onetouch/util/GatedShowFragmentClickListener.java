package de.evrirel.onetouch.util;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.UUID;

import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;

/**
 * Shows the fragment of {@link #getFragmentToShow()} on click. Every fragment shown by one
 * listener carries the listener's transaction id, so the root fragment ignores a repeated click
 * (a double click) until the shown fragment was left again.
 */
public abstract class GatedShowFragmentClickListener implements View.OnClickListener {

    /** The argument key the root fragment reads, RootFragment.KEY_TRANSACTION_ID. */
    private static final String KEY_TRANSACTION_ID = "TRANSACTION_ID";

    @Nullable
    private final OneTouchShowFragmentListener showFragmentListener;
    private final boolean replaceFragment;
    /**
     * Fixed per listener instance: every click through one listener carries the same id, while a
     * new listener instance gets a new one.
     */
    @NonNull
    private final String transactionId = UUID.randomUUID().toString();

    public GatedShowFragmentClickListener(@Nullable OneTouchShowFragmentListener showFragmentListener, boolean replaceFragment) {
        this.showFragmentListener = showFragmentListener;
        this.replaceFragment = replaceFragment;
    }

    @NonNull
    public abstract Fragment getFragmentToShow();

    @Override
    public void onClick(@NonNull View view) {
        // Without a show-fragment listener the click does nothing and getFragmentToShow is not
        // called.
        if (showFragmentListener == null) {
            return;
        }
        // Should return a fragment that is not yet added, since its arguments are set below;
        // arguments it already carries are kept.
        Fragment fragment = getFragmentToShow();
        Bundle arguments = fragment.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putString(KEY_TRANSACTION_ID, transactionId);
        fragment.setArguments(arguments);
        // The root's listener does not use the showing fragment, which a click listener has not.
        showFragmentListener.showFragment(null, fragment, replaceFragment);
    }
}
