/*
 * Holds the three groups of pending local changes that getChanges produces: added, updated and
 * deleted records. The getters return the internal lists themselves, so any change a caller makes
 * to them is shared with every other holder.
 */
package de.ixmevex.audimapsdatabase;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

class LocalChanges<ItemType extends Record> {

    @NonNull
    private final List<ItemType> addedItems = new ArrayList<>();

    @NonNull
    private final List<ItemType> updatedItems = new ArrayList<>();

    @NonNull
    private final List<ItemType> deletedItems = new ArrayList<>();

    /**
     * addAll copies the elements, so later changes to the argument collections do not affect these
     * lists.
     */
    LocalChanges(@NonNull Collection<ItemType> added, @NonNull Collection<ItemType> updated, @NonNull Collection<ItemType> deleted) {
        addedItems.addAll(added);
        updatedItems.addAll(updated);
        deletedItems.addAll(deleted);
    }

    @NonNull
    public List<ItemType> getAddedItems() {
        return addedItems;
    }

    @NonNull
    public List<ItemType> getUpdatedItems() {
        return updatedItems;
    }

    @NonNull
    public List<ItemType> getDeletedItems() {
        return deletedItems;
    }
}
