/*
 * Shows the speed alert card. It inflates the data-bound layout, fills the subheader with the
 * active profile count against the maximum, and opens the speed alert overview when the card is
 * tapped. From onCreate to onDestroy it listens to the view model's unread violations count and
 * mirrors that count into the information badge and its text. The view model must already be set,
 * as newInstance does, because both lifecycle methods read it.
 */
package de.evrirel.onetouch.speedalert;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ViewDataBinding;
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
import de.evrirel.onetouch.databinding.FragmentAlertCardBinding;
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel;

public class SpeedAlertCardFragment extends PendingActionCardFragment<SpeedAlertViewModel> {
	/**
	 * A single instance is kept so that the same callback object can be removed again in
	 * onDestroy.
	 */
	@NonNull
	private final Observable.OnPropertyChangedCallback activeViolationCountChangedCallback = new ActiveViolationCountChangedCallback();

	@NonNull
	public static SpeedAlertCardFragment newInstance(@NonNull SpeedAlertViewModel speedAlertViewModel) {
		SpeedAlertCardFragment speedAlertCardFragment = new SpeedAlertCardFragment();
		speedAlertCardFragment.setViewModel(speedAlertViewModel);
		return speedAlertCardFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and unregistered in onDestroy, so the listener lives with the fragment
		// rather than with its view.
		registerActiveViolationCountChangedCallback(getViewModel());
	}

	@Override
	public void onDestroy() {
		unregisterActiveViolationCountChangedCallback(getViewModel());
		super.onDestroy();
	}

	protected void registerActiveViolationCountChangedCallback(@NonNull SpeedAlertViewModel speedAlertViewModel) {
		speedAlertViewModel.getUnreadViolationsCount().addOnPropertyChangedCallback(activeViolationCountChangedCallback, true);
	}

	protected void unregisterActiveViolationCountChangedCallback(@NonNull SpeedAlertViewModel speedAlertViewModel) {
		speedAlertViewModel.getUnreadViolationsCount().removeOnPropertyChangedCallback(activeViolationCountChangedCallback);
	}

	@NonNull
	@Override
	protected ViewDataBinding inflateBinding(@NonNull LayoutInflater inflater, @Nullable ViewGroup container) {
		FragmentAlertCardBinding alertCardFragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_alert_card, container, false);
		// The speed alert view model is cast for the layout's variable; a view model that is not a
		// PendingActionVehicleViewModel throws ClassCastException here.
		alertCardFragmentBinding.setPendingActionVehicleViewModel((PendingActionVehicleViewModel) getViewModel());
		alertCardFragmentBinding.setPendingActionCardFragment(this);
		alertCardFragmentBinding.linearLayoutPendingActionCardRootContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(@NonNull View view) {
				didClickedCard();
			}
		});

		return alertCardFragmentBinding;
	}

	@Override
	protected void updateCardForNormalState() {
		super.updateCardForNormalState();
		// Entering the normal state always clears any error flag left from an earlier state.
		getIsErrorState().set(false);

		int currentActiveProfileCount = getViewModel().getActiveProfileCount().get();
		int maximumActiveProfileCount = getViewModel().getMaximumActiveProfileCount().get();

		// The current count picks the plural form and is also the first format argument. For
		// example, with 2 of 5 active, quantity 2 selects the form and the arguments 2 and 5 fill
		// it.
		String subheader = getResources().getQuantityString(R.plurals.alerts_cell_active_profiles_count, currentActiveProfileCount, currentActiveProfileCount, maximumActiveProfileCount);

		getCardSubheaderVisible().set(true);
		getCardSubheader().set(subheader);
	}

	@NonNull
	@Override
	public String getActionCompletedSuccessfullyText() {
		return getString(R.string.alerts_cell_action_completed_successfully_subtitle);
	}

	@NonNull
	@Override
	public String getActionInProgressText() {
		return getString(R.string.alerts_cell_action_in_progress_subtitle);
	}

	@Nullable
	@Override
	public Drawable getDefaultCardIcon() {
		return ContextCompat.getDrawable(getApplicationContext(), R.drawable.icon_speedalert_card_large_48dp);
	}

	@NonNull
	@Override
	public String getDefaultCardTitle() {
		return getString(R.string.alerts_cell_title_speedalert);
	}

	@Override
	protected void didClickedCard() {
		SpeedAlertOverviewFragment geofencingOverviewFragment = SpeedAlertOverviewFragment.newInstance(getViewModel());
		showFragment(geofencingOverviewFragment);
	}

	private class ActiveViolationCountChangedCallback extends Observable.OnPropertyChangedCallback {
		@Override
		public void onPropertyChanged(@NonNull Observable observable, int propertyId) {
			// Reads the count from the view model instead of the observable argument. For example,
			// a count of 3 shows the badge with "3".
			int value = getViewModel().getUnreadViolationsCount().get();

			// A count of zero or less hides the badge, but the text is still updated, for example
			// to "0".
			getIsInformationCounterBadgeVisible().set(value > 0);
			getInformationCountText().set(String.valueOf(value));
		}
	}
}
