/*
 * Tracks which vehicle the dashboard shows as selected and passes selection changes and
 * add-vehicle clicks on to its observers. The constructor registers an inner observer with the
 * account's vehicle manager and installs an add-vehicle consumer on the picker view model. When
 * the manager reports a new selection, the inner observer maps the selected vehicle's CSID to the
 * picker's view model and clears the picker flag. It then tells every observer both the old and
 * the new view model. Add-vehicle clicks from the picker reach observers unchanged, and refresh
 * reloads the user account and, on the worker handler, the inbox.
 */
package de.evrirel.onetouch.vehicledashboard;

import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.backend.BackendManager;
import de.evrirel.onetouch.inbox.InboxManager;
import de.evrirel.onetouch.login.UserAccount;
import de.evrirel.onetouch.root.RootViewModel;
import de.evrirel.onetouch.tabs.UserAccountViewModel;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.vehicle.AddVehicleViewModel;
import de.evrirel.onetouch.vehicle.Vehicle;
import de.evrirel.onetouch.vehicle.VehicleManager;
import de.evrirel.onetouch.vehicle.VehicleViewModel;
import de.evrirel.onetouch.vehiclepicker.VehiclePickerViewModel;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public class VehicleDashboardViewModel extends DefaultObservableViewModel<VehicleDashboardViewModel.Observer>
{
    @NonNull
    private final UserAccountViewModel userAccountViewModel;

    @NonNull
    private final RootViewModel rootViewModel;

    /**
     * Null until the vehicle manager reports a selection, and reset to null when the manager has
     * no selected vehicle; otherwise it is the view model the picker view model returns for that
     * vehicle's CSID.
     */
    @Nullable
    private VehicleViewModel selectedVehicleViewModel;

    @NonNull
    private final VehicleManagerObserver vehicleManagerObserver = new VehicleManagerObserver();

    @NonNull
    private final VehiclePickerViewModel vehiclePickerViewModel;

    @NonNull
    private final VehiclePickerViewModel.AddVehicleConsumer addVehicleConsumer = new VehiclePickerAddVehicleConsumer();

    /**
     * Set from outside through setShouldShowVehiclePicker and cleared to false on every selection
     * change; this class only stores it and does not act on it.
     */
    private boolean shouldShowVehiclePicker;

    public VehicleDashboardViewModel(@NonNull RootViewModel rootViewModel, @NonNull UserAccountViewModel userAccountViewModel, @NonNull VehiclePickerViewModel vehiclePickerViewModel)
    {
        this.rootViewModel = rootViewModel;
        this.vehiclePickerViewModel = vehiclePickerViewModel;
        this.userAccountViewModel = userAccountViewModel;

        // From here on, every selection change updates selectedVehicleViewModel and notifies this
        // view model's observers through VehicleManagerObserver.
        this.userAccountViewModel.getUserAccount().getVehicleManager().addObserver(vehicleManagerObserver, true);
        // Add-vehicle clicks in the picker now arrive in VehiclePickerAddVehicleConsumer and are
        // relayed to this view model's observers.
        this.vehiclePickerViewModel.setAddVehicleConsumer(addVehicleConsumer);
    }

    public void refresh(@NonNull final Refreshable.RefreshTrigger refreshTrigger, @Nullable final Refreshable.RefreshRequestCallback finishedCallback)
    {
        // finishedCallback is tied only to the account refresh; the inbox refresh below gets null,
        // so the caller is not told when that one ends.
        userAccountViewModel.getUserAccount().refresh(refreshTrigger, finishedCallback);
        // The inbox refresh runs on the backend worker handler rather than on the calling thread.
        BackendManager.postOnWorkerHandler(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        InboxManager.getInstance().refresh(refreshTrigger, null);
                    }
                });
    }

    @NonNull
    public VehiclePickerViewModel getVehiclePickerViewModel()
    {
        return vehiclePickerViewModel;
    }

    @Override
    protected void notifyImmediately(@NonNull Observer observer)
    {
        // A newly added observer gets the current selection as the new value with null as the old
        // one, so it can draw its first state the same way it handles a change.
        notifyObserverCurrentVehicleHasChanged(null, observer);
    }

    private void notifyObserverCurrentVehicleHasChanged(@Nullable VehicleViewModel oldVehicleViewModel, @NonNull Observer observer)
    {
        observer.displaySelectedVehicle(oldVehicleViewModel, selectedVehicleViewModel);
    }

    @NonNull
    public UserAccount getUserAccount()
    {
        return userAccountViewModel.getUserAccount();
    }

    @NonNull
    public UserAccountViewModel getUserAccountViewModel()
    {
        return userAccountViewModel;
    }

    @Nullable
    public VehicleViewModel getSelectedVehicleViewModel()
    {
        return selectedVehicleViewModel;
    }

    @NonNull
    public RootViewModel getRootViewModel()
    {
        return rootViewModel;
    }

    public void setShouldShowVehiclePicker(boolean shouldShowVehiclePicker)
    {
        this.shouldShowVehiclePicker = shouldShowVehiclePicker;
    }

    public boolean shouldShowVehiclePicker()
    {
        return shouldShowVehiclePicker;
    }



    public interface Observer
    {
        @AnyThread
        void displaySelectedVehicle(@Nullable VehicleViewModel oldVehicleViewModel, @Nullable VehicleViewModel newVehicleViewModel);

        void addVehicleClicked(@AddVehicleViewModel.VehicleType int vehicleType);
    }

    private class VehicleManagerObserver extends VehicleManager.Observer
    {
        @Override
        public void selectedVehicleDidChange()
        {
            // Any request to show the picker is dropped whenever the manager reports a selection
            // change.
            shouldShowVehiclePicker = false;
            final Vehicle newVehicle = userAccountViewModel.getUserAccount().getVehicleManager().getCurrentlySelectedVehicle();
            // Captured before reassignment so observers get both values: switching from A to B
            // calls displaySelectedVehicle(A, B), and clearing the selection calls
            // displaySelectedVehicle(B, null).
            final VehicleViewModel oldVehicleViewModel = selectedVehicleViewModel;
            if (newVehicle != null)
            {
                String csid = newVehicle.getCSID();
                // The dashboard shows the view model the picker holds for this CSID instead of
                // building its own.
                selectedVehicleViewModel = vehiclePickerViewModel.getViewModelForCsid(csid);
            }
            else
            {
                selectedVehicleViewModel = null;
            }

            notifyObservers(new NotifyObserverDelegate<Observer>()
                    {
                        @Override
                        public void doNotifyObserver(@NonNull Observer observer)
                        {
                            notifyObserverCurrentVehicleHasChanged(oldVehicleViewModel, observer);
                        }
                    });
        }
    }

    private class VehiclePickerAddVehicleConsumer implements VehiclePickerViewModel.AddVehicleConsumer
    {
        @Override
        public void addVehicleClicked(@AddVehicleViewModel.VehicleType final int vehicleType)
        {
            // The vehicle type chosen in the picker is passed through unchanged to every
            // registered observer.
            notifyObservers(new NotifyObserverDelegate<Observer>()
                    {
                        @Override
                        public void doNotifyObserver(@NonNull Observer observer)
                        {
                            observer.addVehicleClicked(vehicleType);
                        }
                    });
        }
    }
}
