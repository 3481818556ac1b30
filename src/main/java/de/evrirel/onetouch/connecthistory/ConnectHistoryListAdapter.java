/*
 * Turns lock and unlock actions into date-keyed list rows with an icon, a title, a message and an
 * error colour. updateLockUnlockActions wraps each action in a LockActionDateListWrapper, which
 * answers the DateListEntry questions from the action's type, result code and error code. It then
 * hands the list to the base DateListAdapter, which is given a cap of ten entries. EntryViewHolder
 * fills one row from such an entry, and onBindViewHolder adds a divider between neighbouring rows
 * whose header ids match.
 */
package de.evrirel.onetouch.connecthistory;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.annotation.LayoutRes;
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
import de.ixmevex.logger.L;
import de.ixmevex.mbb.status.LockUnlockActionType;
import de.ixmevex.mbb.status.LockUnlockVehicleAction;
import de.ixmevex.utility.util.Timestamp;

import java.util.ArrayList;
import java.util.List;

class ConnectHistoryListAdapter extends DateListAdapter<DateListEntry, ConnectHistoryListAdapter.EntryViewHolder> {

	/**
	 * Maximum number of entries, reported to the base class through getMaxEntryCount.
	 */
	private static final int CONNECT_HISTORY_MAXIMUM_ENTRIES = 10;

	ConnectHistoryListAdapter(@NonNull Context context, @NonNull RecyclerView recyclerView) {
		super(context, DateListEntry.class, recyclerView);
	}

	/**
	 * Sets the given items
	 */
	void updateLockUnlockActions(@NonNull List<LockUnlockVehicleAction> items) {
		// Every action gets exactly one wrapper, in input order, before the list reaches the base
		// adapter.
		List<DateListEntry> list = convertToDateListWrapper(items);
		super.notifyItemListChanged(list);
	}

	@NonNull
	private List<DateListEntry> convertToDateListWrapper(@NonNull List<LockUnlockVehicleAction> items) {
		List<DateListEntry> resultingList = new ArrayList<>();
		for (LockUnlockVehicleAction action : items) {
			resultingList.add(new ConnectHistoryListAdapter.LockActionDateListWrapper(action));
		}
		return resultingList;
	}

	@Override
	protected int getMaxEntryCount() {
		return ConnectHistoryListAdapter.CONNECT_HISTORY_MAXIMUM_ENTRIES;
	}

	/**
	 * Adapts one action to DateListEntry. An action type other than LOCK or UNLOCK gives an empty
	 * title, icon resource 0 and a logged warning, and it also gives an empty message when the
	 * action is not an error.
	 */
	private static class LockActionDateListWrapper implements DateListEntry {

		@NonNull private final LockUnlockVehicleAction lockUnlockAction;

		LockActionDateListWrapper(@NonNull LockUnlockVehicleAction lockUnlockAction) {
			this.lockUnlockAction = lockUnlockAction;
		}

		@Override
		@NonNull
		public Timestamp getTimestamp() {
			return lockUnlockAction.getTimestamp();
		}

		@Override
		@NonNull
		public String getTitle(@NonNull Context context) {
			final LockUnlockActionType actionType = lockUnlockAction.getActionType();
			if (LockUnlockActionType.LOCK == actionType) {
				return context.getString(R.string.history_rlu_title_lock);
			} else if (LockUnlockActionType.UNLOCK == actionType) {
				return context.getString(R.string.history_rlu_title_unlock);
			} else {
				final String logMessage = "getTitle(): LockUnlockAction for connect history has unknown type!";
				L.w(logMessage);
				return "";
			}
		}

		@Override
		@NonNull
		public String getMessage(@NonNull Context context) {
			final LockUnlockActionType actionType = lockUnlockAction.getActionType();
			// The error state is checked before the action type, so a failed unlock shows the
			// error text and not the unlock success text.
			if (isErrorMessage()) {
				return getErrorMessage(context);
			} else {
				return getMessageForResultOk(context, actionType);
			}
		}

		@NonNull
		private String getMessageForResultOk(@NonNull Context context, @NonNull LockUnlockActionType actionType) {
			if (LockUnlockActionType.LOCK == actionType) {
				return context.getString(R.string.history_rlu_lock_successful);
			} else if (LockUnlockActionType.UNLOCK == actionType) {
				return context.getString(R.string.history_rlu_unlock_successful);
			} else {
				L.w("getMessageForResultOk(): Invalid action type!");
				return "";
			}
		}

		@NonNull
		private String getErrorMessage(@NonNull Context context) {
			// bsError is checked before rluResult, so when both are set the bsError code picks the
			// text; for example, bsError 9 with rluResult 100 gives the door-open string, not the
			// timeout one.
			final Integer bsError = lockUnlockAction.getBsError();
			final Integer rluResult = lockUnlockAction.getRluResult();
			if (bsError != null) {
				return getErrorMessageForErrorCode(context, bsError);
			} else if (rluResult != null) {
				return getErrorMessageForErrorCode(context, rluResult);
			} else {
				return context.getString(R.string.general_technical_error_description);
			}
		}

		/**
		 * Maps a numeric code to a string resource. Codes 2, 8, 9, 10 and 100 have their own
		 * texts, while 200 and any other code fall back to the general technical error text.
		 * Callers pass only non-null codes, which the switch unboxes.
		 */
		private String getErrorMessageForErrorCode(@NonNull Context context, Integer errorCode) {
			switch (errorCode) {
				case 2:
					return context.getString(R.string.history_rlu_error_vehicle_ignition_on);
				case 200:
					return context.getString(R.string.general_technical_error_description);
				case 100:
					return context.getString(R.string.history_rlu_error_timeout);
				case 10:
					return context.getString(R.string.history_rlu_error_vehicle_not_in_parking);
				case 9:
					return context.getString(R.string.history_rlu_error_vehicle_door_open);
				case 8:
					return context.getString(R.string.history_rlu_error_vehicle_not_in_parking_or_door_open);
				default:
					return context.getString(R.string.general_technical_error_description);
			}
		}

		@Override
		public boolean isErrorMessage() {
			final Integer rluResult = lockUnlockAction.getRluResult();
			// An rluResult of 1 counts as success; any other present rluResult, or any bsError at
			// all, marks the entry as an error. For example, rluResult 1 with bsError 200 is still
			// an error, while both null is not.
			return (rluResult != null && rluResult != 1) || lockUnlockAction.getBsError() != null;
		}

		@Override
		@DrawableRes
		public int getIcon() {
			final LockUnlockActionType actionType = lockUnlockAction.getActionType();
			if(LockUnlockActionType.LOCK == actionType) {
				return R.drawable.icon_rlu_lock_24dp;
			} else if(LockUnlockActionType.UNLOCK == actionType) {
				return R.drawable.icon_rlu_unlock_24dp;
			} else {
				final String logMessage = "getIcon(): LockUnlockAction for connect history has unknown type!";
				L.w(logMessage);
				return 0;
			}
		}
	}

	/**
	 * Looks up the row's views once from list_item_date_entry and keeps the view's context for
	 * string and colour lookups.
	 */
	static class EntryViewHolder extends BindableViewHolder<DateListEntry> {

		@NonNull private final Context context;

		@NonNull private final ImageView icon;
		@NonNull private final TextView date;
		@NonNull private final TextView title;
		@NonNull private final TextView description;
		@NonNull private final View divider;

		EntryViewHolder(@NonNull View view) {
			super(view);
			context = view.getContext();
			icon = (ImageView)view.findViewById(R.id.list_item_entry_icon);
			date = (TextView)view.findViewById(R.id.list_item_entry_date);
			title = (TextView)view.findViewById(R.id.list_item_date_title);
			description = (TextView)view.findViewById(R.id.list_item_date_description);
			divider = view.findViewById(R.id.view_list_item_entry_divider);
		}

		@Override
		public void bindData(@NonNull DateListEntry item, @Nullable EditModeViewState editModeViewState) {

			icon.setImageResource(item.getIcon());

			final String title = item.getTitle(context);
			this.title.setText(title);

			final String descriptionMessage = item.getMessage(context);
			description.setText(descriptionMessage);

			final Timestamp timestamp = item.getTimestamp();

			// The date text is written only when the entry has a timestamp.
			if (timestamp != null) {
				date.setText(ConnectHistoryListAdapter.getDateFromTimestamp(context, timestamp));
			}
			// The colour is set in both branches, so a reused view never keeps the colour from a
			// row it showed before.
			if (item.isErrorMessage()) {
				description.setTextColor(ContextCompat.getColor(context, R.color.red));
			} else {
				description.setTextColor(ContextCompat.getColor(context, R.color.grayDark));
			}

			// do not display the divider by default
			divider.setVisibility(View.INVISIBLE);

		}

		@Override
		public void recycle() {

		}

	}

	/**
	 * Shows the divider only when the previous position has the same header id, meaning the row is
	 * not the first under its sticky header. For example, if positions 3 and 4 share a header id,
	 * position 4 gets a divider, and position 0 never gets one.
	 */
	@Override
	public void onBindViewHolder(@NonNull EntryViewHolder viewHolder, @NonNull DateListEntry dateListEntry) {

		super.onBindViewHolder(viewHolder, dateListEntry);

		if (viewHolder.getAdapterPosition() > 0) {
			long lastHeader = getHeaderId(viewHolder.getAdapterPosition() - 1);
			long thisHeader = getHeaderId(viewHolder.getAdapterPosition());

			if (lastHeader == thisHeader) {
				viewHolder.divider.setVisibility(View.VISIBLE);
			}
		}

	}

	@Override
	@NonNull
	protected EntryViewHolder createDataViewHolder(@NonNull View view) {
		return new EntryViewHolder(view);
	}

	@Override
	@LayoutRes
	protected int getDataView() {
		return R.layout.list_item_date_entry;
	}

}
