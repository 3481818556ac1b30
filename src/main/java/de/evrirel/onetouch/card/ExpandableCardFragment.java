/*
 * Provides a collapsible dashboard card shell with a shared header, badge and expand state, while
 * subclasses supply the title, body view, initial expansion and badge model. onCreateView inflates
 * the frame and lets the subclass set the expanded state, which it then applies without animation.
 * It then binds the view model and embeds the subclass content. Tapping the header toggles
 * expansion, and disabling the card forces it to collapse through a callback registered in
 * onCreateView and removed in onDestroyView.
 */
package de.evrirel.onetouch.card;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.badge.InformationCounterBadgeViewModel;
import de.evrirel.onetouch.databinding.FragmentExpandableCardBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.util.loadables.RefreshableViewModel;
import de.evrirel.onetouch.vehicle.services.DashboardViewModel;

/**
 * T must be both a dashboard and a refreshable view model because the same instance is bound to
 * both layout variables.
 */
public abstract class ExpandableCardFragment<T extends DashboardViewModel & RefreshableViewModel> extends OneTouchViewModelFragment<T> {

    @NonNull
    private final NotifyingObservableBoolean isExpanded = new NotifyingObservableBoolean();

    /**
     * Starts enabled, so a new card can expand until something sets this to false.
     */
    @NonNull
    private final NotifyingObservableBoolean isEnabled = new NotifyingObservableBoolean(true);

    @NonNull
    private final Observable.OnPropertyChangedCallback isEnabledChangedCallback = new IsEnabledChangedCallback();

    @Nullable
    @Override
    public final View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FragmentExpandableCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_expandable_card, container, false);

        // Runs before setExpanded so a subclass can set isExpanded first; the layout then opens or
        // closes without animation.
        setupExpandedState();
        binding.expandableLayoutExpandableCardContainer.setExpanded(isExpanded.get(), false);

        binding.setDashboardViewModel(getViewModel());
        binding.setRefreshableViewModel(getViewModel());
        binding.setExpandableCardFragment(this);
        binding.setInformationCounterBadgeViewModel(getInformationCounterBadgeViewModel());

        View cardContent = onCreateCardContentView(inflater, container, savedInstanceState);
        // Clears the container first so the content frame holds only the view just created.
        binding.frameLayoutExpandableCardContent.removeAllViews();
        binding.frameLayoutExpandableCardContent.addView(cardContent);

        binding.textViewExpandableCardHeadline.setText(getCardTitle());

        binding.viewExpandableCardHeadlineDividerBottom.setVisibility(useHeadlineDividerBottom() ? View.VISIBLE : View.GONE);

        binding.linearLayoutExpandableCardHeadlineContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                isExpanded.toggle();
            }
        });

        registerCallbacks();

        return binding.getRoot();
    }


    private void registerCallbacks() {
        isEnabled.addOnPropertyChangedCallback(isEnabledChangedCallback, true);
    }


    @Override
    public void onDestroyView() {
        // Removes the callback before the view goes away, pairing with the registration that each
        // onCreateView makes.
        unregisterCallbacks();
        super.onDestroyView();
    }

    private void unregisterCallbacks() {
        isEnabled.removeOnPropertyChangedCallback(isEnabledChangedCallback);
    }


    private class IsEnabledChangedCallback extends Observable.OnPropertyChangedCallback {

        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            // Only a change to disabled acts: it collapses the card, while re-enabling leaves it
            // collapsed.
            if (!isEnabled.get()) {
                isExpanded.set(false);
            }
        }
    }


    /**
     * Subclasses return false to hide the divider under the headline.
     */
    protected boolean useHeadlineDividerBottom() {
        return true;
    }

    @NonNull
    public NotifyingObservableBoolean getIsExpanded() {
        return isExpanded;
    }

    @NonNull
    public NotifyingObservableBoolean getIsEnabled() {
        return isEnabled;
    }


    @NonNull
    protected abstract String getCardTitle();

    @NonNull
    protected abstract  View onCreateCardContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                                     @Nullable Bundle savedInstanceState);


    protected abstract void setupExpandedState();

    /**
     * May return null, in which case null is bound as the badge view model.
     */
    @Nullable
    public abstract InformationCounterBadgeViewModel getInformationCounterBadgeViewModel();
}
