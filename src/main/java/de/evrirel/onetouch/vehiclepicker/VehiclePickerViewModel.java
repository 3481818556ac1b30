/*
 * Holds the list of vehicle view models for the picker and keeps it in step with the account's
 * VehicleManager: the constructor builds the list from the manager's vehicles and subscribes, and
 * each list change from the manager rebuilds the list and passes it to this view model's
 * observers. User actions arrive from the fragment: a tap selects the vehicle in the manager, a
 * remove request deletes it by VIN behind a progress indicator and reports the outcome to a
 * separate set of remove observers, and an add click goes to the AddVehicleConsumer if one is set.
 * Resuming the view starts an automatic account refresh on a new thread.
 */
package de.evrirel.onetouch.vehiclepicker;

import android.content.Context;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.login.OneTouchAudiWithoutResultFinishedCallback;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.progress.ProgressManager;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.vehicle.AddVehicleViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleManager;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.ixmevex.audiconnector.exceptions.AudiException;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.observing.ObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.ArrayList;
import java.util.List;

public class VehiclePickerViewModel extends DefaultObservableViewModel<VehiclePickerViewModel.Observer> {

    /**
     * Optional; add clicks do nothing while it is unset.
     */
    @Nullable
    private AddVehicleConsumer addVehicleConsumer;
    /**
     * Kept apart from the main observers, so remove results reach only the listeners that
     * subscribed for them, such as the picker fragment.
     */
    @NonNull
    private final ObserverDelegate<RemoveVehicleObserver> removeVehicleObserverDelegate = new ObserverDelegate<>();
    @NonNull
    private final UserAccount userAccount;
    @NonNull
    private final NavigationContext navigationContext;
    @NonNull
    private final VehicleManager vehicleManager;
    /**
     * Replaced with a new list on each manager change rather than edited in place, so a list
     * handed out earlier keeps its old contents.
     */
    @NonNull
    private List<VehicleViewModel> vehicleViewModels;
    @NonNull
    private final VehicleManagerObserver vehicleManagerObserver = new VehicleManagerObserver();

    // MARK: Creating
    public VehiclePickerViewModel(@NonNull UserAccount userAccount, @NonNull NavigationContext navigationContext) {
        this.userAccount = userAccount;
        this.navigationContext = navigationContext;
        vehicleManager = userAccount.getVehicleManager();

        List<Vehicle> vehicles = userAccount.getVehicleManager().getVehicles();
        vehicleViewModels = createVehicleViewModels(vehicles);
        // The list is built before subscribing, so the field already holds a value when the first
        // manager callback replaces it.
        registerVehicleManagerObserver();
    }

    @NonNull
    private List<VehicleViewModel> createVehicleViewModels(@Nullable List<Vehicle> vehicles) {
        List<VehicleViewModel> newVehicleViewModels = new ArrayList<>();
        if (vehicles != null) {
            for (Vehicle vehicle : vehicles) {
                VehicleViewModel vehicleViewModel = new VehicleViewModel(vehicle, userAccount, navigationContext);
                newVehicleViewModels.add(vehicleViewModel);
            }
        }
        return newVehicleViewModels;
    }

    // MARK: Internal
    @NonNull
    ObserverDelegate<RemoveVehicleObserver> getRemoveVehicleObserverDelegate() {
        return removeVehicleObserverDelegate;
    }

    public void setAddVehicleConsumer(@Nullable AddVehicleConsumer addVehicleConsumer) {
        this.addVehicleConsumer = addVehicleConsumer;
    }

    void addNormalVehicleClicked() {
        if (addVehicleConsumer != null) {
            // Passes vehicle type 0 to the consumer.
            addVehicleConsumer.addVehicleClicked(0);
        }
    }

    // MARK: Getters/setters

    @NonNull
    public UserAccount getUserAccount() {
        return userAccount;
    }

    @NonNull
    public List<VehicleViewModel> getVehicleViewModels() {
        return vehicleViewModels;
    }

    @Nullable
    public VehicleViewModel getVehicleViewModelForVin(@NonNull String vin) {
        VehicleViewModel vehicleViewModel = null;
        for (VehicleViewModel viewModel : vehicleViewModels) {
            String vehicleVin = viewModel.getVin();
            if (vehicleVin != null && vehicleVin.equals(vin)) {
                vehicleViewModel = viewModel;
                break;
            }
        }
        return vehicleViewModel;
    }

    @Override
    protected void notifyImmediately(@NonNull Observer observer) {
        // Hands the current list to a single observer, unlike notifyObservers, which reaches all
        // of them.
        observer.vehicleListDidChange(vehicleViewModels);
    }

    @Override
    public void viewResumed() {
        super.viewResumed();

        // The refresh runs on its own thread, so viewResumed returns without waiting for it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                userAccount.refresh(Refreshable.RefreshTrigger.AUTOMATIC, null);
            }
        }).start();
    }

    @Nullable
    public VehicleViewModel getViewModelForCsid(@NonNull String csid) {
        VehicleViewModel vehicleViewModel = null;
        for (VehicleViewModel viewModel : vehicleViewModels) {
            if (viewModel.getCSID().equals(csid)) {
                vehicleViewModel = viewModel;
                break;
            }
        }
        return vehicleViewModel;
    }

    // MARK: Event handling
    void userPressedVehicle(@NonNull VehicleViewModel vehicleViewModel) {
        // Selection is made by CSID through the vehicle manager; the picker list itself is not
        // changed here.
        vehicleManager.setSelectedVehicle(vehicleViewModel.getCSID(), true);
    }

    void userRemovedVehicle(@NonNull final VehicleViewModel vehicleViewModel) {
        L.d("userRemovedVehicle(): VIN = %s", vehicleViewModel.getVehicle().getVin());
        Context context = getApplicationContext();
        // The progress indicator is shown before the VIN check; the request callback hides it on
        // both success and failure, before any observer is notified.
        ProgressManager.getInstance().showProgress(context.getString(R.string.vehicle_remove_vehicle_removing_title));
        String vin = vehicleViewModel.getVehicle().getVin();
        if (vin != null) {
            vehicleManager.removeVehicle(getApplicationContext(), vin, new OneTouchAudiWithoutResultFinishedCallback(getApplicationContext()) {
                @Override
                public void requestFinished(@Nullable AudiException exception) {
                    ProgressManager.getInstance().hideProgress();
                    if (exception == null) {
                        handleRemoveVehicleSucceed(vehicleViewModel);
                    } else {
                        L.e(exception, "userRemovedVehicle(): The operation failed with an exception!");
                        handleRemoveVehicleFailed(vehicleViewModel);
                    }
                }
            });
        } else {
            // With no VIN, no request is sent and only an error is logged; remove observers hear
            // nothing.
            L.e("userRemovedVehicle(): The VIN of the vehicle to remove is null! This should never happen!");
        }
    }

    private void registerVehicleManagerObserver() {
        vehicleManager.addObserver(vehicleManagerObserver, false);
    }

    private void handleRemoveVehicleSucceed(@NonNull final VehicleViewModel vehicleViewModel) {
        // Each remove observer receives the same vehicle view model that was passed to
        // userRemovedVehicle.
        removeVehicleObserverDelegate.notifyObservers(new NotifyObserverDelegate<RemoveVehicleObserver>() {
            @Override
            public void doNotifyObserver(@NonNull RemoveVehicleObserver observer) {
                observer.removeVehicleSucceed(vehicleViewModel);
            }
        });
    }

    private void handleRemoveVehicleFailed(@NonNull final VehicleViewModel vehicleViewModel) {
        L.d("handleRemoveVehicleFailed(): VIN = %s", vehicleViewModel.getVehicle().getVin());
        // Observers are told first so the list can restore the row, and then an in-app error
        // banner with a title and a description is queued.
        removeVehicleObserverDelegate.notifyObservers(new NotifyObserverDelegate<RemoveVehicleObserver>() {
            @Override
            public void doNotifyObserver(@NonNull RemoveVehicleObserver observer) {
                observer.removeVehicleFailed(vehicleViewModel);
            }
        });

        Context context = getApplicationContext();
        String errorNotificationTitle = context.getString(R.string.vehicle_remove_vehicle_error_banner_title);
        String errorNotificationMessage = context.getString(R.string.vehicle_remove_vehicle_error_banner_description);
        NotificationViewModel errorNotificationViewModel = new ErrorNotificationViewModel(errorNotificationTitle, errorNotificationMessage);
        InAppNotificationManager.getInstance().addNotification(errorNotificationViewModel);
    }

    interface RemoveVehicleObserver {
        @AnyThread
        void removeVehicleSucceed(@NonNull VehicleViewModel vehicleViewModel);

        @AnyThread
        void removeVehicleFailed(@NonNull VehicleViewModel vehicleViewModel);
    }

    public interface AddVehicleConsumer {
        void addVehicleClicked(@AddVehicleViewModel.VehicleType int vehicleType);
    }

    public interface Observer {
        @AnyThread
        void vehicleListDidChange(@NonNull List<VehicleViewModel> vehicleViewModels);
    }

    private class VehicleManagerObserver extends VehicleManager.Observer {
        @Override
        public void vehicleListDidChange(@Nullable List<Vehicle> vehicles) {
            // Rebuilds the whole list from the manager's vehicles, with null giving an empty list,
            // and then passes the new list to every observer.
            vehicleViewModels = createVehicleViewModels(vehicles);
            notifyObservers(new NotifyObserverDelegate<Observer>() {
                @Override
                public void doNotifyObserver(@NonNull Observer observer) {
                    observer.vehicleListDidChange(vehicleViewModels);
                }
            });
        }
    }
}
