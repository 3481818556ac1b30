/*
 * Runs a modal search screen that slides in over the previous one and closes itself once a result
 * is picked. The factory stores the view model on the instance and puts a pop-back-stack flag in
 * the arguments bundle, which onCreate reads back. The fragment listens to the view model only
 * while its view exists, from onViewCreated to onDestroyView. Back presses and selections both go
 * through viewModel.closeSearch(). When the observer receives closeSearch, it hides the keyboard
 * and pops the back stack if the flag allows.
 */
package de.evrirel.onetouch.navigation.search.easysearch;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentEasySearchBinding;
import de.evrirel.onetouch.fragment.AnimatedFragment;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.search.SearchFragment;
import de.evrirel.onetouch.navigation.search.SearchViewModel;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.ixmevex.logger.L;

public class EasySearchFragment extends SearchFragment<EasySearchViewModel> implements AnimatedFragment {
    /**
     * Bundle key under which newInstance stores the pop-back-stack flag and onCreate reads it.
     */
    private static final String SHOULD_POP_BACK_STACK = "SHOULD_POP_BACK_STACK";
    @NonNull private final SearchObserver searchObserver = new SearchObserver();
    /**
     * Starts true so that a fragment without arguments, or with a bundle lacking the key, still
     * pops itself when the search closes.
     */
    private boolean shouldPopBackStack = true;

    @NonNull
    public static EasySearchFragment newInstance(@NonNull final EasySearchViewModel searchViewModel) {
        // Uses true, so the fragment removes itself from the back stack on close.
        return newInstance(searchViewModel, true);
    }

    @NonNull
    public static EasySearchFragment newInstance(@NonNull final EasySearchViewModel searchViewModel, final boolean shouldPopBackStack) {
        final EasySearchFragment searchFragment = new EasySearchFragment();

        searchFragment.setViewModel(searchViewModel);

        // The flag travels in the arguments bundle, which Android keeps when it recreates a
        // fragment, while the view model is only set on this instance.
        final Bundle bundle = new Bundle();

        bundle.putBoolean(SHOULD_POP_BACK_STACK, shouldPopBackStack);

        searchFragment.setArguments(bundle);

        return searchFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Bundle arguments = getArguments();

        if (arguments != null) {
            // The fallback of true matches the field's initial value, so a missing key changes
            // nothing.
            shouldPopBackStack = arguments.getBoolean(SHOULD_POP_BACK_STACK, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final FragmentEasySearchBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_easy_search, container, false);

        initHeader(binding.linearLayoutFragmentEasySearchSearchBar,
                binding.imageButtonFragmentEasySearchCancel,
                binding.editTextFragmentEasySearchSearchTerm);
        initRecyclerView(binding.recyclerViewFragmentEasySearchResults);

        // The hint comes from the string resource the view model was built with.
        binding.editTextFragmentEasySearchSearchTerm.setHint(viewModel.getTitleRes());

        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Removed again in onDestroyView before super runs, so observer callbacks only arrive
        // while the view exists.
        viewModel.addObserver(searchObserver);
    }

    @Override
    public void onDestroyView() {
        viewModel.removeObserver(searchObserver);

        super.onDestroyView();
    }

    @Override
    public boolean isModal() {
        return true;
    }

    @Override
    public boolean shouldSlideIn() {
        return true;
    }

    @Override
    public boolean onHandleBackPress() {
        // The back press is always consumed; closing is left to the view model rather than done
        // here.
        viewModel.closeSearch();

        return true;
    }

    private class SearchObserver extends SearchViewModel.Observer {
        @Override
        public void closeSearch() {
            KeyboardUtil.hideKeyboard(EasySearchFragment.this);
            // When the flag is false, only the keyboard is hidden and the fragment stays on the
            // back stack.
            if (shouldPopBackStack) {
                popBackStack();
            }
        }

        @Override
        public void onItemSelected(@NonNull final POIViewModel poiViewModel) {
            L.d("onItemSelected() called with: poiViewModel = [%s]", poiViewModel);

            // Any selection ends the search.
            viewModel.closeSearch();
        }
    }
}
