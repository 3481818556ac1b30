package de.evrirel.onetouch.remoteauxiliaryheating;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRahQuickstartstopWrapperBinding;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;

/**
 * A fragment containing two fragments for the quick start and quick stop functionality.
 */
public class RAHQuickstartstopWrapperFragment extends ViewModelFragment<RAHViewModel> {
    // region Construction

    /**
     * Creates a new instance of {@link RAHQuickstartstopWrapperFragment} with the specified {@link
     * RAHViewModel}.
     *
     * @param viewModel The {@link RAHViewModel} to use
     *
     * @return A new, initialized instance of {@link RAHQuickstartstopWrapperFragment}
     */
    @NonNull
    public static RAHQuickstartstopWrapperFragment newInstance(@NonNull RAHViewModel viewModel) {
        // The view model is handed over directly rather than through arguments, so it must be set
        // before the fragment is attached.
        RAHQuickstartstopWrapperFragment viewModelFragment = new RAHQuickstartstopWrapperFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }
    // endregion Construction

    // region Fragment life cycle
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false; the fragment framework adds the returned root to the
        // container itself.
        FragmentRahQuickstartstopWrapperBinding binding = DataBindingUtil.inflate(
                inflater,
                R.layout.fragment_rah_quickstartstop_wrapper,
                container,
                false);
        // The wrapper layout binds only the shared view model; each child fragment binds its own
        // part.
        binding.setRahViewModel(getViewModel());

        // inits the quickstart fragment and the quickstop fragment
        final FragmentManager fragmentManager = getChildFragmentManager();
        final FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        // After the fragment is recreated, the child fragment manager already holds restored
        // children, so a child is added only when its container is still empty. Adding it
        // unconditionally would stack duplicates.
        if (fragmentManager.findFragmentById(R.id.frameLayout_rah_quickstart_container) == null) {
            RAHQuickstartFragment quickstartFragment = RAHQuickstartFragment.newInstance(getViewModel());
            // The listener is passed down so the child can open further screens through the same
            // listener the wrapper holds.
            quickstartFragment.setShowFragmentListener(getShowFragmentListener());
            fragmentTransaction.add(R.id.frameLayout_rah_quickstart_container, quickstartFragment);
        }

        if (fragmentManager.findFragmentById(R.id.frameLayout_rah_quickstop_container) == null) {
            RAHQuickstopFragment quickstopFragment = RAHQuickstopFragment.newInstance(getViewModel());
            quickstopFragment.setShowFragmentListener(getShowFragmentListener());
            fragmentTransaction.add(R.id.frameLayout_rah_quickstop_container, quickstopFragment);
        }

        // Both additions go into one commit, so either child or both appear together. An empty
        // transaction is committed too when both already exist.
        fragmentTransaction.commit();

        return binding.getRoot();
    }
    // endregion Fragment life cycle
}
