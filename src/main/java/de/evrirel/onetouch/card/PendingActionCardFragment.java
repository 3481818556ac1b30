/*
 * Drives a data-bound card for a vehicle service whose remote action moves through a pending
 * status. onCreate hooks callbacks onto the view model's module-lock, pending-status, initial-data
 * and enabled observables, and onto the fragment's own cardState. Status changes are mapped to a
 * CardState, and every CardState change runs updateCard, which fills the observable fields the
 * layout reads. The failed and successful states schedule a main-thread update after 3000 ms that
 * sets the card back to Normal, which redraws it again. onDestroy removes the same callbacks, and
 * subclasses supply the icon, the title and click handling.
 */
package de.evrirel.onetouch.card;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.badge.InformationCounterBadgePresenter;
import de.evrirel.onetouch.badge.InformationCounterBadgeViewModel;
import de.evrirel.onetouch.databinding.FragmentPendingActionCardBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.ObservableError;
import de.evrirel.onetouch.util.loadables.RefreshableViewModel;
import de.evrirel.onetouch.vehicle.services.PendingActionNotificationController;
import de.evrirel.onetouch.vehicle.services.PendingActionVehicleViewModel;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.databinding.ObservableString;

@SuppressWarnings("HardCodedStringLiteral")
public abstract class PendingActionCardFragment<ServiceViewModel extends PendingActionVehicleViewModel> extends OneTouchViewModelFragment<ServiceViewModel> implements InformationCounterBadgePresenter {
	/**
	 * How long a failed or successful card stays visible before it falls back to Normal; the
	 * update is posted on the main looper by scheduleDelayedCardUpdate.
	 */
	private static final int SCHEDULED_UPDATE_CARD_DELAY_IN_MILLISECONDS = 3000;

	/**
	 * Created in onCreate by instantiateNotificationController and unregistered in onDestroy; it
	 * stays null when a subclass returns null from that factory.
	 */
	@Nullable
	private PendingActionNotificationController<ServiceViewModel> pendingActionNotificationController;

	/**
	 * Decides which per-state update method runs; every set reaches updateCard through
	 * updateCardCallback, which onCreate registers. It starts as Normal.
	 */
	@NonNull
	private final NotifyingObservableField<CardState> cardState = new NotifyingObservableField<>(CardState.Normal);

	/**
	 * Recomputed on each updateCard; in Normal it is true only when the module is unlocked,
	 * initial data is present and the view model is enabled.
	 */
	@NonNull
	private final ObservableBoolean isEnabled = new ObservableBoolean(true);

	@NonNull
	private final ObservableBoolean isSelected = new ObservableBoolean();

	@NonNull
	private final ObservableBoolean isAnimating = new ObservableBoolean();

	@NonNull
	private final ObservableBoolean isErrorState = new ObservableBoolean();

	@NonNull
	private final ObservableField<Drawable> cardIcon = new ObservableField<>();

	@NonNull
	private final ObservableString cardHeader = new ObservableString();

	@NonNull
	private final ObservableField<CardHeaderSize> cardHeaderSize = new ObservableField<>(CardHeaderSize.Normal);

	@NonNull
	private final ObservableString cardSubheader = new ObservableString();

	@NonNull
	private final ObservableBoolean cardSubheaderVisible = new ObservableBoolean();

	@NonNull
	private final ObservableBoolean cardSubheaderSuccessfulIconVisible = new ObservableBoolean();

	@NonNull
	private final ObservableBoolean isInformationCounterBadgeVisible = new ObservableBoolean();

	@NonNull
	private final InformationCounterBadgeViewModel informationCounterBadgeViewModel = new InformationCounterBadgeViewModel();


	/**
	 * Non-null only between scheduleDelayedCardUpdate and cancelDelayedCardUpdate, so the posted
	 * runnable can still be removed.
	 */
	@Nullable
	private Handler updateCardTimer;

	@Nullable
	private UpdateCardTimerRunnable updateCardTimerRunnable;

	@Nullable
	@Override
	public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// Delegates to inflateBinding so a subclass can supply its own layout and bindings.
		final ViewDataBinding pendingActionCard = inflateBinding(layoutInflater, container);
		return pendingActionCard.getRoot();
	}

	@NonNull
	protected ViewDataBinding inflateBinding(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container) {
		// Inflates with attachToRoot false because the returned root is attached by the fragment
		// machinery; it binds both the view model and this fragment so layout expressions can read
		// the observable getters below.
		FragmentPendingActionCardBinding binding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_pending_action_card, container, false);
		binding.setPendingActionVehicleViewModel(getViewModel());
		binding.setPendingActionCardFragment(this);
		binding.linearLayoutPendingActionCardRootContainer.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(@NonNull View view) {
				didClickedCard();
			}
		});
		return binding;
	}

	@SuppressWarnings("unused")
	public boolean shouldShowSyncErrorIcon() {
		return true;
	}

	@NonNull
	public PendingActionVehicleViewModel getPendingActionViewModel() {
		return getViewModel();
	}

	@NonNull
	@SuppressWarnings("unused")
	public ObservableError getRefreshError() {
		// A non-refreshable view model gets a fresh ObservableError, so bindings never receive
		// null, but that instance is tied to nothing and never changes.
		RefreshableViewModel refreshableViewModel = getRefreshableViewModel();
		if (refreshableViewModel != null) {
			return refreshableViewModel.getRefreshError();
		} else {
			return new ObservableError();
		}
	}

	@Nullable
	private RefreshableViewModel getRefreshableViewModel() {
		ServiceViewModel viewModel = getViewModel();

		if (!(viewModel instanceof RefreshableViewModel)) {
			return null;
		}

		return (RefreshableViewModel) viewModel;
	}

	/**
	 * Performs the same cast as getRefreshableViewModel; it returns null for view models that
	 * don't implement RefreshableViewModel, so every caller null-checks the result.
	 */
	@Nullable
	private RefreshableViewModel getRefreshableVehicleServiceViewModel() {
		ServiceViewModel viewModel = getViewModel();

		if (!(viewModel instanceof RefreshableViewModel)) {
			return null;
		}

		return (RefreshableViewModel) viewModel;
	}

	@SuppressWarnings("WeakerAccess, unused")
	@Nullable
	protected PendingActionNotificationController<ServiceViewModel> instantiateNotificationController() {
		return new PendingActionNotificationController<>(getViewModel());
	}

	private void registerChangedCallbacks() {
		// Ties the view model's enabled flag to updateCard; unregisterChangedCallbacks in
		// onDestroy removes it so the view model stops holding this fragment.
		getViewModel().getIsEnabled().addOnPropertyChangedCallback(isEnabledChangedCallback, true);
	}

	private void unregisterChangedCallbacks() {
		getViewModel().getIsEnabled().removeOnPropertyChangedCallback(isEnabledChangedCallback);
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Keeps the card in sync with the main observables:
		// - IsModuleLocked
		// - PendingActionStatus
		// - CardState
		getPendingActionViewModel().getIsModuleLockedObservable().addOnPropertyChangedCallback(updateCardCallback, false);
		// The status callback does not redraw directly: it only sets cardState, and the cardState
		// callback registered next performs the redraw.
		getPendingActionViewModel().getPendingActionStatusObservable().addOnPropertyChangedCallback(pendingActionStatusChangedCallback, true);
		getCardState().addOnPropertyChangedCallback(updateCardCallback, true);

		// Updates the card when the refreshable view model's initial data state changes.
		RefreshableViewModel refreshableVehicleServiceViewModel = getRefreshableVehicleServiceViewModel();
		if (refreshableVehicleServiceViewModel != null) {
			// Only refreshable view models carry initial data; updateCardForNormalState treats all
			// others as having it.
			refreshableVehicleServiceViewModel.hasInitialData().addOnPropertyChangedCallback(updateCardCallback, true);
		}

		pendingActionNotificationController = instantiateNotificationController();
		if (pendingActionNotificationController != null) {
			pendingActionNotificationController.registerPendingActionStatusOnPropertyChangedCallback();
		}

		this.registerChangedCallbacks();
	}

	@Override
	public void onDestroy() {
		if (pendingActionNotificationController != null) {
			pendingActionNotificationController.unregisterPendingActionStatusOnPropertyChangedCallback();
		}

		getPendingActionViewModel().getIsModuleLockedObservable().removeOnPropertyChangedCallback(updateCardCallback);
		getPendingActionViewModel().getPendingActionStatusObservable().removeOnPropertyChangedCallback(pendingActionStatusChangedCallback);
		getCardState().removeOnPropertyChangedCallback(updateCardCallback);

		RefreshableViewModel refreshableVehicleServiceViewModel = getRefreshableVehicleServiceViewModel();
		if (refreshableVehicleServiceViewModel != null) {
			refreshableVehicleServiceViewModel.hasInitialData().removeOnPropertyChangedCallback(updateCardCallback);
		}

		this.unregisterChangedCallbacks();
		super.onDestroy();
	}

	//
	// region: ActionInProgress, ActionCompletedSuccessfully
	//

	@SuppressWarnings("WeakerAccess")
	@NonNull
	public String getActionInProgressText() {
		// Subtitle shown in ActionInProgress; it is public and non-final so a subclass can change
		// the wording.
		return getString(R.string.general_remote_launcher_cell_action_in_progress_subtitle);
	}

	@SuppressWarnings("WeakerAccess")
	@NonNull
	public String getActionCompletedSuccessfullyText() {
		return getString(R.string.general_remote_launcher_cell_action_completed_successfully_subtitle);
	}

	// endregion

	@NonNull
	protected NotifyingObservableField<CardState> getCardState() {
		return cardState;
	}

	@NonNull
	public ObservableBoolean getIsEnabled() {
		return isEnabled;
	}

	@SuppressWarnings("unused")
	@NonNull
	public ObservableBoolean getIsSelected() {
		return isSelected;
	}

	@NonNull
	public ObservableBoolean getIsAnimating() {
		return isAnimating;
	}

	@NonNull
	public ObservableBoolean getIsErrorState() {
		return isErrorState;
	}

	@NonNull
	public ObservableField<Drawable> getCardIcon() {
		return cardIcon;
	}

	@NonNull
	public ObservableString getCardHeader() {
		return cardHeader;
	}

	@NonNull
	public ObservableField<CardHeaderSize> getCardHeaderSize() {
		return cardHeaderSize;
	}

	@NonNull
	public ObservableString getCardSubheader() {
		return cardSubheader;
	}

	@NonNull
	public ObservableBoolean getCardSubheaderVisible() {
		return cardSubheaderVisible;
	}

	@NonNull
	public ObservableBoolean getCardSubheaderSuccessfulIconVisible() {
		return cardSubheaderSuccessfulIconVisible;
	}

	@NonNull
	@Override
	public final ObservableString getInformationCountText() {
		return informationCounterBadgeViewModel.getInformationCountText();
	}

	@NonNull
	@Override
	public final ObservableBoolean getIsInformationCounterBadgeVisible() {
		return isInformationCounterBadgeVisible;
	}

	@SuppressWarnings("unused")
	@NonNull
	public InformationCounterBadgeViewModel getInformationCounterBadgeViewModel() {
		return informationCounterBadgeViewModel;
	}

	/**
	 * Handles a click on the card's root container, wired up in inflateBinding.
	 */
	abstract protected void didClickedCard();


	//
	// region: OnPropertyChangedCallbacks
	//

	@NonNull
	private final Observable.OnPropertyChangedCallback updateCardCallback = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
			updateCard();
		}
	};

	@NonNull
	private final Observable.OnPropertyChangedCallback pendingActionStatusChangedCallback = new Observable.OnPropertyChangedCallback() {
		@Override
		public void onPropertyChanged(final Observable observable, final int propertyId) {
			pendingActionStatusChanged();
		}
	};

	@NonNull
	private final Observable.OnPropertyChangedCallback isEnabledChangedCallback = new IsEnabledChangedCallback();

	//
	// endregion
	//

	private void pendingActionStatusChanged() {
		// Maps IN_PROGRESS, FINISHED_SUCCESSFULLY and FAILED to card states; a null status or any
		// other status leaves cardState unchanged.
		NotifyingObservableField<PendingActionVehicleViewModel.PendingActionStatus> observablePendingActionStatus = getPendingActionViewModel().getPendingActionStatusObservable();
		final PendingActionVehicleViewModel.PendingActionStatus pendingActionStatus = observablePendingActionStatus.get();
		L.d("pendingActionStatusChanged(): Pending action status changed to '%s' for viewmodel '%s'.", pendingActionStatus, getViewModel());

		if (pendingActionStatus != null) {
			switch (pendingActionStatus) {
				case IN_PROGRESS:
					getCardState().set(CardState.ActionInProgress);
					break;

				case FINISHED_SUCCESSFULLY:
					getCardState().set(CardState.ActionCompletedSuccessfully);
					break;

				case FAILED:
					// Enum constants are singletons, so the error is stored on the one
					// ActionFailed instance that every user of CardState shares. For example,
					// FAILED with error "x" sets that message, then cardState, then updateCard,
					// and the card shows "x" as its subheader.
					final CardState failedCardState = CardState.ActionFailed;
					failedCardState.setError(pendingActionStatus.getError());
					getCardState().set(failedCardState);
					break;
			}
		}
	}

	@SuppressWarnings("WeakerAccess")
	protected final void updateCard() {
		// Final so that every trigger goes through the same dispatch; subclasses customize the
		// per-state methods instead. A null state does nothing.
		final CardState cardState = getCardState().get();

		if (cardState == null) {
			return;
		}

		switch (cardState) {
			case Normal:
				updateCardForNormalState();
				break;

			case ActionFailed:
				final String errorMessage = cardState.getError();
				updateCardForActionFailedState(errorMessage);
				break;

			case ActionInProgress:
				updateCardForActionInProgressState();
				break;

			case ActionCompletedSuccessfully:
				updateCardForActionCompletedSuccessfullyState();
				break;
		}
	}

	protected void updateCardForNormalState() {
		// A subclass may render Normal while another state is set, so this only warns and still
		// applies the Normal look.
		if (getCardState().get() != CardState.Normal) {
			L.w("updateCardForNormalState(): Wrong card state: This may be a bug, but is also valid if you want to skip to show a card state!");
		}

		// Defaults to true so cards without a RefreshableViewModel are not disabled for lacking
		// initial data.
		boolean hasInitialData = true;
		if (getRefreshableVehicleServiceViewModel() != null) {
			hasInitialData = getRefreshableVehicleServiceViewModel().hasInitialData().get();
		}
		Boolean viewModelIsEnabled = getViewModel().getIsEnabled().get();
		String readablePendingActionCardName = this.getClass().getSimpleName();
		boolean moduleIsNotLocked = !getViewModel().getIsModuleLockedObservable().get();

		L.d("updateCardForNormalState(): Update card '%s': hasInitialData = %s; viewModelIsEnabled = %s; moduleIsNotLocked = %s;",
				readablePendingActionCardName, hasInitialData, viewModelIsEnabled, moduleIsNotLocked);

		// Example: module unlocked, initial data present, but the view model is disabled, so the
		// card ends up disabled.
		isEnabled.set(moduleIsNotLocked && hasInitialData && viewModelIsEnabled);
		isSelected.set(false);
		isAnimating.set(false);
		isErrorState.set(false);

		cardIcon.set(getDefaultCardIcon());
		cardHeader.set(getDefaultCardTitle());

		// Clears the subheader and hides it and the success icon, so nothing from a previous
		// action state remains.
		cardSubheader.set(null);
		cardSubheaderVisible.set(false);
		cardSubheaderSuccessfulIconVisible.set(false);
	}

	protected void updateCardForActionFailedState(@Nullable final String errorMessage) {
		// When called in another state it only logs an error and changes nothing.
		if (getCardState().get() == CardState.ActionFailed) {
			isEnabled.set(false);
			isSelected.set(false);
			isAnimating.set(false);
			isErrorState.set(true);

			cardIcon.set(getDefaultCardIcon());
			cardHeader.set(getDefaultCardTitle());

			// The message may be null; it stays visible with the error styling until the delayed
			// update returns the card to Normal.
			cardSubheader.set(errorMessage);
			cardSubheaderVisible.set(true);
			cardSubheaderSuccessfulIconVisible.set(false);

			scheduleDelayedCardUpdate();
		} else {
			L.e("updateCardForActionFailedState(): Wrong card state!");
		}
	}

	protected void updateCardForActionInProgressState() {
		if (getCardState().get() == CardState.ActionInProgress) {
			isEnabled.set(false);
			isSelected.set(false);
			// Only this state animates, and it schedules no fallback, so the card stays in
			// progress until the status changes.
			isAnimating.set(true);
			isErrorState.set(false);

			cardIcon.set(getDefaultCardIcon());
			cardHeader.set(getDefaultCardTitle());

			cardSubheader.set(getActionInProgressText());
			cardSubheaderVisible.set(true);
			cardSubheaderSuccessfulIconVisible.set(false);
		} else {
			L.e("updateCardForActionInProgressState(): Wrong card state!");
		}
	}

	protected void updateCardForActionCompletedSuccessfullyState() {
		if (getCardState().get() == CardState.ActionCompletedSuccessfully) {
			// Unlike Normal, only the module lock decides enablement here; initial data and view
			// model enablement are checked again when the fallback returns the card to Normal.
			isEnabled.set(!getViewModel().getIsModuleLockedObservable().get());
			isSelected.set(false);
			isAnimating.set(false);
			isErrorState.set(false);

			cardIcon.set(getDefaultCardIcon());
			cardHeader.set(getDefaultCardTitle());

			cardSubheader.set(getActionCompletedSuccessfullyText());
			cardSubheaderVisible.set(true);
			cardSubheaderSuccessfulIconVisible.set(true);

			scheduleDelayedCardUpdate();
		} else {
			L.e("updateCardForActionCompletedSuccessfullyState(): Wrong card state!");
		}
	}

	protected void scheduleDelayedCardUpdate() {
		// Cancelling first keeps at most one fallback pending; a failure followed by a success
		// within 3000 ms restarts the delay from the success.
		cancelDelayedCardUpdate();

		updateCardTimer = new Handler(Looper.getMainLooper());
		updateCardTimerRunnable = new UpdateCardTimerRunnable();
		updateCardTimer.postDelayed(updateCardTimerRunnable, SCHEDULED_UPDATE_CARD_DELAY_IN_MILLISECONDS);
	}

	private void cancelDelayedCardUpdate() {
		if (updateCardTimer != null) {
			// Removes the pending runnable from the main-thread queue before both references are
			// cleared.
			updateCardTimer.removeCallbacks(updateCardTimerRunnable);
			updateCardTimer = null;
			updateCardTimerRunnable = null;
		}
	}


	@SuppressWarnings("unused")
	@Nullable
	abstract public Drawable getDefaultCardIcon();

	@Nullable
	abstract public String getDefaultCardTitle();

	//
	// CardHeaderSize
	//
	@SuppressWarnings("unused")
	public enum CardHeaderSize {
		Normal,
		Medium,
		Small;

		@SuppressWarnings("WeakerAccess")
		public float getDimension(@NonNull final Context context) {
			final int fontDimensionId;

			switch (this) {
				default:
				case Normal:
					fontDimensionId = R.dimen.font_size_large_20sp;
					break;

				case Medium:
					fontDimensionId = R.dimen.font_size_medium_15sp;
					break;

				case Small:
					fontDimensionId = R.dimen.font_size_small_12sp;
					break;
			}

			return context.getResources().getDimension(fontDimensionId);
		}
	}


	//
	// CardState
	//
	public enum CardState {
		Normal(null),
		ActionInProgress(null),
		ActionFailed(null),
		ActionCompletedSuccessfully(null);

		@Nullable
		private String error;

		/**
		 * Every constant starts with a null error; only setError changes it.
		 */
		CardState(@Nullable final String error) {
			this.error = error;
		}

		@Nullable
		public String getError() {
			return error;
		}

		@SuppressWarnings("unused")
		public void setError(@Nullable final String error) {
			this.error = error;
		}
	}


	//
	// IsEnabledChangedCallback
	//
	private class IsEnabledChangedCallback extends Observable.OnPropertyChangedCallback {
		@Override
		public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
			updateCard();
		}
	}


	private class UpdateCardTimerRunnable implements Runnable {
		@Override
		public void run() {
			// Only a failed or successful card returns to Normal; if the state has since changed
			// to in progress or Normal, nothing happens. Setting Normal redraws the card through
			// the cardState callback.
			CardState cardState = getCardState().get();
			if (cardState == null) {
				return;
			}

			switch (cardState) {
				case ActionFailed:
				case ActionCompletedSuccessfully:
					getCardState().set(CardState.Normal);
					break;
			}
		}
	}
}
