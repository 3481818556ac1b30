/*
 * Adapts cluster warning view models to a date-grouped list. updateClusterWarningViewModels wraps
 * each model that has text into a DateListEntry and hands the list to the DateListAdapter base,
 * which provides the sticky-header grouping through getHeaderId. EntryViewHolder fills each row's
 * icon, date and message and hides its divider. onBindViewHolder then shows the divider again when
 * a row shares its header with the row above, so dividers appear only between rows of the same
 * group.
 */
package de.evrirel.onetouch.clusterwarnings;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.BindableViewHolder;
import de.evrirel.onetouch.fragment.DateListAdapter;
import de.evrirel.onetouch.fragment.DateListEntry;
import de.evrirel.onetouch.fragment.EditModeViewState;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.List;

class ClusterWarningsListAdapter extends DateListAdapter<DateListEntry, ClusterWarningsListAdapter.EntryViewHolder> {

    ClusterWarningsListAdapter(@NonNull Context context, @NonNull RecyclerView recyclerView) {
        super(context, DateListEntry.class, recyclerView);
    }

    /**
     * Replaces the whole shown list after dropping models without text; for example, three models
     * of which one has null text yield two rows.
     */
    void updateClusterWarningViewModels(@NonNull List<ClusterWarningViewModel> newClusterWarningViewModels) {
        List<DateListEntry> dateListEntries = convertToDateListWrapper(newClusterWarningViewModels);

        super.notifyItemListChanged(dateListEntries);
    }

    @NonNull
    private List<DateListEntry> convertToDateListWrapper(@NonNull List<ClusterWarningViewModel> clusterWarningViewModels) {
        List<DateListEntry> resultingList = new ArrayList<>();

        for (ClusterWarningViewModel clusterWarningViewModel : clusterWarningViewModels) {
            if (clusterWarningViewModel.getText() != null) {
                resultingList.add(new ClusterWarningViewModelDateListEntry(clusterWarningViewModel));
            }
        }

        return resultingList;
    }

    /**
     * Read-only wrapper that exposes a view model through DateListEntry: it has no title and is
     * never an error, and its icon and timestamp come straight from the model.
     */
    private static class ClusterWarningViewModelDateListEntry implements DateListEntry {

        @NonNull
        private final ClusterWarningViewModel clusterWarningViewModel;

        ClusterWarningViewModelDateListEntry(@NonNull ClusterWarningViewModel clusterWarningViewModel) {
            this.clusterWarningViewModel = clusterWarningViewModel;
        }

        @NonNull
        @Override
        public Timestamp getTimestamp() {
            return clusterWarningViewModel.getTimestamp();
        }

        @Nullable
        @Override
        public String getTitle(@NonNull Context context) {
            return null;
        }

        @NonNull
        @Override
        public String getMessage(@NonNull Context context) {
            String clusterWarningTranslation = clusterWarningViewModel.getText();

            // Falls back to an empty string so the non-null contract holds even if the text is
            // null when the row is bound.
            return clusterWarningTranslation != null ? clusterWarningTranslation : "";
        }

        @Override
        public boolean isErrorMessage() {
            return false;
        }

        @Override
        public @DrawableRes int getIcon() {
            return clusterWarningViewModel.getIcon();
        }
    }

    @NonNull
    @Override
    protected EntryViewHolder createDataViewHolder(@NonNull View view) {
        return new EntryViewHolder(view);
    }

    @Override
    protected int getDataView() {
        return R.layout.list_item_clusterwarnings_entry;
    }

    @Override
    public void onBindViewHolder(@NonNull EntryViewHolder viewHolder, @NonNull DateListEntry item) {
        super.onBindViewHolder(viewHolder, item);

        // Position 0 has no row above it and is skipped; for each later row the header ids of this
        // position and the previous one are compared.
        if (viewHolder.getAdapterPosition() > 0) {
            long lastHeader = getHeaderId(viewHolder.getAdapterPosition() - 1);
            long thisHeader = getHeaderId(viewHolder.getAdapterPosition());

            // Equal ids mean both rows sit under the same sticky header; a row that starts a new
            // group leaves the divider as bindData set it.
            if (lastHeader == thisHeader) {
                viewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Holds the row views, each looked up once from list_item_clusterwarnings_entry in the
     * constructor, so that layout must contain all four ids.
     */
    static class EntryViewHolder extends BindableViewHolder<DateListEntry> {

        @NonNull
        private final Context context;

        @NonNull
        private final ImageView icon;

        @NonNull
        private final TextView date;

        @NonNull
        private final TextView description;

        @NonNull
        private final View divider;

        EntryViewHolder(@NonNull View view) {
            super(view);

            context = view.getContext();
            icon = (ImageView) view.findViewById(R.id.list_item_entry_icon);
            date = (TextView) view.findViewById(R.id.list_item_entry_date);
            description = (TextView) view.findViewById(R.id.list_item_date_description);
            divider = view.findViewById(R.id.view_list_item_entry_divider);
        }

        @Override
        public void bindData(@NonNull DateListEntry item, @Nullable EditModeViewState editModeViewState) {
            icon.setImageResource(item.getIcon());

            String descriptionMessage = item.getMessage(context);
            description.setText(descriptionMessage);

            Timestamp timestamp = item.getTimestamp();
            if (timestamp != null) {
                date.setText(getDateFromTimestamp(context, timestamp));
            }
            // Error entries are drawn in red and all others in dark gray; both branches set a
            // color so a reused holder never keeps the previous row's color.
            if (item.isErrorMessage()) {
                description.setTextColor(ContextCompat.getColor(context, R.color.red));
            } else {
                description.setTextColor(ContextCompat.getColor(context, R.color.grayDark));
            }

            // Hidden on every bind; onBindViewHolder makes it visible afterwards for rows that
            // continue a header group.
            divider.setVisibility(View.INVISIBLE);
        }

        @Override
        public void recycle() {
        }
    }
}
