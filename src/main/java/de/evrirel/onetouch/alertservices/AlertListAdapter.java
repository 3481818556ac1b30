/*
 * Base adapter for editable alert lists, grouping items under sticky section headers by status.
 * Each item's status comes from its active flag and from its schedule checked against the current
 * time. The same calculation drives getHeaderId for the sticky header decoration and the
 * comparator that orders items, so items with one status sit together under one header. Subclasses
 * supply the row layout and view holder, while header views come from a shared generic layout
 * inflated here. Because status is read from the clock at each call, an item can change section
 * between two computations.
 */
package de.evrirel.onetouch.alertservices;

import android.content.Context;
import android.databinding.DataBindingUtil;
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
import de.evrirel.onetouch.databinding.ListItemGenericHeaderBinding;
import de.evrirel.onetouch.fragment.BindableViewHolder;
import de.evrirel.onetouch.fragment.EditModeFragment;
import de.evrirel.onetouch.fragment.EditableListAdapter;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.ixmevex.mbb.alerts.DateInterval;

import java.io.Serializable;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Comparator;

public abstract class AlertListAdapter<T extends AlertListItem, ItemViewHolder extends BindableViewHolder<T>>
        extends EditableListAdapter<T, ItemViewHolder>
        implements StickyHeaderAdapter<AlertListAdapter.HeaderViewHolder> {

    @NonNull
    protected final Context context;

    /**
     * itemClass, editModeFragment, filter and canDragItems go straight to EditableListAdapter. The
     * context is kept for inflating views and loading header strings.
     */
    public AlertListAdapter(@NonNull Context context, @NonNull Class<T> itemClass,@NonNull EditModeFragment<T, ?> editModeFragment,  @NonNull Filter<T> filter, boolean canDragItems) {
        super(itemClass, editModeFragment, filter, canDragItems);
        this.context = context;
    }

    @Override
    public Comparator<T> getComparator() {
        // Ordering by status value keeps each section's items next to each other, which the sticky
        // headers need to show one header per section.
        return new HeaderIdComparator<>();
    }

    @Override
    @NonNull
    public final ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the returned view itself.
        View view = LayoutInflater.from(context).inflate(getDataView(), parent, false);
        return createDataViewHolder(view);
    }

    @Override
    public final @NonNull
    HeaderViewHolder onCreateHeaderViewHolder(@Nullable ViewGroup viewGroup) {
        ListItemGenericHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.list_item_generic_header, viewGroup, false);

        return new HeaderViewHolder(binding.getRoot());
    }

    @Override
    public final void onBindHeaderViewHolder(@Nullable HeaderViewHolder headerViewholder, int position) {
        // A null holder is skipped, and nothing is bound.
        if (headerViewholder != null) {
            fillHeaderEntry(headerViewholder, position);
        }
    }

    @Override
    @AlertStatus
    public final long getHeaderId(int position) {
        T item = getItemForPosition(position);
        return getHeaderIdForItem(item);
    }

    @AlertStatus
    private static <T extends AlertListItem> int getHeaderIdForItem(@NonNull T item) {
        // The checks run in order, and only an inactive item reaches PAUSED. An active item always
        // lands in ACTIVE, UPCOMING or EXPIRED. For example, a schedule running from yesterday to
        // tomorrow gives ACTIVE (0), one starting tomorrow gives UPCOMING (1), and a null schedule
        // gives ACTIVE.
        @AlertStatus int headerId;
        boolean isActive = item.isActive();
        if (isActive && isDateIntervalActive(item.getSchedule())) {
            headerId = AlertStatus.ACTIVE;
        } else if (isActive && isDateIntervalUpcoming(item.getSchedule())) {
            headerId = AlertStatus.UPCOMING;
        } else if (isActive && isDateIntervalExpired(item.getSchedule())) {
            headerId = AlertStatus.EXPIRED;
        } else {
            headerId = AlertStatus.PAUSED;
        }

        return headerId;
    }

    private static boolean isDateIntervalActive(@Nullable DateInterval simpleDateInterval) {
        long currentMillis = System.currentTimeMillis();
        boolean isActive;

        // Active when the schedule has started and not yet ended at the current moment.
        // A null schedule counts as always active.
        if (simpleDateInterval != null) {
            long currentDayStartMillis = OneTouchDateUtils.getStartOfDayInMillis(currentMillis);
            long currentDayEndMillis = OneTouchDateUtils.getEndOfDayInMillis(currentMillis);
            long scheduleFromMillis = simpleDateInterval.getFrom().getMillis();
            long scheduleToMillis = simpleDateInterval.getTo().getMillis();

            // Both bounds are inclusive, so a schedule that starts or ends at this exact
            // millisecond still counts as active.
            isActive = scheduleFromMillis <= currentMillis &&
                    scheduleToMillis >= currentMillis;

        } else {
            isActive = true;
        }

        return isActive;
    }

    private static boolean isDateIntervalUpcoming(@Nullable DateInterval simpleDateInterval) {
        long currentMillis = System.currentTimeMillis();
        boolean isExpired;

        if (simpleDateInterval != null) {
            long beginTimeMillis = simpleDateInterval.getFrom().getMillis();

            // The comparison is strict, so a start equal to now is not upcoming. A null schedule
            // is never upcoming, but getHeaderIdForItem has already classed it as active.
            isExpired = beginTimeMillis > currentMillis;

        } else {
            isExpired = false;
        }

        return isExpired;
    }

    private static boolean isDateIntervalExpired(@Nullable DateInterval simpleDateInterval) {
        long currentMillis = System.currentTimeMillis();
        boolean isExpired;

        if (simpleDateInterval != null) {
            long endTimeMillis = simpleDateInterval.getTo().getMillis();

            // An end equal to now is not expired, because the active check treats it as still
            // running.
            isExpired = endTimeMillis < currentMillis;

        } else {
            isExpired = false;
        }

        return isExpired;
    }

    @Override
    protected final long getItemId(@NonNull T item) {
        // The item id is the item's hashCode widened to long, so an item's id follows its equals
        // and hashCode.
        return (long) item.hashCode();
    }

    @LayoutRes
    protected abstract int getDataView();

    @NonNull
    protected abstract ItemViewHolder createDataViewHolder(@NonNull View view);

    private void fillHeaderEntry(@NonNull HeaderViewHolder headerEntryViewHolder, int position) {
        // Narrowing to int is exact, because header ids are only the small AlertStatus constants.
        @AlertStatus int headerId = (int) getHeaderId(position);
        String headerTitle = getHeaderTitleForHeaderId(headerId);
        headerEntryViewHolder.sectionHeaderText.setText(headerTitle);
    }

    @NonNull
    private String getHeaderTitleForHeaderId(@AlertStatus int headerId) {
        String headerTitle;
        // UNDEFINED gives an empty title, and UPCOMING shares the pending title with any
        // unexpected value through the default branch.
        switch (headerId) {
            case AlertStatus.UNDEFINED:
                headerTitle = "";
                break;

            case AlertStatus.ACTIVE:
                headerTitle = context.getString(R.string.alerts_alert_definition_list_section_active_title);
                break;

            case AlertStatus.PAUSED:
                headerTitle = context.getString(R.string.alerts_alert_definition_list_section_paused_title);
                break;

            case AlertStatus.EXPIRED:
                headerTitle = context.getString(R.string.alerts_alert_definition_list_section_expired_title);
                break;

            case AlertStatus.UPCOMING:
            default:
                headerTitle = context.getString(R.string.alerts_alert_definition_list_section_peding_title);
                break;
        }
        return headerTitle;
    }

    /**
     * The numeric values set the section order used by HeaderIdComparator (ACTIVE, UPCOMING,
     * PAUSED, EXPIRED), so renumbering them reorders the list. getHeaderIdForItem never returns
     * UNDEFINED.
     */
    @Retention(RetentionPolicy.RUNTIME)
    @IntDef({AlertStatus.ACTIVE, AlertStatus.PAUSED, AlertStatus.UPCOMING, AlertStatus.EXPIRED, AlertStatus.UNDEFINED})
    private @interface AlertStatus {
        int ACTIVE = 0;
        int UPCOMING = 1;
        int PAUSED = 2;
        int EXPIRED = 3;
        int UNDEFINED = -1;
    }

    /**
     * A ViewHolder for the header of an item.
     */
    final static class HeaderViewHolder extends RecyclerView.ViewHolder {
        @NonNull
        private final TextView sectionHeaderText;

        HeaderViewHolder(@NonNull View view) {
            super(view);
            // The header's only view reference is the title view of the generic header layout.
            sectionHeaderText = (TextView) view.findViewById(R.id.list_item_generic_header_title);
        }
    }

    private static class HeaderIdComparator<T extends AlertListItem> implements Comparator<T>, Serializable {
        private static final long serialVersionUID = -3204299580139334771L;

        @Override
        public int compare(@NonNull T o1, @NonNull T o2) {
            int headerIdO1 = getHeaderIdForItem(o1);
            int headerIdO2 = getHeaderIdForItem(o2);
            // Subtraction cannot overflow, because both values lie between -1 and 3. The sign
            // gives ascending status order.
            return headerIdO1 - headerIdO2;
        }
    }
}
