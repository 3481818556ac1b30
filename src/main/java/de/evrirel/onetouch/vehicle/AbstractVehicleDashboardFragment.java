/*
 * A base dashboard fragment that inflates the dashboard layout and keeps the toolbar title in step
 * with the selected vehicle's name. It fills a card container with child card fragments and can
 * push a vehicle picker fragment over the content when the title is tapped. The view model is the
 * shared state: its selected vehicle view model decides between the empty-car layout and the
 * cards, and its picker flag decides whether the picker is pushed or popped. Subclasses supply the
 * cards, the empty-layout decision, the edit action, the wake banner and a layout refresh.
 * Pull-to-refresh asks the view model to refresh, then either reports a failure for the selected
 * vehicle or asks for the wake banner.
 */
package de.evrirel.onetouch.vehicle;

import android.app.Activity;
import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentVehicleDashboardBinding;
import de.evrirel.onetouch.fragment.EmptyTransitionListener;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.util.NotificationUtil;
import de.evrirel.onetouch.util.loadables.CompoundRefreshResult;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.vehicledashboard.VehicleDashboardViewModel;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerCardHolder;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerFragment;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.ShowFragmentListener;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractVehicleDashboardFragment extends OneTouchViewModelFragment<VehicleDashboardViewModel> {

    /**
     * A single shared instance, so the same listener can be detached from the title while the
     * picker is shown and attached again when a picker transition ends.
     */
    @NonNull
    private final ShowCarSelectionClickListener showVehiclePickerListener = new ShowCarSelectionClickListener();
    /**
     * Tags of the card fragments this fragment has added or found in the child fragment manager;
     * enforced recreation removes exactly these and then clears the list.
     */
    @NonNull
    private final List<String> addedCardFragmentTags = new ArrayList<>();
    /**
     * Taken from a newly created picker that is never added; lookups in
     * vehiclePickerFragmentExists match only if later picker instances report the same tag.
     */
    @Nullable
    private String vehiclePickerFragmentTag;
    @Nullable
    private Toolbar toolBar;
    @Nullable
    private TextView toolbarTitle;
    @Nullable
    protected FrameLayout emptyCarLayout;
    /**
     * Registered on the selected vehicle's name observable; it must be removed in onDestroyView
     * and when the selection changes, or an old vehicle would keep writing into the title.
     */
    @NonNull
    private Observable.OnPropertyChangedCallback vehicleNameChangedCallback = new VehicleNameDidChangeCallback();

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The root is not attached here because the fragment framework attaches the returned view
        // itself.
        FragmentVehicleDashboardBinding dataBinding = DataBindingUtil.inflate(layoutInflater, R.layout.fragment_vehicle_dashboard, container, false);
        View rootView = dataBinding.getRoot();

        // Set before onViewCreated runs, because updateVehiclePickerVisibility looks the picker up
        // by this tag.
        vehiclePickerFragmentTag = createVehiclePickerFragment().getFragmentTag();

        setupViewModels();

        setupToolbarElements(rootView);
        setupNoCarLayout(rootView);

        // Runs after setupToolbarElements, because the name callback writes into toolbarTitle.
        showSelectedVehicleNameIfPossible();

        setupContent();

        setupSwipeRefreshLayout(rootView);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs once the view exists so the picker can be pushed again when the view model still
        // asks for it, for example after the view is recreated.
        updateVehiclePickerVisibility();
    }

    /**
     * Empty hook that runs before the toolbar and content are set up; subclasses can override it.
     */
    protected void setupViewModels() {
    }

    private void setupToolbarElements(@NonNull View layout) {
        toolBar = (Toolbar) layout.findViewById(R.id.toolbar_vehicle_dashboard);
        addVehiclePickerListenerToToolbar(toolBar);

        toolbarTitle = (TextView) layout.findViewById(R.id.headlineTextView_toolbar_title);

        // The edit button is optional in the layout; it is wired and made visible only when
        // present.
        ImageView editCarOption = (ImageView) layout.findViewById(R.id.imageView_toolbar_edit);
        if (editCarOption != null) {
            EditButtonClickListener editButtonClickListener = new EditButtonClickListener();
            editCarOption.setOnClickListener(editButtonClickListener);
            editCarOption.setVisibility(View.VISIBLE);
        }
    }

    protected void setupNoCarLayout(@NonNull View layout) {
        emptyCarLayout = (FrameLayout) layout.findViewById(R.id.layout_vehicle_overview_no_car_container);
    }

    /**
     * Only subscribes to the name; the title text itself is set by the callback. With no selected
     * vehicle the title is left unchanged.
     */
    private void showSelectedVehicleNameIfPossible() {
        VehicleViewModel selectedVehicleViewModel = viewModel.getSelectedVehicleViewModel();

        if (selectedVehicleViewModel != null) {
            selectedVehicleViewModel.getVehicleName().addOnPropertyChangedCallback(vehicleNameChangedCallback, true);
        }
    }

    @Override
    public void onDestroyView() {
        VehicleViewModel selectedVehicleViewModel = viewModel.getSelectedVehicleViewModel();

        if (selectedVehicleViewModel != null) {
            selectedVehicleViewModel.getVehicleName().removeOnPropertyChangedCallback(vehicleNameChangedCallback);
        }

        super.onDestroyView();
    }

    /**
     * Decides only on whether a vehicle is selected, unlike refreshCards, which asks the subclass
     * through shouldShowEmptyCarLayout.
     */
    private void setupContent() {
        VehicleViewModel newSelectedVehicleViewModel = getViewModel().getSelectedVehicleViewModel();

        if (newSelectedVehicleViewModel == null) {
            showEmptyCarLayout();
        } else {
            hideEmptyCarLayout();
            // Passing false keeps any card fragments the child fragment manager already restored
            // instead of adding duplicates.
            createCardsIfNeeded(false);
        }
    }

    protected void hideEmptyCarLayout() {
        // Both views must exist; if either is missing nothing changes.
        if (emptyCarLayout != null && toolBar != null) {
            emptyCarLayout.setVisibility(View.GONE);
            toolBar.setVisibility(View.VISIBLE);
        }
    }

    protected void showEmptyCarLayout() {
        if (emptyCarLayout != null && toolBar != null) {
            emptyCarLayout.setVisibility(View.VISIBLE);
            toolBar.setVisibility(View.GONE);
        }
    }

    /**
     * Brings the fragment in line with the flag: flag on and picker missing pushes it, flag off
     * and picker present pops it, and matching states do nothing.
     */
    private void updateVehiclePickerVisibility() {
        if (getViewModel().shouldShowVehiclePicker() && !vehiclePickerFragmentExists()) {
            showVehiclePickerList();
        } else if (!getViewModel().shouldShowVehiclePicker() && vehiclePickerFragmentExists()) {
            popVehiclePickerFragment();
        }
    }

    private void setupSwipeRefreshLayout(@NonNull View layout) {
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) layout.findViewById(R.id.swipeRefreshLayout_vehicle_dashboard_pull_to_refresh_container);

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshApp(swipeRefreshLayout);
            }
        });
    }

    /**
     * The refresh callback may arrive on another thread, so all view work is posted to the UI
     * thread; the spinner is stopped first, whatever the result.
     */
    private void refreshApp(@NonNull final SwipeRefreshLayout swipeRefreshLayout) {
        getViewModel().refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, new Refreshable.RefreshRequestCallback() {
            @SuppressWarnings("ConstantConditions")
            @Override
            public void didRefresh(@NonNull final RefreshResult refreshResult) {
                AbstractVehicleDashboardFragment.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);

                        refreshResult.dumpDebugLog("Pull-To-Refresh");

                        // We always expect to get a CompoundRefreshResult here...
                        if (refreshResult instanceof CompoundRefreshResult) {
                            CompoundRefreshResult compoundRefreshResult = (CompoundRefreshResult) refreshResult;

                            VehicleViewModel selectedVehicleViewModel = viewModel.getSelectedVehicleViewModel();
                            // Stays null when nothing is selected, and null is what
                            // isFailedForVehicle then receives.
                            Vehicle affectedVehicle = null;
                            if (selectedVehicleViewModel != null) {
                                affectedVehicle = selectedVehicleViewModel.getVehicle();
                            }

                            // The wake banner is offered only when the refresh did not fail for
                            // the selected vehicle.
                            if (compoundRefreshResult.isFailedForVehicle(affectedVehicle)) {
                                NotificationUtil.showErrorAffectingVehicle(viewModel.getApplicationContext(), affectedVehicle, ((CompoundRefreshResult) refreshResult));
                            } else {
                                AbstractVehicleDashboardFragment.this.presentWakeVehicleBannerIfSupported();
                            }
                        } else {
                            L.e("refreshApp(): Got a non-compound RefreshResult while refreshing Dashboard, this should never, ever happen!");
                        }
                    }
                });
            }
        });
    }

    protected abstract void presentWakeVehicleBannerIfSupported();

    private void addVehiclePickerListenerToToolbar(@Nullable Toolbar toolBar) {
        if (toolBar != null) {
            toolBar.findViewById(R.id.headlineTextView_toolbar_title).setOnClickListener(showVehiclePickerListener);
        }
    }

    /**
     * Called while the picker is being shown so title taps cannot push another picker;
     * VehiclePickerAnimationListener attaches the listener again when a transition ends.
     */
    private void removeVehiclePickerListenerFromToolbar(@Nullable Toolbar toolBar) {
        if (toolBar != null) {
            toolBar.findViewById(R.id.headlineTextView_toolbar_title).setOnClickListener(null);
        }
    }

    /**
     * With enforceRecreation false, a card whose tag is already in the child fragment manager is
     * kept and only missing cards are added: for holders A and B with A restored, only B is added
     * and the tag list becomes A, B. With true, every tracked card is removed and a fresh one is
     * added for each holder. Nothing happens while the fragment is not added.
     */
    public void createCardsIfNeeded(boolean enforceRecreation) {
        if (isAdded()) {
            FragmentManager fragmentManager = getChildFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

            if (enforceRecreation) {
                for (String cardFragmentTag : addedCardFragmentTags) {
                    Fragment foundCardFragment = fragmentManager.findFragmentByTag(cardFragmentTag);
                    if (foundCardFragment != null) {
                        L.v("createCardsIfNeeded(): Remove fragment %s", cardFragmentTag);

                        // Cards are removed by their fragment tag.
                        fragmentTransaction.remove(foundCardFragment);
                    }
                }

                // Cleared before re-adding, so the list holds only the tags queued for this
                // rebuild.
                addedCardFragmentTags.clear();
            }

            ShowFragmentListener showFragmentListener = getShowFragmentListener();
            List<VehiclePickerCardHolder<?>> cardHolders = getCards();

            for (VehiclePickerCardHolder<?> cardHolder : cardHolders) {
                // A new fragment is instantiated on every call, even when the existing one is then
                // reused; the listener and popover presenter go onto the new instance, not onto
                // the one found.
                cardHolder.instantiateFragment();
                OneTouchViewModelFragment<?> cardFragment = cardHolder.getFragment();
                cardFragment.setShowFragmentListener(showFragmentListener);
                cardFragment.setPopoverPresenter(getPopoverPresenter());
                String cardFragmentTag = cardFragment.getFragmentTag();

                Fragment foundCardFragment = fragmentManager.findFragmentByTag(cardFragmentTag);
                // Under enforced recreation a found fragment is already queued for removal, so a
                // new one is added under the same tag.
                if (foundCardFragment != null && !enforceRecreation) {
                    // No need to add the fragment again
                    if (!addedCardFragmentTags.contains(cardFragmentTag)) {
                        addedCardFragmentTags.add(cardFragmentTag);
                    }
                    continue;
                }

                L.v("createCardsIfNeeded(): Add fragment %s", cardFragmentTag);
                fragmentTransaction.add(R.id.linearLayout_vehicle_view_card_container, cardFragment, cardFragmentTag);
                addedCardFragmentTags.add(cardFragmentTag);
            }

            // Committing after state is saved would throw, so the transaction is dropped and
            // logged, and the cards stay as they were.
            if (!isStateSaved()) {
                fragmentTransaction.commit();
            } else {
                L.e("createCardsIfNeeded(): Trying to refresh cards after the state is saved");
            }
        }
    }

    /**
     * Applies the subclass's empty-layout decision, then always rebuilds the cards from scratch.
     */
    protected void refreshCards() {
        if (shouldShowEmptyCarLayout()) {
            showEmptyCarLayout();
        } else {
            hideEmptyCarLayout();
        }
        createCardsIfNeeded(true);
    }

    /**
     * Pops the top back stack entry, which is the picker, since the picker is added with
     * addToBackStack. It subscribes to the name again and clears the flag so
     * updateVehiclePickerVisibility will not push the picker back.
     */
    @UiThread
    protected void popVehiclePickerFragment() {
        getChildFragmentManager().popBackStack();
        showSelectedVehicleNameIfPossible();
        getViewModel().setShouldShowVehiclePicker(false);
    }

    /**
     * Returns false while the fragment is not added, before the child fragment manager is
     * consulted.
     */
    protected boolean vehiclePickerFragmentExists() {
        return isAdded() && getChildFragmentManager().findFragmentByTag(vehiclePickerFragmentTag) != null;
    }

    /**
     * May be called from any thread; removing the callback from the old vehicle happens at once,
     * while the view work is posted.
     */
    @AnyThread
    protected void selectedVehicleViewModelDidChange(@Nullable VehicleViewModel oldVehicleViewModel) {
        if (oldVehicleViewModel != null) {
            oldVehicleViewModel.getVehicleName().removeOnPropertyChangedCallback(vehicleNameChangedCallback);
        }

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Both paths end in showSelectedVehicleNameIfPossible, because
                // popVehiclePickerFragment calls it as well, so the new vehicle gets the callback
                // once.
                if (vehiclePickerFragmentExists()) {
                    popVehiclePickerFragment();
                } else {
                    showSelectedVehicleNameIfPossible();
                }

                refreshLayoutAndData();
            }
        });
    }

    @UiThread
    protected abstract void refreshLayoutAndData();

    protected abstract boolean shouldShowEmptyCarLayout();

    private void showVehiclePickerList() {
        // The flag is set before the view checks, so if the view is not ready yet, onViewCreated
        // pushes the picker later.
        getViewModel().setShouldShowVehiclePicker(true);
        removeVehiclePickerListenerFromToolbar(toolBar);

        View view = getView();
        Activity activity = getActivity();

        if (isAdded() && view != null && activity != null) {
            VehiclePickerFragment vehiclePickerFragment = createVehiclePickerFragment();
            FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();

            vehiclePickerFragment.setShowFragmentListener(getShowFragmentListener());
            vehiclePickerFragment.setOnToolbarDropdownClickedListener(new VehiclePickerFragment.onToolbarDropdownClickedListener() {
                @Override
                public void onToolbarDropdownClicked() {
                    popVehiclePickerFragment();
                }
            });

            // Both sets carry the animation listener, so the end of either the enter or the exit
            // slide attaches the title listener again.
            final TransitionSet enterTransitionSet = getEnterVehiclePickerTransitionSet();
            TransitionSet exitTransitionSet = getExitVehiclePickerTransitionSet();

            vehiclePickerFragment.setEnterTransition(enterTransitionSet);
            vehiclePickerFragment.setExitTransition(exitTransitionSet);
            vehiclePickerFragment.setReenterTransition(null);
            // The picker covers the content container and goes on the back stack, so popBackStack
            // and the back button remove it.
            fragmentTransaction.add(R.id.frameLayout_content_container, vehiclePickerFragment, vehiclePickerFragment.getFragmentTag());
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commit();
        }
    }

    @NonNull
    private VehiclePickerFragment createVehiclePickerFragment() {
        return VehiclePickerFragment.newInstance(getViewModel().getVehiclePickerViewModel());
    }

    @NonNull
    private TransitionSet getExitVehiclePickerTransitionSet() {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new Slide(Gravity.TOP));
        transitionSet.addListener(new VehiclePickerAnimationListener());
        return transitionSet;
    }

    @NonNull
    private TransitionSet getEnterVehiclePickerTransitionSet() {
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.addTransition(new Slide(Gravity.TOP));
        transitionSet.addListener(new VehiclePickerAnimationListener());
        return transitionSet;
    }

    @Override
    public boolean onHandleBackPress() {
        // Returning true tells the caller the back press was used to close the picker.
        boolean shouldHandleBackpress = false;

        if (vehiclePickerFragmentExists()) {
            shouldHandleBackpress = true;
            popVehiclePickerFragment();
        }

        return shouldHandleBackpress;
    }

    @NonNull
    protected abstract List<VehiclePickerCardHolder<?>> getCards();

    protected abstract void editVehicleClicked();

    private class EditButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View v) {
            editVehicleClicked();
        }
    }

    /**
     * Attaches the title listener again once a picker transition has finished.
     */
    private class VehiclePickerAnimationListener extends EmptyTransitionListener {
        @Override
        public void onTransitionEnd(@NonNull Transition transition) {
            addVehiclePickerListenerToToolbar(toolBar);
        }
    }

    private class ShowCarSelectionClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull View view) {
            // The picker opens only when a logged-in account has at least one vehicle; with no
            // account, a null list or an empty list the tap is ignored.
            UserAccount userAccount = LoginManager.getInstance().getUserAccount();

            if (userAccount != null) {
                List<Vehicle> vehicles = userAccount.getVehicleManager().getVehicles();

                if (vehicles != null && vehicles.size() > 0) {
                    showVehiclePickerList();
                }
            }
        }
    }

    private class VehicleNameDidChangeCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Reads the current selection rather than the sender; if nothing is selected
                    // the title falls back to the general error title.
                    VehicleViewModel selectedVehicleViewModel = getViewModel().getSelectedVehicleViewModel();

                    if (toolbarTitle != null) {
                        if (selectedVehicleViewModel != null) {
                            toolbarTitle.setText(selectedVehicleViewModel.getVehicleName().get());
                        } else {
                            toolbarTitle.setText(toolbarTitle.getContext().getString(R.string.general_unknown_error_title));
                        }
                    }
                }
            });
        }
    }
}
