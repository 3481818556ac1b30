/*
 * Shows the editable list of speed alert definitions, with add, detail, violations and sync
 * actions. Observers of the view model are registered in onCreate and removed in onDestroy. A
 * completion signal clears the back stack, the loading flag shows or hides a full-screen progress
 * view, and the request error shows or dismisses an error dialog with a retry. A back press first
 * leaves edit mode; if definitions changed, it asks whether to sync, discard or cancel before
 * leaving.
 */
package de.evrirel.onetouch.speedalert;

import android.databinding.DataBindingUtil;
import android.databinding.Observable;
import android.databinding.ObservableList;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderAdapter;
import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.alerts.AlertDialogs;
import de.evrirel.onetouch.alertservices.AlertViolationsViewModel;
import de.evrirel.onetouch.alertservices.AlertsViewModel;
import de.evrirel.onetouch.alertservices.ViolationsListFragment;
import de.evrirel.onetouch.databinding.LayoutSpeedAlertOverviewBinding;
import de.evrirel.onetouch.fragment.DefaultListActionModeCallback;
import de.evrirel.onetouch.fragment.EditModeFragment;
import de.evrirel.onetouch.fragment.EditableListAdapter;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.FeedbackNotificationViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.signal.Signal;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;

import java.util.Collection;

public class SpeedAlertOverviewFragment extends EditModeFragment<SpeedAlertDefinitionViewModel, SpeedAlertViewModel> {

    @NonNull
    private final RequestSendingViewModelObserver requestSendingViewModelObserver = new RequestSendingViewModelObserver();

    @NonNull
    private final RequestErrorOnPropertyChangedCallback requestErrorOnPropertyChangedCallback = new RequestErrorOnPropertyChangedCallback();

    @NonNull
    private final IsLoadingOnPropertyChangedCallback isLoadingOnPropertyChangedCallback = new IsLoadingOnPropertyChangedCallback();

    /**
     * The view model is set directly on the new instance rather than passed as fragment arguments.
     */
    @NonNull
    static SpeedAlertOverviewFragment newInstance(@NonNull final SpeedAlertViewModel viewModel) {
        final SpeedAlertOverviewFragment speedAlertOverviewFragment = new SpeedAlertOverviewFragment();
        speedAlertOverviewFragment.setViewModel(viewModel);
        return speedAlertOverviewFragment;
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with unregisterObservers in onDestroy, and both use the same callback and signal
        // instances held in the final fields.
        registerObservers();
    }

    private void registerObservers() {
        getViewModel().getRequestCompleteSignal().addSignal(requestSendingViewModelObserver);
        getViewModel().isLoading().addOnPropertyChangedCallback(isLoadingOnPropertyChangedCallback, true);
        getViewModel().getRequestError().addOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback, true);
    }

    @Override
    protected void decorateRecyclerView(@NonNull final RecyclerView recyclerView, @NonNull final EditableListAdapter<SpeedAlertDefinitionViewModel, ?> adapter) {
        super.decorateRecyclerView(recyclerView, adapter);

        // The cast only succeeds if the adapter implements StickyHeaderAdapter, which holds for
        // the SpeedAlertAdapter built in createAdapter.
        recyclerView.addItemDecoration(new StickyHeaderDecoration((StickyHeaderAdapter) adapter));
        // Turns off nested scrolling for this RecyclerView.
        recyclerView.setNestedScrollingEnabled(false);
    }

    @Override
    @NonNull
    protected EditableListAdapter<SpeedAlertDefinitionViewModel, ?> createAdapter() {
        return new SpeedAlertAdapter(getApplicationContext(), this);
    }

    @Override
    @NonNull
    protected View createEmptyScreen(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final View emptyScreen = inflater.inflate(R.layout.layout_speed_alert_overview_empty, container, false);

        // Both the empty screen and the list's add row use OnAddClickListener, so the profile
        // limit check applies to both.
        emptyScreen.findViewById(R.id.button_speedalert_empty_screen_add).setOnClickListener(new OnAddClickListener());
        return emptyScreen;
    }

    @Override
    @NonNull
    protected View createRecyclerContent(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        final LayoutSpeedAlertOverviewBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_speed_alert_overview, container, false);

        binding.setAlertViolationViewModel(getViewModel());

        binding.layoutSpeedAlertOverviewAddListItem.setOnClickListener(new OnAddClickListener());
        binding.buttonSpeedAlertOverviewViolations.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                final ViolationsListFragment<SpeedAlertViolationViewModel> fragmentToShow = new SpeedAlertViolationListFragment();
                // A new violations view model is built on each click. The delete-allowed flag is
                // read once at click time and is not observed afterwards.
                final AlertViolationsViewModel<SpeedAlertViolationViewModel> viewModel = new AlertViolationsViewModel<>((AlertsViewModel) getViewModel(), getViewModel().getAlertViolationList(), getViewModel().getIsDeleteViolationsAllowed().get());
                fragmentToShow.setViewModel(viewModel);
                showFragment(fragmentToShow);
            }
        });

        binding.buttonSpeedalertSynchronize.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull final View v) {
                // Completion arrives through the request-complete signal, which clears the back
                // stack. Failures arrive through the request error callback.
                getViewModel().sendDefinitions();
            }
        });

        return binding.getRoot();
    }

    @Override
    protected int getRecyclerViewIdRes() {
        return R.id.recyclerView_speed_alert_definitions;
    }

    @NonNull
    @Override
    protected DefaultListActionModeCallback<SpeedAlertDefinitionViewModel> getActionModeCallback(@NonNull EditableListAdapter<SpeedAlertDefinitionViewModel, ?> adapter) {
        return new DefaultListActionModeCallback<>(getViewModel(), adapter);
    }

    @Override
    public void onDestroy() {
        unregisterObservers();
        // Observers are removed first, so clearing the error here does not run the dialog callback
        // of this fragment.
        getViewModel().clearRequestError();
        super.onDestroy();
    }

    private void unregisterObservers() {
        getViewModel().getRequestCompleteSignal().removeSignal(requestSendingViewModelObserver);
        getViewModel().isLoading().removeOnPropertyChangedCallback(isLoadingOnPropertyChangedCallback);
        getViewModel().getRequestError().removeOnPropertyChangedCallback(requestErrorOnPropertyChangedCallback);
    }

    public static class SpeedAlertViolationListFragment extends ViolationsListFragment<SpeedAlertViolationViewModel> {

        @NonNull
        @Override
        protected Class<SpeedAlertViolationViewModel> getAlertViolationViewModelClass() {
            return SpeedAlertViolationViewModel.class;
        }

    }

    @Override
    public boolean onHandleBackPress() {
        // Returns true when the press is consumed here. Returning false leaves back handling to
        // the caller.
        boolean result = false;
        if (getViewModel().getIsInEditMode().get()) {
            finishActionMode();
            result = true;
        } else if (getViewModel().anySpeedAlertDefinitionWasChanged()) {
            DialogManager.getInstance().showDialog(new AlertDialogViewModel.Builder()
                    .title(getString(R.string.alerts_speedalert_sync_confirmation_alert_title))
                    .message(getString(R.string.alerts_speedalert_sync_confirmation_alert_description))
                    .positiveButtonTitle(getString(R.string.alerts_sync_button_title))
                    .neutralButtonTitle(getString(R.string.general_discard_changes_button_title))
                    .negativeButtonTitle(getString(R.string.general_cancel_button_title))
                    .positiveButtonOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull final View v) {
                            getViewModel().sendDefinitions();
                        }
                    })
                    .neutralButtonOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull final View v) {
                            getViewModel().resetAlertDefinitions();
                            popBackStack();
                        }
                    })
                    .build());
            result = true;
        }
        return result;
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.alerts_cell_title_speedalert);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    public void speedAlertClicked(@NonNull final SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel) {
        // Wraps the existing definition and passes the shared item list and the active-profile
        // limit, read at click time, to the detail fragment.
        final SpeedAlertDetailViewModel speedAlertDetailViewModel = new SpeedAlertDetailViewModel(speedAlertDefinitionViewModel);
        final ObservableList<SpeedAlertDefinitionViewModel> speedAlertDefinitionViewModelList = getViewModel().getItems();
        final int maxActiveProfilesLimit = getViewModel().getMaximumActiveProfileCount().get();
        showFragment(SpeedAlertDetailFragment.newInstance(speedAlertDetailViewModel, speedAlertDefinitionViewModelList, maxActiveProfilesLimit));
    }

    void deleteItems(@NonNull final Collection<SpeedAlertDefinitionViewModel> deletedItems) {
        getViewModel().definitionItemsDeleted(deletedItems);
    }

    @NonNull
    @Override
    protected EditableListAdapter.SwipeToDeleteEnabledMode getSwipeToDeleteEnabledMode() {
        return EditableListAdapter.SwipeToDeleteEnabledMode.normalMode;
    }

    private class OnAddClickListener implements View.OnClickListener {
        @Override
        public void onClick(@NonNull final View v) {
            final ObservableList<SpeedAlertDefinitionViewModel> definitionViewModels = getViewModel().getItems();
            final int maxProfileLimit = getViewModel().getMaximumProfileCount().get();
            // With a limit of 5 and 5 items, a feedback notification is shown instead. With 3
            // items, the default name is formatted with "4", the next position in the list.
            if (definitionViewModels.size() < maxProfileLimit) {
                final String definitionName = getString(R.string.alerts_speedalert_definition_default_name, String.valueOf(definitionViewModels.size() + 1));
                // The new definition is not added to the list here; it goes to the detail fragment
                // together with the list.
                final SpeedAlertDefinitionViewModel speedAlertDefinitionViewModel = new SpeedAlertDefinitionViewModel(definitionName);
                final SpeedAlertDetailViewModel speedAlertDetailViewModel = new SpeedAlertDetailViewModel(speedAlertDefinitionViewModel);
                final int maxActiveProfilesLimit = getViewModel().getMaximumActiveProfileCount().get();
                showFragment(SpeedAlertDetailFragment.newInstance(speedAlertDetailViewModel, definitionViewModels, maxActiveProfilesLimit));
            } else {
                InAppNotificationManager.getInstance().addNotification(new FeedbackNotificationViewModel(getString(R.string.alerts_send_error_max_profile_limit, maxProfileLimit)));
            }
        }
    }

    private class RequestSendingViewModelObserver implements Signal  {
        @Override
        public void emit() {
            // A completed send clears the whole back stack.
            clearBackStack();
        }
    }

    private class RequestErrorOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull final Observable observable, final int propertyId) {
            final NotifyingObservableField<Exception> errorMessageObservable = getViewModel().getRequestError();
            final Exception error = errorMessageObservable.get();
            // A non-null error shows a dialog built by AlertDialogs; a null value dismisses the
            // current dialog through the DialogManager.
            if (error != null) {
                final AlertDialogViewModel alertDialogViewModel = buildAlertDialogViewModel(error);
                DialogManager.getInstance().showDialog(alertDialogViewModel);
            } else {
                DialogManager.getInstance().dismissDialog();
            }
        }

        @NonNull
        private AlertDialogViewModel buildAlertDialogViewModel(@NonNull Exception error) {
            return AlertDialogs.buildRequestSendingErrorViewModel(R.string.alerts_pending_action_error_speedalert, error, getViewModel(),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(@NonNull View v) {
                            // The error is cleared before the resend, so the error field changes
                            // again if the new request fails.
                            getViewModel().clearRequestError();
                            getViewModel().sendDefinitions();
                        }
                    });
        }
    }

    private class IsLoadingOnPropertyChangedCallback extends Observable.OnPropertyChangedCallback {
        @Override
        public void onPropertyChanged(@NonNull final Observable observable, int i) {
            final NotifyingObservableBoolean observableBoolean = getViewModel().isLoading();
            final boolean isLoading = observableBoolean.get();
            // The progress screen follows the loading flag. hideProgressScreen is called with
            // false whenever loading ends.
            if (isLoading) {
                showProgressScreen(getString(R.string.alerts_sync_fullscreen_progress_sending_message));
            } else {
                hideProgressScreen(false);
            }
        }
    }

}
