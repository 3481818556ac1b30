/*
 * An editable RecyclerView adapter that orders DateListEntry items by timestamp and groups them
 * under sticky Today, Yesterday and Older section headers. The EditableListAdapter base holds the
 * items and the edit mode. This class supplies the comparator, item identity, header views and
 * header ids. Subclasses supply the data layout and its view holder. A flag is recomputed after
 * each item-list change and after deletions; when no entry is from today or yesterday, every
 * position gets Header.NONE, whose title is empty, instead of a single Older section. getItemCount
 * limits the rows to getMaxEntryCount.
 */
package de.evrirel.onetouch.fragment;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.listener.OnBackPressedListener;
import de.evrirel.onetouch.recyclerview.sections.SectionsUtil;
import de.ixmevex.utility.util.Timestamp;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

public abstract class DateListAdapter<T extends DateListEntry, ItemViewHolder extends BindableViewHolder<T>> extends EditableListAdapter<T, ItemViewHolder> implements StickyHeaderAdapter<DateListAdapter.HeaderViewHolder> {
    @NonNull
    private final Context context;
    /**
     * Starts false, so headers are computed per item until the first list update or deletion runs
     * the scan.
     */
    private boolean onlyOlderHeadersArePresent = false;

    public DateListAdapter(@NonNull Context context, @NonNull Class<T> classType,
                           @NonNull RecyclerView dataRecyclerView) {
        super(classType, dataRecyclerView, new EmptyFilter(), false);
        this.context = context;
    }

    protected DateListAdapter(@NonNull Context context,
                              @NonNull Class<T> classType,
                              @NonNull EditModeFragment<T, ?> editModeFragment) {
        super(classType, editModeFragment, new EmptyFilter(), false);
        this.context = context;
    }

    @Override
    public Comparator<Object> getComparator() {
        // Sorting uses timestamps in reverse order; entries without a timestamp go after those
        // with one.
        return new DateListEntryComparator<>();
    }

    /**
     * The order is fixed by timestamp, so a manual reorder is ignored.
     */
    @Override
    protected void onItemMoved(@NonNull List<T> reorderedList) {

    }

    @Override
    protected long getItemId(@NonNull T itemToGetIdFrom) {
        // The id is taken from hashCode, so entries that are equal get the same id, which matches
        // the equals check in areItemsTheSame.
        return itemToGetIdFrom.hashCode();
    }

    @Override
    protected boolean areItemsTheSame(@NonNull T firstItem, @NonNull T secondItem) {
        return Objects.equals(firstItem, secondItem);
    }

    @Override
    protected void onEditedItem(@NonNull T editItem, @NonNull EditModeViewState<T> editModeViewState) {

    }

    @Override
    protected boolean isEditable(@NonNull T item) {
        return true;
    }

    @Override
    protected void onItemDeleted(@NonNull Collection<T> items) {
        // A deletion may remove the last entry from today or yesterday, so the header mode is
        // recomputed.
        checkIfOnlyOlderHeadersArePresent();
    }

    /**
     * Back presses are not tracked by this adapter; both listener methods do nothing.
     */
    @Override
    public void addOnBackPressListener(@NonNull OnBackPressedListener listener) {

    }

    @Override
    public void removeOnBackPressListener(@NonNull OnBackPressedListener listener) {

    }

    /**
     * Stops at the first entry from today or yesterday. Entries with a null timestamp count as
     * older, and an empty list sets the flag to true.
     */
    private void checkIfOnlyOlderHeadersArePresent() {
        boolean todayOrYesterdayPresent = false;
        List<T> items = getMainTypeItems();
        for (T dateListEntry : items) {
            Timestamp timestamp = dateListEntry.getTimestamp();
            if (timestamp != null && (SectionsUtil.isDateYesterday(timestamp) || SectionsUtil.isDateToday(timestamp))) {
                todayOrYesterdayPresent = true;
                break;
            }
        }
        this.onlyOlderHeadersArePresent = !todayOrYesterdayPresent;
    }

    /**
     * Subclasses override this to cap the list; the default means no cap.
     */
    protected int getMaxEntryCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public int getItemCount() {
        // For example, 50 items with a maximum of 20 give 20 rows; items past the cap are not
        // shown.
        return Math.min(super.getItemCount(), getMaxEntryCount());
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull final ViewGroup parent) {
        // The view is inflated without being attached, because the RecyclerView attaches holder
        // views itself.
        final View view = LayoutInflater.from(context).inflate(getDataView(), parent, false);
        return createDataViewHolder(view);
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(@Nullable ViewGroup viewGroup) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View view = inflater.inflate(getHeaderView(), viewGroup, false);
        return new HeaderViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(@Nullable HeaderViewHolder headerViewHolder, int position) {
        if (headerViewHolder == null) {
            return;
        }
        fillHeaderEntry(headerViewHolder, position);
    }

    @Override
    @DateListAdapter.Header
    public long getHeaderId(int position) {

        final @Header int header;
        if (!onlyOlderHeadersArePresent) {
            // The item's own timestamp picks the section: today gives TODAY, yesterday gives
            // YESTERDAY, and anything else, including a null timestamp, gives OLDER.
            final T currentItem = (T) getItemForPosition(position);
            final Timestamp timestamp = currentItem.getTimestamp();
            if (timestamp != null && SectionsUtil.isDateToday(timestamp)) {
                header = DateListAdapter.Header.TODAY;
            } else if (timestamp != null && SectionsUtil.isDateYesterday(timestamp)) {
                header = DateListAdapter.Header.YESTERDAY;
            } else {
                header = DateListAdapter.Header.OLDER;
            }
        } else {
            // With no recent entries, every position shares NONE, and its title resolves to an
            // empty string.
            header = Header.NONE;
        }

        return header;
    }

    private void fillHeaderEntry(@NonNull HeaderViewHolder headerEntryViewHolder, int position) {
        // The header id is computed again from the position rather than stored; the narrowing cast
        // keeps the value, because all Header values are small ints.
        final String stringTitle = getHeaderTitleForHeaderId((int) getHeaderId(position));
        headerEntryViewHolder.sectionHeaderText.setText(stringTitle);
    }

    @NonNull
    protected static String getDateFromTimestamp(@NonNull Context context, @NonNull Timestamp timestamp) {
        final String stringDate;
        // Entries from before yesterday show the full date and time; newer ones show only the
        // short time, because the section header already gives the day.
        if (SectionsUtil.isDateOlderThanYesterday(timestamp)) {
            stringDate = timestamp.getFullDateNumericAndTime(context);
        } else {
            stringDate = timestamp.getShortTime();

        }
        return stringDate;
    }

    @NonNull
    public Context getContext() {
        return context;
    }

    @NonNull
    protected abstract ItemViewHolder createDataViewHolder(@NonNull final View view);

    @LayoutRes
    private int getHeaderView() {
        return R.layout.list_item_generic_header;
    }

    @LayoutRes
    protected abstract int getDataView();

    @Override
    public <T1> void notifyItemListChanged(@NonNull List<T1> itemList) {
        super.notifyItemListChanged(itemList);

        // Runs after the base update, so the scan sees the new list.
        checkIfOnlyOlderHeadersArePresent();
    }

    /**
     * NONE is -1 so it cannot clash with the three section ids.
     */
    @IntDef({DateListAdapter.Header.NONE, DateListAdapter.Header.TODAY, DateListAdapter.Header.YESTERDAY, DateListAdapter.Header.OLDER})
    @Retention(RetentionPolicy.RUNTIME)
    public @interface Header {
        int NONE = -1;
        int TODAY = 1;
        int YESTERDAY = 2;
        int OLDER = 3;
    }

    @NonNull
    private String getHeaderTitleForHeaderId(@DateListAdapter.Header int header) {
        final String titleSection;
        switch (header) {
            case DateListAdapter.Header.TODAY:
                titleSection = SectionsUtil.getTitleForTodaySectionHeader(context);
                break;
            case DateListAdapter.Header.YESTERDAY:
                titleSection = SectionsUtil.getTitleForYesterdaySectionHeader(context);
                break;
            case DateListAdapter.Header.OLDER:
                titleSection = SectionsUtil.getTitleForOlderThanYesterdaySectionHeader(context);
                break;
            default:
                titleSection = "";
                break;
        }

        return titleSection;
    }

    static class HeaderViewHolder extends RecyclerView.ViewHolder {

        private final TextView sectionHeaderText;

        HeaderViewHolder(@NonNull final View view) {
            super(view);
            sectionHeaderText = (TextView) view.findViewById(R.id.list_item_generic_header_title);
        }
    }

    public static class DateListEntryComparator<T extends DateListEntry> implements Comparator<Object>, Serializable {

        private static final long serialVersionUID = 6799527828859420562L;

        @Override
        public int compare(@Nullable Object lhsObject, @Nullable Object rhsObject) {

            final int result;

            // Two date entries are compared by timestamp; other objects are handled in the
            // branches below.
            if (lhsObject instanceof DateListEntry && rhsObject instanceof DateListEntry) {
                Timestamp lhsTimestamp = ((DateListEntry) lhsObject).getTimestamp();
                Timestamp rhsTimestamp = ((DateListEntry) rhsObject).getTimestamp();
                // Entries without a timestamp sort last, as they fall under the OLDER header.
                if (lhsTimestamp == null || rhsTimestamp == null) {
                    // When both timestamps are null the entries are equal; when only one is null,
                    // that entry goes after the other.
                    result = lhsTimestamp == rhsTimestamp ? 0 : (lhsTimestamp == null ? 1 : -1);
                } else {
                    // The arguments are swapped, so this is the reverse of Timestamp's natural
                    // order, which puts the newest entries first when that order is chronological.
                    result = rhsTimestamp.compareTo(lhsTimestamp);
                }
            } else if (!(rhsObject instanceof DateListEntry)) {
                // An entry compared with a non-entry goes after it; two non-entries are equal.
                result = lhsObject instanceof DateListEntry ? 1 : 0;
            } else {
                // A non-entry on the left goes before an entry, so objects that are not entries
                // sort ahead of all date entries.
                result = -1;
            }

            return result;
        }
    }
}
