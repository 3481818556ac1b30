/*
 * Groups items by whether they were fetched or sent and by new, updated or deleted, and maps each
 * failed Entry to its AudiMapsDatabaseException. The fetched lists and map are filled once in the
 * constructor, while the sent lists start empty and grow only through the package-private add
 * methods. Every getter returns the live list or map rather than a copy, so callers see later
 * additions.
 */
package de.ixmevex.audimapsdatabase;

import android.support.annotation.NonNull;

import de.ixmevex.audiconnector.profile.Entry;
import de.ixmevex.audimapsdatabase.exceptions.AudiMapsDatabaseException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class Changes<ItemType extends Record>
{
    @NonNull
    private final List<ItemType> fetchedNewItems = new ArrayList<>();

    @NonNull
    private final List<ItemType> fetchedUpdatedItems = new ArrayList<>();

    @NonNull
    private final List<ItemType> fetchedDeletedItems = new ArrayList<>();

    @NonNull
    private final Map<Entry, AudiMapsDatabaseException> fetchedErroneousEntries = new HashMap<>();

    /**
     * The sent lists are CopyOnWriteArrayList, so a caller can iterate a list from a getter while
     * an add method appends; each iteration walks the snapshot taken when it began.
     */
    @NonNull
    private final List<ItemType> sendNewItems = new CopyOnWriteArrayList<>();

    @NonNull
    private final List<ItemType> sendUpdatedItems = new CopyOnWriteArrayList<>();

    @NonNull
    private final List<ItemType> sendDeletedItems = new CopyOnWriteArrayList<>();

    Changes(@NonNull final Collection<ItemType> fetchedNewItems,
            @NonNull final Collection<ItemType> fetchedUpdatedItems,
            @NonNull final Collection<ItemType> fetchedDeletedItems,
            @NonNull final Map<Entry, AudiMapsDatabaseException> fetchedErroneousEntries)
    {
        // The constructor copies the contents of the arguments, so later changes to the passed
        // collections do not reach this object.
        this.fetchedNewItems.addAll(fetchedNewItems);
        this.fetchedUpdatedItems.addAll(fetchedUpdatedItems);
        this.fetchedDeletedItems.addAll(fetchedDeletedItems);
        this.fetchedErroneousEntries.putAll(fetchedErroneousEntries);
    }

    @NonNull
    public List<ItemType> getFetchedNewItems()
    {
        return fetchedNewItems;
    }

    @NonNull
    public List<ItemType> getFetchedUpdatedItems()
    {
        return fetchedUpdatedItems;
    }

    @NonNull
    public List<ItemType> getFetchedDeletedItems()
    {
        return fetchedDeletedItems;
    }

    @NonNull
    public Map<Entry, AudiMapsDatabaseException> getFetchedErroneousEntries()
    {
        return fetchedErroneousEntries;
    }

    @NonNull
    public List<ItemType> getSendNewItems()
    {
        return sendNewItems;
    }

    /**
     * synchronized locks on this instance, so add calls on one Changes object run one at a time,
     * while the getters take no lock.
     */
    synchronized void addSendNewItems(@NonNull final List<ItemType> newItems)
    {
        sendNewItems.addAll(newItems);

    }

    @NonNull
    public List<ItemType> getSendUpdatedItems()
    {
        return sendUpdatedItems;
    }

    synchronized void addSendUpdatedItems(@NonNull final List<ItemType> updatedItems)
    {
        sendUpdatedItems.addAll(updatedItems);

    }

    @NonNull
    public List<ItemType> getSendDeletedItems()
    {
        return sendDeletedItems;
    }

    /**
     * This method appends one item per call, whereas the other two add methods take a whole list.
     */
    synchronized void addSendDeletedItem(@NonNull final ItemType deletedItem)
    {
        sendDeletedItems.add(deletedItem);
    }
}
