/*
 * View model for a loading row in the search list. It resolves its string resource once at
 * construction and exposes the text; attaching and detaching a view do nothing.
 */
package de.evrirel.onetouch.navigation.search;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class SearchLoadingEntryViewModel extends DefaultObservableViewModel {
    @NonNull
    private final String loadingText;

    SearchLoadingEntryViewModel(@StringRes int loadingText) {
        super();
        // The text is resolved only here, so a later configuration change does not update it.
        this.loadingText = getString(loadingText);
    }

    @Override
    public void viewAttached() {
    }

    @Override
    public void viewDetached() {
    }

    @NonNull
    public String getLoadingText() {
        return loadingText;
    }
}
