/*
 * Shows the GEM UI elements catalog screen under a toolbar titled from a string resource. It
 * inflates a data-bound layout whose dummy click listener does nothing. The screen uses an empty
 * view model and is not a back stack root.
 */
package de.evrirel.onetouch.gem.ui;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentGemUiElementsCatalogBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.viewmodel.EmptyViewModel;

public class UIElementsCatalogFragment extends ToolBarViewModelFragment<EmptyViewModel> {

    @NonNull
    public static UIElementsCatalogFragment newInstance() {
        UIElementsCatalogFragment fragment = new UIElementsCatalogFragment();
        // The view model is attached before the fragment is returned, so the base class never sees
        // this fragment without one.
        fragment.setViewModel(new EmptyViewModel());

        return fragment;
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.gem_ui_catalog_title);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        // Returning false marks this screen as pushed onto an existing stack rather than starting
        // one.
        return false;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentGemUiElementsCatalogBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_gem_ui_elements_catalog, container, false);
        // The layout binds a click handler, so it needs some listener; this one ignores every
        // click, so the catalog's controls react to taps without doing anything.
        binding.setDummyOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(@NonNull View v) {

                    }
                }
        );
        // The binding's root view is returned as content, and the base class places it under the
        // toolbar.
        return binding.getRoot();
    }
}
