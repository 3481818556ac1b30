/*
 * Base view model for one mobile-key permission row. It holds the permission, the action-mode,
 * selected and selectable flags, and a way to reach the vehicle service. Subclasses change the
 * permission through setMobileKeyPermission and must call notifyObservers themselves, because
 * setting it sends no notification.
 */
package de.evrirel.onetouch.mobilekey.details;

import android.databinding.ObservableBoolean;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.mobilekey.MobileKeyVehicleServiceRefreshable;
import de.ixmevex.mbb.mobilekey.MobileKeyPermission;
import de.ixmevex.mbb.mobilekey.MobileKeyVehicleService;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public abstract class MobileKeyPermissionViewModel extends DefaultObservableViewModel<MobileKeyPermissionViewModel.Observer> {
    @NonNull
    private final ObservableBoolean actionModeEnabled = new ObservableBoolean();
    @NonNull
    private final ObservableBoolean selected = new ObservableBoolean();
    /**
     * Starts as true, so a row is selectable until a subclass says otherwise.
     */
    @NonNull
    private final ObservableBoolean selectable = new ObservableBoolean(true);

    @NonNull
    private final MobileKeyVehicleServiceRefreshable mobileKeyVehicleServiceRefreshable;
    @Nullable
    private MobileKeyPermission mobileKeyPermission;

    MobileKeyPermissionViewModel(@NonNull MobileKeyVehicleServiceRefreshable mobileKeyVehicleServiceRefreshable, @Nullable MobileKeyPermission mobileKeyPermission) {
        this.mobileKeyVehicleServiceRefreshable = mobileKeyVehicleServiceRefreshable;
        this.mobileKeyPermission = mobileKeyPermission;
    }

    @NonNull
    public ObservableBoolean getActionModeEnabled() {
        return actionModeEnabled;
    }

    @NonNull
    public ObservableBoolean getSelected() {
        return selected;
    }

    @NonNull
    public ObservableBoolean getSelectable() {
        return selectable;
    }

    @Nullable
    public MobileKeyPermission getMobileKeyPermission() {
        return mobileKeyPermission;
    }

    /**
     * The service is fetched from the refreshable on every call, so a refreshed service instance
     * is picked up without keeping a stale reference.
     */
    @NonNull
    MobileKeyVehicleService getMobileKeyVehicleService() {
        return mobileKeyVehicleServiceRefreshable.getMobileKeyVehicleService();
    }

    void setMobileKeyPermission(@Nullable MobileKeyPermission mobileKeyPermission) {
        this.mobileKeyPermission = mobileKeyPermission;
    }

    /**
     * Turning action mode off also clears the selection, so no row stays selected outside action
     * mode. Turning it on leaves the selection unchanged.
     */
    void setActionModeEnabled(boolean actionModeEnabled) {
        this.actionModeEnabled.set(actionModeEnabled);

        if (!actionModeEnabled) {
            setSelected(false);
        }
    }

    void setSelected(boolean selected) {
        this.selected.set(selected);
    }

    void setSelectable(boolean selectable) {
        this.selectable.set(selectable);
    }

    /**
     * Passes this instance to every registered Observer, so a shared listener can tell which row
     * changed.
     */
    void notifyObservers() {
        notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.mobileKeyPermissionViewModelChanged(MobileKeyPermissionViewModel.this);
            }
        });
    }

    public interface Observer {
        @AnyThread
        void mobileKeyPermissionViewModelChanged(@NonNull MobileKeyPermissionViewModel mobileKeyPermissionViewModel);
    }
}
