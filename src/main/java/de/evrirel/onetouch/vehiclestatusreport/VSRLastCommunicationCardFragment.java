/*
 * A card fragment shows when the vehicle last reported, and its text follows both the inherited
 * card state machine and two observers on the view model. inflateBinding binds the layout to this
 * fragment and registers the observers. onDestroyView removes them before the base teardown, so
 * each view creation pairs with one registration. Each state update rewrites
 * formattedLastReportTimestamp: the in-progress state shows a loading label, and the other states
 * format the report timestamp. The loading observer moves the card to ActionInProgress while
 * loading, and back to Normal only when no pending action is still in progress.
 */
package de.evrirel.onetouch.vehiclestatusreport;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.card.PendingActionCardFragment;
import de.evrirel.onetouch.databinding.FragmentVsrLastcommunicationCardBinding;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.util.OneTouchDateUtils;
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel;
import de.ixmevex.utility.util.Timestamp;

import java.util.Date;

public class VSRLastCommunicationCardFragment extends PendingActionCardFragment<PickupVehicleReportViewModel> {
	@NonNull private final NotifyingObservableString formattedLastReportTimestamp = new NotifyingObservableString();
	/**
	 * These callbacks are stored in fields so the same instances can be removed in
	 * unregisterCallbacks.
	 */
	@NonNull private final Observable.OnPropertyChangedCallback lastReportTimestampChangedCallback = new LastReportTimestampChangedCallback();
	@NonNull private final Observable.OnPropertyChangedCallback isLoadingChangedCallback = new RequestLoadingChangedCallback();

	@NonNull
	public static VSRLastCommunicationCardFragment newInstance() {
		return new VSRLastCommunicationCardFragment();
	}

	@NonNull
	@Override
	protected ViewDataBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
		FragmentVsrLastcommunicationCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_vsr_lastcommunication_card, container, false);
		binding.setVsrLastCommunicationCardFragment(this);
		// Registration runs on every inflate; unregisterCallbacks in onDestroyView balances it.
		registerCallbacks();
		return binding;
	}

	@Override
	public void onDestroyView() {
		unregisterCallbacks();
		super.onDestroyView();
	}

	// Callbacks

	private void registerCallbacks() {
		getViewModel().getReportTimestamp().addOnPropertyChangedCallback(lastReportTimestampChangedCallback, true);
		getViewModel().isLoading().addOnPropertyChangedCallback(isLoadingChangedCallback, false);
	}

	private void unregisterCallbacks() {
		getViewModel().getReportTimestamp().removeOnPropertyChangedCallback(lastReportTimestampChangedCallback);
		getViewModel().isLoading().removeOnPropertyChangedCallback(isLoadingChangedCallback);
	}

	// Overrides

	@Nullable
	@Override
	public String getDefaultCardTitle() {
		// No default title or icon is supplied; both return null.
		return null;
	}

	@Nullable
	@Override
	public Drawable getDefaultCardIcon() {
		return null;
	}

	/**
	 * Tapping the card deliberately triggers nothing.
	 */
	@Override
	protected void didClickedCard() {
		// Do nothing
	}

	// Getters

	@NonNull
	public NotifyingObservableString getFormattedLastReportTimestamp() {
		return formattedLastReportTimestamp;
	}

	// States

	@Override
	protected void updateCardForNormalState() {
		super.updateCardForNormalState();
		formattedLastReportTimestamp.set(formatLastCommunication());
	}

	@Override
	protected void updateCardForActionFailedState(@Nullable String text) {
		super.updateCardForActionFailedState(text);
		formattedLastReportTimestamp.set(formatLastCommunication());
	}

	@Override
	protected void updateCardForActionCompletedSuccessfullyState() {
		super.updateCardForActionCompletedSuccessfullyState();
		formattedLastReportTimestamp.set(formatLastCommunication());
	}

	@Override
	protected void updateCardForActionInProgressState() {
		super.updateCardForActionInProgressState();
		formattedLastReportTimestamp.set(getString(R.string.vsr_dashboard_status_vehicle_communication_loading_label));
	}

	// Helpers

	@NonNull
	private String formatLastCommunication() {
		Timestamp reportTimestamp = getViewModel().getReportTimestamp().get();
		// A missing timestamp passes a null date on to getLastUpdatedString.
		Date date = (reportTimestamp != null) ? reportTimestamp.getDate() : null;

		return OneTouchDateUtils.getLastUpdatedString(getViewModel().getApplicationContext(), date);
	}

	// Classes

	private class LastReportTimestampChangedCallback extends Observable.OnPropertyChangedCallback {
		@Override
		public void onPropertyChanged(@NonNull Observable observable, int i) {
			// Updates the text only in the Normal state, so a timestamp change during loading does
			// not replace the loading label. The failed and completed states refresh the text
			// through their own update methods.
			if (getCardState().get() == CardState.Normal) {
				String formattedLastCommunication = formatLastCommunication();
				formattedLastReportTimestamp.set(formattedLastCommunication);
			}
		}
	}

	private class RequestLoadingChangedCallback extends Observable.OnPropertyChangedCallback {
		@Override
		public void onPropertyChanged(@NonNull Observable observable, int i) {
			if (getViewModel().isLoading().get()) {
				getCardState().set(CardState.ActionInProgress);
			}
			else if (getPendingActionViewModel().getPendingActionStatusObservable().get() != PendingActionVehicleViewModel.PendingActionStatus.IN_PROGRESS) {
				getCardState().set(CardState.Normal);
			}
		}
	}
}
