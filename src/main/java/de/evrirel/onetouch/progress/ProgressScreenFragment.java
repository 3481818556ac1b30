/*
 * Shows a full-screen progress screen bound to a ProgressScreenViewModel that is supplied through
 * newInstance, and reports back presses as handled while it is displayed.
 */
package de.evrirel.onetouch.progress;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentProgressScreenBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;

/**
 * UI for showing a full-screen progress indicator and text.
 */
public class ProgressScreenFragment extends OneTouchViewModelFragment<ProgressScreenViewModel> {
    @NonNull
    public static ProgressScreenFragment newInstance(@NonNull ProgressScreenViewModel viewModel) {
        ProgressScreenFragment instance = new ProgressScreenFragment();
        instance.setViewModel(viewModel);

        return instance;
    }

    @Nullable
    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflates with attachToRoot false because the fragment manager adds the returned root
        // view to the container itself.
        FragmentProgressScreenBinding binding = DataBindingUtil
                .inflate(inflater, R.layout.fragment_progress_screen, container, false);

        // Binding the view model lets the layout's binding expressions read the progress text and
        // follow later changes to it.
        binding.setProgressScreenViewModel(getViewModel());

        return binding.getRoot();
    }

    @Override
    public boolean onHandleBackPress() {
        // Block the back press
        return true;
    }
}
