/*
 * Immutable snapshot of one browse page: title, optional back title, item list, category flag,
 * node type, search-history flag, item-of-interest count and jump index. createListResponse reads
 * it to build the list header and items.
 */
package de.ixmevex.rhmi.amazonmusic;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

class Navigation {

    @NonNull
    private final String title;

    @Nullable
    private final String backTitle;

    private final boolean onlyCategories;

    @NonNull
    private final List<Item> items;

    /**
     * createListResponse sends this only when it is greater than zero.
     */
    private final int numItemsOfInterest;

    /**
     * The values "search" and "root" make createListResponse drop the back title and back action.
     */
    @NonNull
    private final String nodeType;

    private final boolean useSearchHistory;

    /**
     * A negative value means no jump target and is sent as null; 0 and above are sent as
     * jumpToIndex.
     */
    private final int index;

    Navigation(@NonNull String title,
               @Nullable String backTitle,
               boolean onlyCategories, @NonNull List<Item> items,
               int numItemsOfInterest,
               @NonNull String nodeType,
               boolean useSearchHistory,
               int index) {

        this.title = title;
        this.backTitle = backTitle;
        this.onlyCategories = onlyCategories;
        this.items = items;
        this.numItemsOfInterest = numItemsOfInterest;
        this.nodeType = nodeType;
        this.useSearchHistory = useSearchHistory;
        this.index = index;
    }

    @NonNull
    String getTitle() {
        return title;
    }

    boolean isOnlyCategories() {
        return onlyCategories;
    }

    @NonNull
    List<Item> getItems() {
        return items;
    }

    @Nullable
    String getBackTitle() {
        return backTitle;
    }

    int getNumItemsOfInterest() {
        return numItemsOfInterest;
    }

    @NonNull
    String getNodeType() {
        return nodeType;
    }

    boolean useSearchHistory() {
        return useSearchHistory;
    }

    int getIndex() {
        return index;
    }
}
