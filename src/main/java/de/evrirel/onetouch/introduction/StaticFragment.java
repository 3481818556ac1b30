/*
 * Fragment that only inflates the layout resource ID stored in its argument bundle, with an empty
 * view model, and holds no other state.
 */
package de.evrirel.onetouch.introduction;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.viewmodel.EmptyViewModel;

public class StaticFragment extends OneTouchViewModelFragment<EmptyViewModel> {

    /**
     * Argument key; the layout ID lives in the arguments, so a recreated fragment can still
     * inflate the same page.
     */
    private static final String LAYOUT_ID = "layout_id";

    @NonNull
    public static StaticFragment newInstance(@LayoutRes int layoutId) {
        StaticFragment staticFragment = new StaticFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(LAYOUT_ID, layoutId);
        staticFragment.setArguments(bundle);
        staticFragment.setViewModel(new EmptyViewModel());

        return staticFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        View inflatedView = null;

        Bundle arguments = getArguments();
        // Without arguments no view is created and null is returned; a missing key would read as
        // 0.
        if (arguments != null) {
            int layoutId = arguments.getInt(LAYOUT_ID);
            inflatedView = inflater.inflate(layoutId, container, false);
        }

        return inflatedView;
    }
}
