/*
 * Provides the toolbar screen for timer climate settings. It embeds an RPCSettingsFragment, which
 * shares this fragment's view model, into a container of a plain inflated layout. The child is
 * looked up by a tag from FragmentTagProvider and created only when missing, so recreating the
 * content view reuses the restored child instead of adding another. The screen is not a back-stack
 * root.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.ixmevex.quartettappkit.fragment.FragmentTagProvider;

public class RPCTimerSettingsFragment extends ToolBarViewModelFragment<RPCTimerSettingsViewModel> {
    @NonNull
    public static RPCTimerSettingsFragment newInstance(@NonNull final RPCTimerSettingsViewModel viewModel) {
        RPCTimerSettingsFragment fragment = new RPCTimerSettingsFragment();
        fragment.setViewModel(viewModel);
        return fragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_rpc_timer_settings, container, false);

        FragmentManager fragmentManager = getChildFragmentManager();

        String fragmentTag = FragmentTagProvider.getFragmentTag(RPCSettingsFragment.class);

        // The tag passed to add below is the same one searched for here, which is what lets a
        // restored child be found.
        RPCSettingsFragment foundRpcSettingsFragment = (RPCSettingsFragment) fragmentManager.findFragmentByTag(fragmentTag);

        if (foundRpcSettingsFragment == null) {
            RPCSettingsFragment newRpcTimerSettingsFragment = RPCSettingsFragment.newInstance(getViewModel());
            // Hands the child the same show-fragment listener that this fragment was given.
            newRpcTimerSettingsFragment.setShowFragmentListener(getShowFragmentListener());

            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frameLayout_rpc_timer_settings_container, newRpcTimerSettingsFragment, fragmentTag);
            fragmentTransaction.commit();
        }

        return root;
    }

    @Override
    @Nullable
    protected String getToolBarTitle() {
        return getString(R.string.rpc_timers_settings_screen_navigation_bar_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }
}
