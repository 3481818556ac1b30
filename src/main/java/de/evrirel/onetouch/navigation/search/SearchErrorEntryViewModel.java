/*
 * Holds the title and subtitle of a section's error row, read once from string resources, and
 * passes a retry request to the owning section's retryLastSearch. Attaching and detaching a view
 * do nothing because this class registers no observers.
 */
package de.evrirel.onetouch.navigation.search;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class SearchErrorEntryViewModel extends DefaultObservableViewModel {
    @NonNull
    private final SearchCategoryViewModel sectionViewModel;
    @NonNull
    private final String errorTitle;
    @NonNull
    private final String errorSubtitle;

    SearchErrorEntryViewModel(@NonNull SearchCategoryViewModel sectionViewModel,
                              @StringRes int errorTitleRes,
                              @StringRes int errorSubtitleRes) {
        this.sectionViewModel = sectionViewModel;
        this.errorTitle = getString(errorTitleRes);
        this.errorSubtitle = getString(errorSubtitleRes);
    }

    @Override
    public void viewAttached() {

    }

    @Override
    public void viewDetached() {

    }

    /**
     * This delegates to the owning section, which resets the requesting state and clears this
     * error entry once the provider reports a new request.
     */
    void retry() {
        sectionViewModel.retryLastSearch();
    }

    @NonNull
    public String getTitle() {
        return errorTitle;
    }

    @NonNull
    public String getSubTitle() {
        return errorSubtitle;
    }
}
