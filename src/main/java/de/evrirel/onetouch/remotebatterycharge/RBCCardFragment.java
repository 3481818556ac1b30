/*
 * A card showing the remote battery charge state, backed by an RBCViewModel. One callback,
 * registered in onCreateView and removed in onDestroyView, watches both the charge state and the
 * next scheduled timer and calls updateCard on any change. updateCardForNormalState then shows
 * charging text, the next-timer text, or the base defaults. A click opens RBCOverviewFragment with
 * the same view model.
 */
package de.evrirel.onetouch.remotebatterycharge;

import android.content.Context;
import android.databinding.Observable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.card.PendingActionCardFragment;
import de.evrirel.onetouch.remotedeparturetime.RDTTimerViewModel;
import de.ixmevex.measurement.DistanceMeasurement;
import de.ixmevex.measurement.TimeMeasurement;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RBCCardFragment extends PendingActionCardFragment<RBCViewModel> {

	@NonNull
	public static RBCCardFragment newInstance(@NonNull RBCViewModel rbcViewModel) {
		RBCCardFragment rpcCardFragment = new RBCCardFragment();
		rpcCardFragment.setViewModel(rbcViewModel);
		return rpcCardFragment;
	}

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);

		// Both observables share one callback, so a change to either one refreshes the whole card.
		getViewModel().getState().addOnPropertyChangedCallback(updateCardCallback, false);
		getViewModel().getRBCTimersViewModel().getNextScheduledTimer().addOnPropertyChangedCallback(updateCardCallback, true);

		// This runs after registration, so a next-timer change made during the reset already
		// reaches the card callback.
		getViewModel().getRBCTimersViewModel().resetAndCreateTimerViewModels();

		return v;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Removes the same callback instance added in onCreateView. Otherwise the view model would
		// keep calling updateCard after the view is gone.
		getViewModel().getState().removeOnPropertyChangedCallback(updateCardCallback);
		getViewModel().getRBCTimersViewModel().getNextScheduledTimer().removeOnPropertyChangedCallback(updateCardCallback);
	}

	@NonNull
	@Override
	public String getDefaultCardTitle() {
		return getString(R.string.rbc_remote_launcher_cell_title);
	}

	@Nullable
	@Override
	public Drawable getDefaultCardIcon() {
		return ContextCompat.getDrawable(getViewModel().getApplicationContext(), R.drawable.icon_rbc_card_large_48dp);
	}

	@Override
	protected void updateCardForNormalState() {
		super.updateCardForNormalState();

		// super has already set the defaults; the code below only overrides them.
		final RBCViewModel.RBCState rbcState = getViewModel().getState().get();

		final boolean isTimerScheduled = getViewModel().getRBCTimersViewModel().getNextScheduledTimer().get() != null;

		// A null state keeps the base defaults, even when a timer is scheduled.
		if (rbcState != null) {
			switch (rbcState) {
				// Charging takes precedence over a scheduled timer, and both charging states show
				// the same text.
				case chargingActive:
				case timerChargingActive:
					getIsSelected().set(true);
					getCardHeader().set(getString(R.string.rbc_launcher_cell_subtitle_charging_active));
					getCardSubheader().set(getFormattedChargeStatus());
					getCardSubheaderVisible().set(true);
					break;
				default:
					// Any other state without a scheduled timer keeps what super set.
					if (isTimerScheduled) {
						getIsSelected().set(true);
						getCardHeader().set(getString(R.string.rbc_launcher_cell_subtitle_has_next_timer));
						getCardSubheader().set(getFormattedNextScheduledTimer());
						getCardSubheaderVisible().set(true);
					}
			}
		}
	}

	@NonNull
	private String getFormattedChargeStatus() {
		// Each part is added only when its value is present, so the list may hold two parts, one
		// or none.
		List<String> chargeStatusElements = new ArrayList<>();
		TimeMeasurement remainingChargingTime = getViewModel().getRBCStateViewModel().getChargingState().getRemainingChargingTime();
		if (remainingChargingTime != null) {
			Context context = getViewModel().getApplicationContext();
			String formattedRemainingChargeTime = RBCStateViewModel.formatRemainingChargeTime(context, remainingChargingTime);
			chargeStatusElements.add(formattedRemainingChargeTime);
		}
		DistanceMeasurement electricRange = getViewModel().getRBCStateViewModel().getElectricRange().get();
		if (electricRange != null) {
			String formattedElectricRange = RBCStateViewModel.formatElectricRange(electricRange);
			chargeStatusElements.add(formattedElectricRange);
		}

		// Joins the remaining time and the range with ", " in that order; with no parts, an empty
		// array is passed.
		return StringUtil.concatStringsWithSeparator(", ", chargeStatusElements.toArray(new String[0]));
	}

	@NonNull
	private String getFormattedNextScheduledTimer() {
		Context context = getViewModel().getApplicationContext();
		// Reached only from the branch where this timer was non-null; it is read again here from
		// the same observable.
		RDTTimerViewModel nextScheduledTimer = getViewModel().getRBCTimersViewModel().getNextScheduledTimer().get();

		return RDTTimerViewModel.formatDepartureTimerDate(context, nextScheduledTimer);
	}

	@Override
	protected void didClickedCard() {
		RBCViewModel rbcViewModel = getViewModel();
		showFragment(RBCOverviewFragment.newInstance(rbcViewModel));
	}

	@NonNull
	private final Observable.OnPropertyChangedCallback updateCardCallback = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
			updateCard();
		}
	};
}
