/*
 * Tracks which search categories returned no results and which lack permissions. Each group is
 * kept as a set plus a formatted enumeration string for binding. Every add or remove refreshes the
 * matching text at once. Observers are notified only when the footer switches between having
 * entries and being empty. Titles are pluralised by the size of their set.
 */
package de.evrirel.onetouch.navigation.search;

import android.support.annotation.NonNull;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.formatter.StringFormatter;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.HashSet;
import java.util.Set;

public class SearchResultFooterViewModel extends DefaultObservableViewModel<SearchResultFooterViewModel.Observer> {
    /**
     * A set, so adding the same category id twice has no effect; the enumeration follows HashSet
     * iteration order.
     */
    @NonNull
    private final Set<String> noResultCategories = new HashSet<>();
    @NonNull
    private final Set<String> noPermissionCategories = new HashSet<>();

    @NonNull
    private ObservableString formattedCategories = new ObservableString();
    @NonNull
    private ObservableString formattedPermissionText = new ObservableString();

    /**
     * Both strings start empty so bound views show blank text rather than null.
     */
    SearchResultFooterViewModel() {
        formattedCategories.set("");
        formattedPermissionText.set("");
    }

    @Override
    public void viewAttached() {
    }

    @Override
    public void viewDetached() {
    }

    void addCategoryToNoResults(@NonNull String categoryId) {
        L.d("addCategoryToNoResults() called with: category = [%s]", categoryId);
        // Snapshot taken before the change so the empty/non-empty transition can be detected
        // afterwards.
        boolean hasFooterEntriesBefore = hasFooterEntries();
        noResultCategories.add(categoryId);
        // The text is rebuilt on every call, even when the id was already present.
        formattedCategories.set(StringFormatter.formatToEnumerationAnd(getApplicationContext(), noResultCategories));
        // Trace: the first category on an empty footer goes from false to true and notifies; a
        // second one stays true, so only the text binding updates.
        if (hasFooterEntriesBefore != hasFooterEntries()) {
            notifyFooterChanged();
        }
    }

    void removeNoResultsCategory(@NonNull String categoryId) {
        L.d("removeNoResultsCategory() called with: category = [%s]", categoryId);
        boolean hasFooterEntriesBefore = hasFooterEntries();
        // Removing an id that is not present leaves the set unchanged and sends no notification.
        noResultCategories.remove(categoryId);
        formattedCategories.set(StringFormatter.formatToEnumerationAnd(getApplicationContext(), noResultCategories));

        if (hasFooterEntriesBefore != hasFooterEntries()) {
            notifyFooterChanged();
        }
    }

    void addMissingPermissionCategoryTo(@NonNull String categoryId) {
        L.d("addMissingPermissionCategoryTo() called with: category = [%s]", categoryId);
        // Either set counts toward having entries, so adding a permission category while no-result
        // categories exist does not notify.
        boolean hasFooterEntriesBefore = hasFooterEntries();
        noPermissionCategories.add(categoryId);
        formattedPermissionText.set(StringFormatter.formatToEnumerationAnd(getApplicationContext(), noPermissionCategories));
        if (hasFooterEntriesBefore != hasFooterEntries()) {
            notifyFooterChanged();
        }
    }

    void removeMissingPermissionCategory(@NonNull String categoryId) {
        L.d("removeMissingPermissionCategory() called with: category = [%s]", categoryId);
        boolean hasFooterEntriesBefore = hasFooterEntries();
        noPermissionCategories.remove(categoryId);
        formattedPermissionText.set(StringFormatter.formatToEnumerationAnd(getApplicationContext(), noPermissionCategories));
        if (hasFooterEntriesBefore != hasFooterEntries()) {
            notifyFooterChanged();
        }
    }

    /**
     * The footer passes itself so observers can read its titles and texts.
     */
    private void notifyFooterChanged() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.onFooterChanged(SearchResultFooterViewModel.this);
            }
        });
    }

    @NonNull
    public ObservableString getNoResultCategories() {
        return formattedCategories;
    }

    @NonNull
    public String getNoResultsTitle() {
        // Computed on each call and not observable; a size of 1 picks the singular form, 3 the
        // plural form per locale rules.
        return getApplicationContext().getResources().getQuantityString(R.plurals.navigationsearch_footer_no_results_title, noResultCategories.size());
    }

    @NonNull
    public String getNoPermissionsTitle() {
        return getApplicationContext().getResources().getQuantityString(R.plurals.navigationsearch_footer_no_permission_title, noPermissionCategories.size());
    }

    @NonNull
    public ObservableString getPermissionsCategories() {
        return formattedPermissionText;
    }

    /**
     * True when either set is non-empty; this drives all change notifications.
     */
    boolean hasFooterEntries() {
        return !noResultCategories.isEmpty() || !noPermissionCategories.isEmpty();
    }

    /**
     * onFooterChanged fires only when the footer becomes empty or stops being empty.
     */
    public interface Observer {
        void onFooterChanged(@NonNull SearchResultFooterViewModel footer);
    }
}
