/*
 * Shows a modal disclaimer screen that the user confirms with a button. Its content comes from a
 * data-bound layout fed by an EngineDisclaimerViewModel. The same view model supplies the toolbar
 * title. A tap on the confirmation button goes to the view model, which passes it on to its
 * delegate if one is set.
 */
package de.evrirel.onetouch.disclaimer;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentEngineDisclaimerBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;

public class EngineDisclaimerFragment extends ToolBarViewModelFragment<EngineDisclaimerViewModel>
{

    @NonNull
    public static EngineDisclaimerFragment newInstance(@NonNull EngineDisclaimerViewModel viewModel)
    {
        EngineDisclaimerFragment viewModelFragment = new EngineDisclaimerFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater,
                                       @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState)
    {
        // attachToParent is false because the base class places the returned content view itself.
        FragmentEngineDisclaimerBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_engine_disclaimer,
                container,
                false);
        binding.setDisclaimerViewModel(getViewModel());
        binding.buttonEngineDisclaimerConfirmationButton.setOnClickListener(
                new View.OnClickListener()
                {
                    @Override public void onClick(@NonNull View view)
                    {
                        // Confirmation is only forwarded here; any navigation after it is left to
                        // the view model's delegate.
                        getViewModel().disclaimerConfirmed();
                    }
                });

        return binding.getRoot();
    }

    /**
     * Always true, marking the disclaimer as a modal screen.
     */
    @Override public boolean isModal()
    {
        return true;
    }

    @Nullable
    @Override
    protected String getToolBarTitle()
    {
        return getViewModel().getDisclaimerTitle();
    }

    /**
     * Returns false, so this screen is never treated as the root of the back stack.
     */
    @Override protected boolean isBackStackRootFragment()
    {
        return false;
    }
}
