/*
 * Builds the dashboard for the vehicle that the dashboard view model reports as selected, as an
 * ordered list of card holders, or the empty layout when none is selected.
 * setupSelectedCarViewModels copies the selected VehicleViewModel and its feature view models into
 * fields, and getCards turns each non-null field into a card, putting the remote-service cards and
 * the alert cards each under one titled CardsGroupFragment. onCreateView attaches an observer to
 * the dashboard view model and a ServicesChangedSignal to the selected vehicle's emitter, and
 * onDestroyView detaches both. A services change re-reads the selection through
 * refreshLayoutAndData and then rebuilds the cards, so the fields are always refreshed before
 * getCards reads them.
 */
package de.evrirel.onetouch.vehicledashboard;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alertservices.CardsGroupFragment;
import de.evrirel.onetouch.connecthistory.ConnectHistoryCardFragment;
import de.evrirel.onetouch.connecthistory.ConnectHistoryViewModel;
import de.evrirel.onetouch.costbook.CostBookCardFragment;
import de.evrirel.onetouch.costbook.CostBookViewModel;
import de.evrirel.onetouch.driverslog.DriversLogCardFragment;
import de.evrirel.onetouch.driverslog.DriversLogViewModel;
import de.evrirel.onetouch.event.EventHandler;
import de.evrirel.onetouch.fragment.FragmentInstantiator;
import de.evrirel.onetouch.fragment.OneTouchShowFragmentListener;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.listeners.OnNotificationFunctionLinkClickListener;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.FunctionLink;
import de.evrirel.onetouch.inappnotification.notificationtypes.InformationNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.market.MarketManager;
import de.evrirel.onetouch.mobilekey.MobileKeyVehicleViewModel;
import de.evrirel.onetouch.mobilekey.card.MobileKeyAuthorizedUserCardFragment;
import de.evrirel.onetouch.mobilekey.card.MobileKeyAuthorizedUserCardViewModel;
import de.evrirel.onetouch.mobilekey.card.MobileKeyPrimaryUserCardFragment;
import de.evrirel.onetouch.operationlist.OperationListErrorCardFragment;
import de.evrirel.onetouch.operationlist.OperationListErrorViewModel;
import de.evrirel.onetouch.remoteauxiliaryheating.RAHCardFragment;
import de.evrirel.onetouch.remoteauxiliaryheating.RAHViewModel;
import de.evrirel.onetouch.remotebatterycharge.RBCCardFragment;
import de.evrirel.onetouch.remotebatterycharge.RBCViewModel;
import de.evrirel.onetouch.remotehockandflash.RHFCardFragment;
import de.evrirel.onetouch.remotehockandflash.RHFViewModel;
import de.evrirel.onetouch.remotelockunlock.RLUCardFragment;
import de.evrirel.onetouch.remotelockunlock.RLUViewModel;
import de.evrirel.onetouch.remotepretripclimatisation.RPCCardFragment;
import de.evrirel.onetouch.remotepretripclimatisation.RPCViewModel;
import de.evrirel.onetouch.rolesandrights.PairingCardFragment;
import de.evrirel.onetouch.rolesandrights.PairingCodeViewModel;
import de.evrirel.onetouch.rolesandrights.RolesRightsUserNoticeFragment;
import de.evrirel.onetouch.rolesandrights.RolesRightsUserNoticeViewModel;
import de.evrirel.onetouch.rts.RTSCardFragment;
import de.evrirel.onetouch.rts.RTSViewModel;
import de.evrirel.onetouch.service.ServiceCardFragment;
import de.evrirel.onetouch.service.ServiceDetailsViewModel;
import de.evrirel.onetouch.signal.Signal;
import de.evrirel.onetouch.speedalert.SpeedAlertCardFragment;
import de.evrirel.onetouch.speedalert.SpeedAlertViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.evrirel.onetouch.theftalarm.TheftAlarmCardFragment;
import de.evrirel.onetouch.theftalarm.TheftAlarmViewModel;
import de.evrirel.onetouch.util.GatedShowFragmentClickListener;
import de.evrirel.onetouch.vehicle.AbstractVehicleDashboardFragment;
import de.evrirel.onetouch.vehicle.AddVehicleFragment;
import de.evrirel.onetouch.vehicle.AddVehicleViewModel;
import de.evrirel.onetouch.vehicle.EditVehicleFragment;
import de.evrirel.onetouch.vehicle.EditVehicleViewModel;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehicleconfiguration.VehicleConfigurationCardFragment;
import de.evrirel.onetouch.vehicleconfiguration.VehicleConfigurationViewModel;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerCardHolder;
import de.evrirel.onetouch.vehiclestage.VehicleStageCardFragment;
import de.evrirel.onetouch.vehiclestatusreport.VSRLastCommunicationCardFragment;
import de.evrirel.onetouch.vehiclestatusreport.VSRQuickinformationCardFragment;
import de.evrirel.onetouch.vehiclestatusreport.VSRVehiclestatusCardFragment;
import de.evrirel.onetouch.vehiclestatusreport.VSRViewModel;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment displaying the dashboard for the selected vehicle.
 */

public class VehicleDashboardFragment extends AbstractVehicleDashboardFragment {
    /**
     * The vehicle whose cards are shown, or null when none is selected. setupSelectedCarViewModels
     * sets it, unregisterServiceChangedSignal and registerServiceChangedSignal use it to find the
     * emitter, and shouldShowEmptyCarLayout tests it.
     */
    @Nullable
    private VehicleViewModel selectedVehicleViewModel;

    /**
     * This field and the feature view model fields below it are read from the selected vehicle by
     * setupVehicleStatusReportViewModel and are all set to null when no vehicle is selected.
     * getCards leaves out the card for any field that is null.
     */
    @Nullable
    private VSRViewModel vsrViewModel;

    @Nullable

    private RLUViewModel lockUnlockViewModel;

    /**
     * Unlike the other feature fields, this one is read only in setupSelectedCarViewModels, and
     * only when the selection changes to a different vehicle or is cleared.
     */
    @Nullable
    private MobileKeyVehicleViewModel mobileKeyVehicleViewModel;

    @Nullable
    private ConnectHistoryViewModel connectHistoryViewModel;

    @Nullable
    private TheftAlarmViewModel theftAlarmViewModel;

    @Nullable
    private SpeedAlertViewModel speedAlertViewModel;

    @Nullable
    private RAHViewModel remoteAuxiliaryHeatingViewModel;

    @Nullable
    private RBCViewModel remoteBatteryChargeViewModel;

    @Nullable
    private RPCViewModel remotePretripClimatisationViewModel;

    @Nullable
    private RHFViewModel remoteHonkAndFlashViewModel;

    @Nullable
    private CostBookViewModel costBookViewModel;

    @Nullable
    private DriversLogViewModel driversLogViewModel;

    @Nullable
    private PairingCodeViewModel pairingCodeViewModel;

    @Nullable
    private RTSViewModel remoteTripStatisticsViewModel;

    @Nullable
    private VehicleConfigurationViewModel vehicleConfigurationViewModel;

    @Nullable
    private ServiceDetailsViewModel serviceDetailsViewModel;

    /**
     * The same instance is passed to both addObserver and removeObserver, so removal finds the
     * observer that was added.
     */
    @NonNull
    private final OneTouchVehicleViewModelObserver oneTouchVehicleViewModelObserver =
            new OneTouchVehicleViewModelObserver();

    /**
     * A single instance is kept so that removeSignal on a vehicle's emitter refers to the same
     * object that addSignal attached.
     */
    @NonNull
    private final ServicesChangedSignal servicesChangedSignal = new ServicesChangedSignal();

    /**
     * Instantiates a new {@link VehicleDashboardFragment} with the
     * {@link VehicleDashboardViewModel} provided.
     *
     * @param viewModel
     *         The {@link VehicleDashboardViewModel}, which takes care of all the
     *         relevant data and logic for the UI.
     */
    @NonNull
    public static VehicleDashboardFragment newInstance(@NonNull VehicleDashboardViewModel viewModel) {
        // The view model is set with setViewModel on a fragment built with the no-argument
        // constructor, not passed to a constructor.
        VehicleDashboardFragment viewModelFragment = new VehicleDashboardFragment();
        viewModelFragment.setViewModel(viewModel);

        return viewModelFragment;
    }

    @Override
    @NonNull
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup,
                             @Nullable Bundle savedInstanceState) {
        // The super call runs first, then the observer and the signal are attached for the new
        // view; onDestroyView detaches both again.
        View rootView = super.onCreateView(layoutInflater, viewGroup, savedInstanceState);
        registerVehicleViewModelObserver();
        // onDestroyView detached the vehicle signal, so attach it again for the kept selection.
        unregisterServiceChangedSignal();
        // This runs straight after the removal above, so the signal ends up attached to the
        // emitter of the vehicle kept in selectedVehicleViewModel. When no vehicle is selected,
        // both calls do nothing.
        registerServiceChangedSignal();

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The observer and the signal are detached before the super call, so no dashboard or
        // services event reaches this fragment while its view is being torn down.
        unregisterVehicleViewModelObserver();
        unregisterServiceChangedSignal();

        super.onDestroyView();
    }

    /**
     * Attached to the selected vehicle's services-changed emitter. emit re-reads the selection and
     * rebuilds the cards through refreshLayoutAndData.
     */
    private class ServicesChangedSignal implements Signal {
        @Override
        public void emit() {
            refreshLayoutAndData();
        }
    }

    private void registerVehicleViewModelObserver() {
        getViewModel().addObserver(oneTouchVehicleViewModelObserver, false);
    }

    private void unregisterVehicleViewModelObserver() {
        getViewModel().removeObserver(oneTouchVehicleViewModelObserver);
    }

    /**
     * The base setup runs first, then the selected vehicle's view models are cached, so the fields
     * are filled before any cards are built from them.
     */
    @Override
    protected void setupViewModels() {
        super.setupViewModels();
        setupSelectedCarViewModels();
    }

    @UiThread
    @Override
    protected void refreshLayoutAndData() {
        // The selection is read again before refreshCards, because getCards builds the cards from
        // the cached fields. With the order reversed, the cards would show the previous vehicle.
        setupSelectedCarViewModels();
        refreshCards();
    }

    @Override
    protected boolean shouldShowEmptyCarLayout() {
        // True exactly when no vehicle is selected. The base class uses this to decide between the
        // card list and the layout set up in setupNoCarLayout.
        return selectedVehicleViewModel == null;
    }

    /**
     * There are three cases. A new, different vehicle moves the signal over and replaces the
     * vehicle and mobile key fields. No vehicle detaches the signal and clears both fields. The
     * same vehicle as before changes neither the registration nor the mobile key field. For
     * example, with A selected and then B, the signal is removed from A's emitter and added to
     * B's. In all three cases the feature fields are read again afterwards.
     */
    private void setupSelectedCarViewModels() {
        VehicleViewModel newSelectedVehicleViewModel = getViewModel().getSelectedVehicleViewModel();
        if (newSelectedVehicleViewModel != null && selectedVehicleViewModel != newSelectedVehicleViewModel) {
            // unregister anything that was registered in a previously selected car
            unregisterServiceChangedSignal();
            // The field is replaced only after the removal above, because
            // unregisterServiceChangedSignal reads this field to find the old vehicle's emitter.
            selectedVehicleViewModel = newSelectedVehicleViewModel;
            mobileKeyVehicleViewModel = selectedVehicleViewModel.getMobileKeyVehicleViewModel();
            // register stuff in the new selected one
            registerServiceChangedSignal();
        } else if (newSelectedVehicleViewModel == null) {
            // The removal again comes before the field is cleared. Once the field is null, the old
            // emitter can no longer be reached.
            unregisterServiceChangedSignal();
            selectedVehicleViewModel = null;
            mobileKeyVehicleViewModel = null;
        }
        // no else case requires processing

        setupVehicleStatusReportViewModel();
    }

    /**
     * Does nothing when no vehicle is selected. Otherwise it removes the shared signal instance
     * from that vehicle's services-changed emitter.
     */
    private void unregisterServiceChangedSignal() {
        if (selectedVehicleViewModel != null) {
            selectedVehicleViewModel
                    .getServicesChangedEmitter()
                    .removeSignal(servicesChangedSignal);
        }
    }

    /**
     * Does nothing when no vehicle is selected. It must be called after selectedVehicleViewModel
     * points to the vehicle whose emitter should receive the signal.
     */
    private void registerServiceChangedSignal() {
        if (selectedVehicleViewModel != null) {
            selectedVehicleViewModel
                    .getServicesChangedEmitter()
                    .addSignal(servicesChangedSignal);
        }
    }

    /**
     * Takes every feature view model except the mobile key one from the current
     * selectedVehicleViewModel, so it has to run after that field is updated. Any getter that
     * returns null leaves its card out of getCards.
     */
    private void setupVehicleStatusReportViewModel() {
        if (selectedVehicleViewModel != null) {
            vsrViewModel = selectedVehicleViewModel.getVsrViewModel();
            theftAlarmViewModel = selectedVehicleViewModel.getTheftAlarmViewModel();
            speedAlertViewModel = selectedVehicleViewModel.getSpeedAlertViewModel();
            connectHistoryViewModel = selectedVehicleViewModel.getConnectHistoryViewModel();
            lockUnlockViewModel = selectedVehicleViewModel.getRemoteLockUnlockViewModel();
            remoteAuxiliaryHeatingViewModel = selectedVehicleViewModel.getRemoteAuxiliaryHeatingViewModel();
            remotePretripClimatisationViewModel = selectedVehicleViewModel.getRemotePretripClimatisationViewModel();
            remoteBatteryChargeViewModel = selectedVehicleViewModel.getRemoteBatteryChargeViewModel();
            remoteHonkAndFlashViewModel = selectedVehicleViewModel.getRemoteHonkAndFlashViewModel();
            driversLogViewModel = selectedVehicleViewModel.getDriversLogViewModel();
            costBookViewModel = selectedVehicleViewModel.getCostBookViewModel();
            pairingCodeViewModel = selectedVehicleViewModel.getPairingCodeViewModel();
            remoteTripStatisticsViewModel = selectedVehicleViewModel.getRtsViewModel();
            vehicleConfigurationViewModel = selectedVehicleViewModel.getVehicleConfigurationViewModel();
            serviceDetailsViewModel = selectedVehicleViewModel.getServiceDetailsViewModel();
        } else {
            // With no vehicle selected, every feature field is cleared, so getCards adds none of
            // the per-vehicle cards.
            vsrViewModel = null;
            theftAlarmViewModel = null;
            speedAlertViewModel = null;
            connectHistoryViewModel = null;
            lockUnlockViewModel = null;
            remoteAuxiliaryHeatingViewModel = null;
            remoteBatteryChargeViewModel = null;
            remotePretripClimatisationViewModel = null;
            remoteHonkAndFlashViewModel = null;
            driversLogViewModel = null;
            costBookViewModel = null;
            pairingCodeViewModel = null;
            remoteTripStatisticsViewModel = null;
            vehicleConfigurationViewModel = null;
            serviceDetailsViewModel = null;
        }
    }

    @Override
    protected void setupNoCarLayout(@NonNull View layout) {
        // After the base setup, the create-vehicle button in the empty layout gets a new
        // AddCarClickListener built from the current show-fragment listener.
        super.setupNoCarLayout(layout);

        Button emptyLayoutAddVehicleButton =
                (Button) layout.findViewById(R.id.button_vehicle_picker_empty_layout_create_vehicle);
        emptyLayoutAddVehicleButton.setOnClickListener(new AddCarClickListener(getShowFragmentListener()));
    }

    @NonNull
    @Override
    protected List<VehiclePickerCardHolder<?>> getCards() {
        // Builds a new list on each call, in the order of the calls below. Each add method appends
        // nothing when its view model is null, so with no vehicle selected the list comes back
        // empty. Each holder pairs a new fragment with an instantiator that captures a view model
        // and sets it on whatever fragment of that type it is handed.
        List<VehiclePickerCardHolder<?>> resultingList = new ArrayList<>();

        addVehicleStageFragmentToList(resultingList, selectedVehicleViewModel);

        addVSRLastCommunicationCardFragmentToList(resultingList, vsrViewModel);

        addOperationListErrorCardFragmentToList(resultingList, selectedVehicleViewModel);

        addVehicleRRUserNoticeCardFragmentToList(resultingList, selectedVehicleViewModel);

        addVehiclePairingCodeCardFragmentToList(resultingList, pairingCodeViewModel);

        addVSRQuickinformationCardFragmentToList(resultingList, vsrViewModel, remoteBatteryChargeViewModel);

        addVSRVehiclestatusCardFragmentToList(resultingList, vsrViewModel);

        // The remote-service cards and the alert cards each take up one list entry, a
        // CardsGroupFragment that holds the individual cards, not one entry per card.
        addRemoteServicesCardsToList(resultingList);

        addAlertServicesCardsToList(resultingList, theftAlarmViewModel, speedAlertViewModel);

        addServiceCardToList(resultingList, serviceDetailsViewModel);

        addRTSCardToList(resultingList, remoteTripStatisticsViewModel);

        addCostBookToList(resultingList, costBookViewModel);

        addDriversLogToList(resultingList, driversLogViewModel);

        addMobileKeyFragmentsToList(resultingList, mobileKeyVehicleViewModel);

        addVehicleConfigurationCardToList(resultingList, vehicleConfigurationViewModel);

        return resultingList;
    }

    /**
     * The parameter shadows the field of the same name. The market configuration is read on every
     * call. The card is added only when a vehicle is given and the configuration's user-management
     * flag is true, and each call builds a new RolesRightsUserNoticeViewModel from the user
     * account view model and the vehicle.
     */
    private void addVehicleRRUserNoticeCardFragmentToList(List<VehiclePickerCardHolder<?>> resultingList,
                                                          @Nullable VehicleViewModel selectedVehicleViewModel) {

        boolean showUserManagement = MarketManager.getInstance()
                .getStoredMarketConfiguration(getApplicationContext())
                .getShowUserManagement();

        if (selectedVehicleViewModel != null && showUserManagement) {
            UserAccountViewModel userAccountViewModel = getViewModel().getUserAccountViewModel();
            final RolesRightsUserNoticeViewModel userNoticeViewModel =
                    new RolesRightsUserNoticeViewModel(userAccountViewModel, selectedVehicleViewModel);
            // The same user-notice view model goes to newInstance and is captured by the
            // instantiator, so both fragment routes receive the same object.
            resultingList.add(new VehiclePickerCardHolder<>(
                    RolesRightsUserNoticeFragment.newInstance(
                            userNoticeViewModel),
                    new FragmentInstantiator<RolesRightsUserNoticeFragment>() {
                        @Override
                        public void instantiateFragment(@NonNull RolesRightsUserNoticeFragment viewModelFragment) {
                            viewModelFragment.setViewModel(userNoticeViewModel);
                        }
                    }
                )
            );
        }
    }

    /**
     * The fragment is created without a view model. It gets one only through the instantiator,
     * which sets the VSR view model's pickup vehicle report view model, not the VSR view model
     * itself.
     */
    private void addVSRLastCommunicationCardFragmentToList(List<VehiclePickerCardHolder<?>> resultingList,
                                                           @Nullable final VSRViewModel vsrViewModel) {
        if (vsrViewModel != null) {
            resultingList.add(
                    new VehiclePickerCardHolder<>(
                            VSRLastCommunicationCardFragment.newInstance(),
                            new FragmentInstantiator<VSRLastCommunicationCardFragment>() {
                                @Override
                                public void instantiateFragment(
                                        @NonNull VSRLastCommunicationCardFragment viewModelFragment) {
                                    // This reads the captured parameter, so the VSR view model is
                                    // fixed when the list is built, not read from the field later.
                                    viewModelFragment.setViewModel(vsrViewModel.getPickupVehicleReportViewModel());
                                }
                            }
                    )
            );
        }
    }

    /**
     * Added whenever a vehicle is selected. A new OperationListErrorViewModel is wrapped around
     * that vehicle on each getCards call and handed both to newInstance and to the instantiator.
     */
    private void addOperationListErrorCardFragmentToList(List<VehiclePickerCardHolder<?>> resultingList,
                                                         @Nullable VehicleViewModel selectedVehicleViewModel) {
        if (selectedVehicleViewModel != null) {
            final OperationListErrorViewModel operationListErrorViewModel =
                    new OperationListErrorViewModel(selectedVehicleViewModel);

            resultingList.add(
                    new VehiclePickerCardHolder<>(
                            OperationListErrorCardFragment.newInstance(operationListErrorViewModel),
                            new FragmentInstantiator<OperationListErrorCardFragment>() {
                                @Override
                                public void instantiateFragment(
                                        @NonNull OperationListErrorCardFragment viewModelFragment) {
                                    viewModelFragment.setViewModel(operationListErrorViewModel);
                                }
                            }
                    )
            );
        }
    }

    /**
     * The card needs both the pairing code view model and a selected vehicle. The second check
     * reads the field, not a parameter.
     */
    private void addVehiclePairingCodeCardFragmentToList(@NonNull List<VehiclePickerCardHolder<?>> resultingList,
                                                         @Nullable final PairingCodeViewModel pairingCodeViewModel) {
        if (pairingCodeViewModel != null && selectedVehicleViewModel != null) {
            resultingList.add(
                    new VehiclePickerCardHolder<>(
                            PairingCardFragment.newInstance(pairingCodeViewModel),
                            new FragmentInstantiator<PairingCardFragment>() {
                                @Override
                                public void instantiateFragment(@NonNull PairingCardFragment viewModelFragment) {
                                    viewModelFragment.setViewModel(pairingCodeViewModel);
                                }
                            }
                    )
            );
        }
    }

    /**
     * Always the first card when a vehicle is selected. The fragment gets the vehicle view model
     * only through the instantiator.
     */
    private void addVehicleStageFragmentToList(@NonNull List<VehiclePickerCardHolder<?>> resultingList,
                                               @Nullable final VehicleViewModel vehicleViewModel) {
        if (vehicleViewModel != null) {
            resultingList.add(
                    new VehiclePickerCardHolder<>(
                            VehicleStageCardFragment.newInstance(),
                            new FragmentInstantiator<VehicleStageCardFragment>() {
                                @Override
                                public void instantiateFragment(
                                        @NonNull final VehicleStageCardFragment viewModelFragment) {
                                    viewModelFragment.setViewModel(vehicleViewModel);
                                }
                            }
                    )
            );
        }
    }

    /**
     * Needs only the VSR view model. The battery-charge view model is optional and, when present,
     * adds just its RBC state view model to the same fragment.
     */
    private void addVSRQuickinformationCardFragmentToList(@NonNull List<VehiclePickerCardHolder<?>> resultingList,
                                                           @Nullable final VSRViewModel vsrViewModel,
                                                           @Nullable final RBCViewModel remoteBatteryChargeViewModel) {
        if (vsrViewModel != null) {
            resultingList.add(
                    new VehiclePickerCardHolder<>(
                            VSRQuickinformationCardFragment.newInstance(),
                            new FragmentInstantiator<VSRQuickinformationCardFragment>() {
                                @Override
                                public void instantiateFragment(
                                        @NonNull VSRQuickinformationCardFragment viewModelFragment) {
                                    viewModelFragment.setViewModel(vsrViewModel);
                                    // Without a battery-charge view model, the fragment receives
                                    // only the VSR view model, and the card is still added.
                                    if (remoteBatteryChargeViewModel != null) {
                                        viewModelFragment.setRBCStateViewModel(remoteBatteryChargeViewModel.getRBCStateViewModel());
                                    }
                                }
                            }
                    )
            );
        }
    }

    /**
     * Added under the same condition as the other VSR cards, after the quick-information card. It
     * gets the whole VSR view model through the instantiator.
     */
    private void addVSRVehiclestatusCardFragmentToList(
            @NonNull List<VehiclePickerCardHolder<?>> resultingList,
            @Nullable final VSRViewModel vsrViewModel) {
        if (vsrViewModel != null) {
            resultingList.add(
                    new VehiclePickerCardHolder<>(
                            VSRVehiclestatusCardFragment.newInstance(),
                            new FragmentInstantiator<VSRVehiclestatusCardFragment>() {
                                @Override
                                public void instantiateFragment(
                                        @NonNull VSRVehiclestatusCardFragment viewModelFragment) {
                                    viewModelFragment.setViewModel(vsrViewModel);
                                }
                            }
                    )
            );
        }
    }

    /**
     * Collects up to six fragments, in the order of the calls below, into one local list, and adds
     * a group card only if at least one of them exists. For example, a vehicle with only
     * lock-unlock and connect-history view models gives a group of two cards. These fragments get
     * their view models through newInstance and have no instantiators of their own.
     */
    private void addRemoteServicesCardsToList(@NonNull List<VehiclePickerCardHolder<?>> resultingList) {
        final List<OneTouchViewModelFragment> fragments = new ArrayList<>();

        addRemoteLockUnlockToList(fragments, lockUnlockViewModel);
        addRemoteBatteryChargeToList(fragments, remoteBatteryChargeViewModel);
        addRemotePretripClimatisationToList(fragments, remotePretripClimatisationViewModel);
        addRemoteAuxiliaryHeatingToList(fragments, remoteAuxiliaryHeatingViewModel);
        addRemoteHonkAndFlashToList(fragments, remoteHonkAndFlashViewModel);
        addConnectHistoryCardToList(fragments, connectHistoryViewModel);

        // With no remote services at all, the titled group is left out entirely rather than shown
        // empty.
        if (!fragments.isEmpty()) {
            int titleRes = R.string.vehicle_stage_group_remote_services_title;

            resultingList.add(
                    new VehiclePickerCardHolder<>(
                            CardsGroupFragment.newInstance(getString(titleRes)),
                            new FragmentInstantiator<CardsGroupFragment>() {
                                @Override
                                public void instantiateFragment(@NonNull CardsGroupFragment viewModelFragment) {
                                    // The group's instantiator hands over the same list object
                                    // built above, so each use of the instantiator shares those
                                    // fragment instances.
                                    viewModelFragment.setCardFragments(fragments);
                                }
                            }
                    )
            );
        }
    }

    /**
     * Works like addRemoteServicesCardsToList, but with at most two cards, theft alarm and then
     * speed alert, under the alerts title. The group is added only when at least one of the two
     * view models is non-null.
     */
    private void addAlertServicesCardsToList(@NonNull List<VehiclePickerCardHolder<?>> resultingList,
                                             @Nullable TheftAlarmViewModel theftAlarmViewModel,
                                             @Nullable SpeedAlertViewModel speedAlertViewModel) {
        final List<OneTouchViewModelFragment> fragments = new ArrayList<>();

        if (theftAlarmViewModel != null) {
            TheftAlarmCardFragment theftAlarmCardFragment =
                    TheftAlarmCardFragment.newInstance(theftAlarmViewModel);
            fragments.add(theftAlarmCardFragment);
        }

        if (speedAlertViewModel != null) {
            fragments.add(SpeedAlertCardFragment.newInstance(speedAlertViewModel));
        }

        if (!fragments.isEmpty()) {
            int titleRes = R.string.vehicle_stage_group_alerts_title;

            resultingList.add(
                    new VehiclePickerCardHolder<>(
                            CardsGroupFragment.newInstance(getString(titleRes)),
                            new FragmentInstantiator<CardsGroupFragment>() {
                                @Override
                                public void instantiateFragment(@NonNull CardsGroupFragment viewModelFragment) {
                                    viewModelFragment.setCardFragments(fragments);
                                }
                            }
                    )
            );
        }
    }

    /**
     * A single card outside any group. Its view model is passed to newInstance and is also set
     * again by the instantiator.
     */
    private void addServiceCardToList(List<VehiclePickerCardHolder<?>> resultingList,
                                      @Nullable final ServiceDetailsViewModel serviceDetailsViewModel) {
        if (serviceDetailsViewModel != null) {
            final ServiceCardFragment serviceCardFragment =
                    ServiceCardFragment.newInstance(serviceDetailsViewModel);
            resultingList.add(new VehiclePickerCardHolder<>(
                    serviceCardFragment, new FragmentInstantiator<ServiceCardFragment>() {
                @Override
                public void instantiateFragment(@NonNull ServiceCardFragment viewModelFragment) {
                    viewModelFragment.setViewModel(serviceDetailsViewModel);
                }
            }));
        }
    }

    /**
     * Despite the parameter name, this appends to the remote-services fragment list, not to the
     * card holder list, so connect history appears as the last card inside the remote-services
     * group.
     */
    private void addConnectHistoryCardToList(@NonNull List<OneTouchViewModelFragment> resultingList,
                                             @Nullable ConnectHistoryViewModel connectHistoryViewModel) {
        if (connectHistoryViewModel != null) {
            final ConnectHistoryCardFragment connectHistoryCardFragment =
                    ConnectHistoryCardFragment.newInstance(connectHistoryViewModel);
            resultingList.add(connectHistoryCardFragment);
        }
    }

    /**
     * This method and the four like it below each add one remote-service fragment built with
     * newInstance when the given view model is non-null, and otherwise add nothing.
     */
    private void addRemoteLockUnlockToList(@NonNull List<OneTouchViewModelFragment> cards,
                                           @Nullable RLUViewModel lockUnlockViewModel) {
        if (lockUnlockViewModel != null) {
            cards.add(RLUCardFragment.newInstance(lockUnlockViewModel));
        }
    }

    private void addRemoteAuxiliaryHeatingToList(@NonNull List<OneTouchViewModelFragment> cards,
                                                 @Nullable RAHViewModel rahViewModel) {
        if (rahViewModel != null) {
            cards.add(RAHCardFragment.newInstance(rahViewModel));
        }
    }

    private void addRemotePretripClimatisationToList(@NonNull List<OneTouchViewModelFragment> cards,
                                                     @Nullable RPCViewModel rpcViewModel) {
        if (rpcViewModel != null) {
            cards.add(RPCCardFragment.newInstance(rpcViewModel));
        }
    }

    private void addRemoteBatteryChargeToList(@NonNull List<OneTouchViewModelFragment> cards,
                                              @Nullable RBCViewModel rbcViewModel) {
        if (rbcViewModel != null) {
            cards.add(RBCCardFragment.newInstance(rbcViewModel));
        }
    }

    private void addRemoteHonkAndFlashToList(@NonNull List<OneTouchViewModelFragment> cards,
                                             @Nullable RHFViewModel rhfViewModel) {
        if (rhfViewModel != null) {
            cards.add(RHFCardFragment.newInstance(rhfViewModel));
        }
    }

    /**
     * A single card for the RTS view model. The holder's type argument is written out here, where
     * other methods let the compiler infer it.
     */
    private void addRTSCardToList(@NonNull List<VehiclePickerCardHolder<?>> cards,
                                  @Nullable final RTSViewModel rtsViewModel) {
        if (rtsViewModel != null) {
            cards.add(new VehiclePickerCardHolder<RTSCardFragment>(
                    RTSCardFragment.newInstance(rtsViewModel),
                    new FragmentInstantiator<RTSCardFragment>() {
                        @Override
                        public void instantiateFragment(@NonNull RTSCardFragment viewModelFragment) {
                            viewModelFragment.setViewModel(rtsViewModel);
                        }
                    }
            ));
        }
    }

    /**
     * The fragment is created without arguments and gets the drivers log view model only through
     * the instantiator.
     */
    private void addDriversLogToList(@NonNull final List<VehiclePickerCardHolder<?>> cards,
                                     @Nullable final DriversLogViewModel driversLogViewModel) {
        if (driversLogViewModel != null) {
            cards.add(new VehiclePickerCardHolder<DriversLogCardFragment>(
                    DriversLogCardFragment.newInstance(),
                    new FragmentInstantiator<DriversLogCardFragment>() {
                        @Override
                        public void instantiateFragment(@NonNull final DriversLogCardFragment viewModelFragment) {
                            viewModelFragment.setViewModel(driversLogViewModel);
                        }
                    }
            ));
        }
    }

    /**
     * Like the drivers log card: created without arguments, with the cost book view model set only
     * by the instantiator.
     */
    private void addCostBookToList(@NonNull final List<VehiclePickerCardHolder<?>> cards,
                                   @Nullable final CostBookViewModel costBookViewModel) {
        if (costBookViewModel != null) {
            cards.add(new VehiclePickerCardHolder<CostBookCardFragment>(
                    CostBookCardFragment.newInstance(),
                    new FragmentInstantiator<CostBookCardFragment>() {
                        @Override
                        public void instantiateFragment(@NonNull CostBookCardFragment viewModelFragment) {
                            viewModelFragment.setViewModel(costBookViewModel);
                        }
                    }
            ));
        }
    }

    /**
     * The last card in the list. Its view model goes both to newInstance and to the instantiator.
     */
    private void addVehicleConfigurationCardToList(@NonNull final List<VehiclePickerCardHolder<?>> cards,
                                                   @Nullable final VehicleConfigurationViewModel vehicleConfigurationViewModel) {
        if (vehicleConfigurationViewModel != null) {
            cards.add(new VehiclePickerCardHolder<>(
                    VehicleConfigurationCardFragment.newInstance(vehicleConfigurationViewModel),
                    new FragmentInstantiator<VehicleConfigurationCardFragment>() {
                        @Override
                        public void instantiateFragment(@NonNull VehicleConfigurationCardFragment viewModelFragment) {
                            viewModelFragment.setViewModel(vehicleConfigurationViewModel);
                        }
                    }
            ));
        }
    }

    /**
     * Adds at most one mobile key card. The primary-user card takes precedence. The
     * authorized-user card needs the user not to be primary, to be authorized, and to have a
     * non-null authorized-user card view model. In any other case no card is added.
     */
    private void addMobileKeyFragmentsToList(@NonNull List<VehiclePickerCardHolder<?>> resultingList,
                                             @Nullable MobileKeyVehicleViewModel mobileKeyVehicleViewModel) {
        if (mobileKeyVehicleViewModel != null) {
            MobileKeyAuthorizedUserCardViewModel authorizedUserCardViewModel =
                    mobileKeyVehicleViewModel.getAuthorizedUserCardViewModel();
            if (mobileKeyVehicleViewModel.isPrimaryUser()) {
                addMobileKeyPrimaryUserToList(resultingList, mobileKeyVehicleViewModel);
            } else if (mobileKeyVehicleViewModel.isAuthorizedUser() && authorizedUserCardViewModel != null) {
                addMobileKeyAuthorizedUserToList(resultingList, mobileKeyVehicleViewModel,
                        authorizedUserCardViewModel);
            }
        }
    }

    /**
     * The fragment is created without arguments, and the instantiator sets the whole mobile key
     * view model on it.
     */
    private void addMobileKeyPrimaryUserToList(@NonNull List<VehiclePickerCardHolder<?>> resultingList,
                                               @NonNull final MobileKeyVehicleViewModel mobileKeyVehicleViewModel) {
        resultingList.add(
                new VehiclePickerCardHolder<>(
                        MobileKeyPrimaryUserCardFragment.newInstance(),
                        new FragmentInstantiator<MobileKeyPrimaryUserCardFragment>() {
                            @Override
                            public void instantiateFragment(@NonNull MobileKeyPrimaryUserCardFragment viewModelFragment) {
                                viewModelFragment.setViewModel(mobileKeyVehicleViewModel);
                            }
                        }
                )
        );
    }

    /**
     * The instantiator sets two view models on the fragment: the authorized-user card view model
     * and the mobile key view model it came from.
     */
    private void addMobileKeyAuthorizedUserToList(@NonNull List<VehiclePickerCardHolder<?>> resultingList,
                                                  @NonNull final MobileKeyVehicleViewModel mobileKeyVehicleViewModel,
                                                  @NonNull final MobileKeyAuthorizedUserCardViewModel authorizedUserCardViewModel) {
        resultingList.add(
                new VehiclePickerCardHolder<>(
                        MobileKeyAuthorizedUserCardFragment.newInstance(),
                        new FragmentInstantiator<MobileKeyAuthorizedUserCardFragment>() {
                            @Override
                            public void instantiateFragment(@NonNull MobileKeyAuthorizedUserCardFragment viewModelFragment) {
                                viewModelFragment.setViewModel(authorizedUserCardViewModel);
                                viewModelFragment.setMobileKeyVehicleViewModel(mobileKeyVehicleViewModel);
                            }
                        }
                )
        );
    }

    /**
     * Shows one in-app notification either way. If the VSR view model exists and supports waking
     * the vehicle, it is an information banner with a title, a message and an action link.
     * Otherwise it is a feedback notification with only the title.
     */
    @Override
    protected void presentWakeVehicleBannerIfSupported() {
        NotificationViewModel successfulNotificationViewModel;

        if (vsrViewModel != null && vsrViewModel.supportsWakeVehicle()) {
            FunctionLink functionLink =
                    new FunctionLink(
                            getString(R.string.vehicle_dashboard_refresh_wake_vehicle_information_banner_action_button_title),
                            new OnNotificationFunctionLinkClickListener() {
                                @Override
                                public void onClicked(@Nullable EventHandler eventHandler) {
                                    // The listener reads the field when it is clicked, not a
                                    // captured value. The field may have been cleared or changed
                                    // to another vehicle's VSR view model since the banner was
                                    // shown, so it is checked again before sendPickupVehicleData
                                    // is called with true.
                                    if (vsrViewModel != null) {
                                        vsrViewModel.getPickupVehicleReportViewModel().sendPickupVehicleData(true);
                                    }
                                }
                            });

            successfulNotificationViewModel =
                    new InformationNotificationViewModel(
                            getString(R.string.vehicle_dashboard_refresh_wake_vehicle_information_banner_title),
                            getString(R.string.vehicle_dashboard_refresh_wake_vehicle_information_banner_message),
                            functionLink);
        } else {
            successfulNotificationViewModel =
                    new FeedbackNotificationViewModel(
                            getString(R.string.vehicle_dashboard_refresh_wake_vehicle_information_banner_title));
        }

        // The notification is handed to the shared InAppNotificationManager instance, not shown by
        // this fragment directly.
        InAppNotificationManager.getInstance().addNotification(successfulNotificationViewModel);
    }

    /**
     * Does nothing when no vehicle is selected. Otherwise it opens an edit screen built on a new
     * EditVehicleViewModel for the current selection.
     */
    @Override
    protected void editVehicleClicked() {
        if (selectedVehicleViewModel != null) {
            EditVehicleViewModel viewModel = new EditVehicleViewModel(selectedVehicleViewModel);
            EditVehicleFragment editVehicleFragment = EditVehicleFragment.newInstance(viewModel);
            showFragment(editVehicleFragment);
        }
    }

    /**
     * A static nested class, so it holds no reference to the fragment. It is built in
     * setupNoCarLayout with the show-fragment listener current at that time.
     */
    private static class AddCarClickListener extends GatedShowFragmentClickListener {
        AddCarClickListener(@Nullable OneTouchShowFragmentListener showFragmentListener) {
            super(showFragmentListener, false);
        }

        @Override
        @NonNull
        public Fragment getFragmentToShow() {
            // A new AddVehicleFragment and view model are built each time this method is called.
            return AddVehicleFragment.newInstance(new AddVehicleViewModel(0,
                                                                          null),
                                                  false);
        }
    }

    /**
     * Registered on the dashboard view model in onCreateView and removed in onDestroyView. It
     * turns dashboard events into fragment navigation and selection updates.
     */
    private class OneTouchVehicleViewModelObserver implements VehicleDashboardViewModel
            .Observer {
        @Override
        public void addVehicleClicked(@AddVehicleViewModel.VehicleType int vehicleType) {
            final Fragment fragmentToShow = AddVehicleFragment.newInstance(
                    new AddVehicleViewModel(vehicleType, null), false);

            showFragment(fragmentToShow, false);
        }

        @Override
        public void displaySelectedVehicle(@Nullable VehicleViewModel oldVehicleViewModel,
                                           @Nullable VehicleViewModel selectedVehicleViewModel) {
            selectedVehicleViewModelDidChange(oldVehicleViewModel);
        }
    }
}
