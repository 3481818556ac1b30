/*
 * Shows the remote auxiliary heating card and keeps its header, subheader and selection in step
 * with the shared view model. One callback is attached to three observables: climatisation state,
 * remaining minutes and next scheduled timer. Any change to them calls the inherited updateCard.
 * The callbacks are added in onCreateView and removed in onDestroyView, so the view model stops
 * calling the card once its view is gone. Tapping the card opens the overview screen with the same
 * view model.
 */
package de.evrirel.onetouch.remoteauxiliaryheating;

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

public class RAHCardFragment extends PendingActionCardFragment<RAHViewModel> {
    @NonNull
    private final Observable.OnPropertyChangedCallback updateCardCallback = new Observable.OnPropertyChangedCallback() {
        @Override
        public void onPropertyChanged(@NonNull Observable observable, int i) {
            updateCard();
        }
    };

    @NonNull
    public static RAHCardFragment newInstance(@NonNull RAHViewModel rahViewModel) {
        // The view model is set directly on the new instance, because onCreateView reads it at
        // once.
        RAHCardFragment rahCardFragment = new RAHCardFragment();
        rahCardFragment.setViewModel(rahViewModel);
        return rahCardFragment;
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, Bundle bundle) {
        View view = super.onCreateView(layoutInflater, viewGroup, bundle);

        // These registrations must stay paired with the removals in onDestroyView, or the view
        // model keeps calling updateCard on a card whose view no longer exists.
        getViewModel().getClimatisationState().addOnPropertyChangedCallback(updateCardCallback, false);
        getViewModel().getRemainingTimeInMinutes().addOnPropertyChangedCallback(updateCardCallback, false);
        getViewModel().getTimersViewModel().getNextScheduledTimer().addOnPropertyChangedCallback(updateCardCallback, true);
        // The rebuild runs after the callbacks are attached, so any change it makes to the next
        // scheduled timer reaches updateCardCallback.
        getViewModel().getTimersViewModel().resetAndCreateTimerViewModels();

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        getViewModel().getClimatisationState().removeOnPropertyChangedCallback(updateCardCallback);
        getViewModel().getRemainingTimeInMinutes().removeOnPropertyChangedCallback(updateCardCallback);
        getViewModel().getTimersViewModel().getNextScheduledTimer().removeOnPropertyChangedCallback(updateCardCallback);
    }

    @NonNull
    @Override
    public String getDefaultCardTitle() {
        return getString(R.string.rah_remote_launcher_cell_title);
    }

    @Nullable
    @Override
    public Drawable getDefaultCardIcon() {
        return ContextCompat.getDrawable(getViewModel().getApplicationContext(), R.drawable.icon_rah_card_large_48dp);
    }

    @Override
    protected void updateCardForNormalState() {
        super.updateCardForNormalState();

        // A null state skips the switch, so the card keeps whatever the superclass set for the
        // normal state.
        RAHViewModel.State climatisationState = getViewModel().getClimatisationState().get();
        boolean isTimerScheduled = getViewModel().getTimersViewModel().getNextScheduledTimer().get() != null;

        if (climatisationState != null)
            switch (climatisationState) {
                case Heating:
                    getIsSelected().set(true);
                    getCardHeader().set(getString(R.string.rah_remote_launcher_cell_title_active));
                    getCardSubheader().set(getFormattedRemainingTimeInMinutes());
                    getCardSubheaderVisible().set(true);

                    break;
                case Cooling:
                    getIsSelected().set(true);
                    getCardHeader().set(getString(R.string.rah_remote_launcher_cell_title_ventilation_active));
                    getCardSubheader().set(getFormattedRemainingTimeInMinutes());
                    getCardSubheaderVisible().set(true);

                    break;
                default:
                    // With no active climatisation and no timer, nothing is set here and the
                    // superclass defaults stay in place.
                    if (isTimerScheduled) {
                        getIsSelected().set(true);
                        getCardHeader().set(getString(R.string.rah_remote_launcher_cell_title_planned));
                        getCardSubheader().set(getFormattedNextScheduledTimer());
                        getCardSubheaderVisible().set(true);
                    }

                    break;
            }
    }

    @NonNull
    private String getFormattedRemainingTimeInMinutes() {
        // The subheader joins the label, the number and the short unit. For example, 15 minutes
        // gives "<label>: 15 <unit>".
        int remainingTimeInMinutes = getViewModel().getRemainingTimeInMinutes().get();
        return String.format("%s: %s %s", getString(R.string.rah_quickstop_remaining_time_label_text), String.valueOf(remainingTimeInMinutes), getString(R.string.general_unit_minutes_short));
    }

    @NonNull
    private String getFormattedNextScheduledTimer() {
        // Only called from the branch where isTimerScheduled confirmed this value is non-null.
        RAHTimerViewModel nextScheduledTimer = getViewModel().getTimersViewModel().getNextScheduledTimer().get();
        Context context = getViewModel().getApplicationContext();
        return RAHTimerViewModel.formatDepartureTimerDate(context, nextScheduledTimer);
    }

    @Override
    protected void didClickedCard() {
        RAHViewModel rahViewModel = getViewModel();
        showFragment(RAHOverviewFragment.newInstance(rahViewModel));
    }
}
