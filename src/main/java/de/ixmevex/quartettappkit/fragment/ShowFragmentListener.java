/*
 * Navigation contract that a ViewModelFragment calls for showing, replacing and removing
 * fragments, for handling the back stack and for a progress screen. The fragment passes itself as
 * the first argument of each show method. When no listener is set, the fragment's wrappers do
 * nothing and isFragmentShown reports false.
 */
package de.ixmevex.quartettappkit.fragment;

import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.view.View;

import java.util.List;

public interface ShowFragmentListener {
    void clearBackStack();

    void clearBackStack(@NonNull String clearUntilFragmentWithTag);

    void hideProgressScreen(boolean hideImmediately);

    boolean isFragmentShown(@NonNull Class<? extends Fragment> fragmentClass);

    void popBackStack();

    void removeFragment(@NonNull Fragment fragment);

    void showFragment(@NonNull ViewModelFragment<?> viewModelFragment, @NonNull Fragment fragment);

    void showFragment(@NonNull ViewModelFragment<?> viewModelFragment, @NonNull Fragment fragment, boolean replaceFragment);

    void showFragmentWithSharedElementTransition(@NonNull ViewModelFragment<?> viewModelFragment, @NonNull Fragment fragment, @NonNull List<View> sharedViews);

    void showFragmentWithoutAddingToBackStack(@NonNull ViewModelFragment<?> viewModelFragment, @NonNull Fragment fragment);

    void showProgressScreen(@NonNull String progressText);
}
