/*
 * Shows the theft-alarm summary card and redraws it whenever the view model's latest alert
 * changes. With an alert whose reason is set, the card switches to an error look with the alert
 * icon, the localized reason and a badge count of one. Otherwise the subheader states that data
 * are missing, that setup is available or pending, or that there is no alert. The change callback
 * is added in onCreateView and removed in onDestroyView, so it lives only as long as the view.
 * Tapping the card opens the overview screen for the same view model.
 */
package de.evrirel.onetouch.theftalarm;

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

public class TheftAlarmCardFragment extends PendingActionCardFragment<TheftAlarmViewModel> {
    /**
     * Kept in a field so the same instance added in onCreateView can be removed in onDestroyView.
     */
    @NonNull
    private final Observable.OnPropertyChangedCallback latestAlarmOnChangedCallback = new LatestAlarmOnChangedCallback();

    @NonNull
    public static TheftAlarmCardFragment newInstance(@NonNull final TheftAlarmViewModel theftAlarmViewModel) {
        final TheftAlarmCardFragment fragment = new TheftAlarmCardFragment();
        // The view model must be set here, before the view is created, because onCreateView
        // registers on it.
        fragment.setViewModel(theftAlarmViewModel);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View view = super.onCreateView(inflater, container, savedInstanceState);
        addViewModelPropertyChangedCallbacks(getViewModel());
        return view;
    }

    @Override
    public void onDestroyView() {
        // Unregistered before the superclass tears down the view, so later alert changes no longer
        // reach this card.
        removeViewModelPropertyChangedCallbacks(getViewModel());
        super.onDestroyView();
    }

    protected void addViewModelPropertyChangedCallbacks(@NonNull final TheftAlarmViewModel viewModel) {
        viewModel.getLatestAlert().addOnPropertyChangedCallback(latestAlarmOnChangedCallback, true);
    }

    protected void removeViewModelPropertyChangedCallbacks(@NonNull final TheftAlarmViewModel viewModel) {
        viewModel.getLatestAlert().removeOnPropertyChangedCallback(latestAlarmOnChangedCallback);
    }

    @Override
    protected void updateCardForNormalState() {
        super.updateCardForNormalState();

        final TheftAlarmAlertViewModel latestAlert = getViewModel().getLatestAlert().get();
        // A null alert and an alert with a null reason (the ATTENDANCE case) both fall back to the
        // no-alert layout.
        if (latestAlert != null) {
            final TheftAlarmAlertViewModel.TheftAlertReason theftAlertReason = latestAlert.getReason().get();
            if (theftAlertReason != null) {
                updateCardForAlertState(theftAlertReason);
            } else {
                updateCardWithoutAlert();
            }
        } else {
            updateCardWithoutAlert();
        }
    }

    private void updateCardWithoutAlert() {
        getCardSubheaderVisible().set(true);
        // Setup hints appear only once initial data exist and the service is enabled; setup
        // available is checked before setup pending.
        if (getViewModel().hasInitialData().get() && getViewModel().getIsEnabled().get()) {
            if (getViewModel().getIsVtsSetupAvailable()) {
                getCardSubheader().set(getString(R.string.dwa_alert_cell_subtitle_not_set_up));
            } else if (getViewModel().getIsVtsSetupPending()) {
                getCardSubheader().set(getString(R.string.dwa_alert_cell_subtitle_pending));
            } else {
                getCardSubheader().set(getString(R.string.dwa_alert_state_no_alert));
            }
        } else {
            getCardSubheader().set(getString(R.string.dwa_alert_cell_subtitle_no_data));
        }

        // Turns off the error look and badge that updateCardForAlertState may have switched on
        // earlier.
        getIsErrorState().set(false);
        getIsInformationCounterBadgeVisible().set(false);
    }

    protected void updateCardForAlertState(@NonNull final TheftAlarmAlertViewModel.TheftAlertReason theftAlertReason) {
        final Context applicationContext = getViewModel().getApplicationContext();
        //noinspection ConstantConditions
        getCardIcon().set(ContextCompat.getDrawable(applicationContext, R.drawable.icon_dwa_card_alert_48dp));

        getCardSubheaderVisible().set(true);
        getCardSubheader().set(theftAlertReason.getLocalized(applicationContext));

        getIsErrorState().set(true);

        getIsInformationCounterBadgeVisible().set(true);
        // Only the latest alert is shown, so the badge count is fixed at one.
        getInformationCounterBadgeViewModel().setInformationCount(1);
    }

    @NonNull
    @Override
    public String getDefaultCardTitle() {
        //noinspection ConstantConditions
        return getString(R.string.dwa_overview_title);
    }

    @Nullable
    @Override
    public Drawable getDefaultCardIcon() {
        return ContextCompat.getDrawable(getViewModel().getApplicationContext(), R.drawable.icon_dwa_card_normal_48dp);
    }

    @Override
    protected void didClickedCard() {
        showFragment(TheftAlarmOverviewFragment.newInstance(getViewModel()));
    }

    private class LatestAlarmOnChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull final Observable sender, final int propertyId) {
            // Any change to latestAlert redraws the whole card, whichever property id is reported.
            updateCard();
        }
    }
}
