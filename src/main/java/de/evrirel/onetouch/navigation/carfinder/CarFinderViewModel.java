/*
 * Keeps two observable texts for a CarFinder row: the relative time at which the vehicle was
 * parked, and how long it has been parked. Both come from the location date in the service's
 * current report. Attaching the view, or a refresh ending, recomputes them on a main-looper
 * Handler, and the duration then re-posts itself every minute for as long as that handler is set.
 * Detaching drops the handler, which stops the minute updates. On logout the instance releases the
 * service and both observers, and from then on no location is found.
 */
package de.evrirel.onetouch.navigation.carfinder;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.formatter.DurationFormatter;
import de.evrirel.onetouch.login.LoginManager;
import de.evrirel.onetouch.login.SimpleLoginStateObserver;
import de.ixmevex.logger.L;
import de.ixmevex.mbb.RefreshCoordinator;
import de.ixmevex.mbb.carfinder.CarFinderLocation;
import de.ixmevex.mbb.carfinder.CarFinderReport;
import de.ixmevex.mbb.carfinder.CarFinderService;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.utility.util.DateUtils;
import de.ixmevex.utility.util.Timestamp;

/**
 * View model to transform and provide the necessary contents for the fields in the CarFinder row.
 */
public class CarFinderViewModel extends DefaultObservableViewModel<CarFinderViewModel.Observer> {

    /**
     * Refreshed every 60000 ms while the handler is set; it keeps its last text when no dated
     * location is available.
     */
    @NonNull
    private final ObservableString parkingDuration = new ObservableString();
    /**
     * Set only when the location has a date; otherwise the previous text stays.
     */
    @NonNull
    private final ObservableString parkingTime = new ObservableString();
    /**
     * Becomes null on logout, so later readers, including getService callers, must handle null.
     */
    @Nullable
    private CarFinderService carFinderService;
    @Nullable
    private SimpleLoginStateObserver loginStateObserver;
    @Nullable
    private RefreshCoordinatorObserver refreshCoordinatorObserver;
    /**
     * Its presence keeps the chain of minute updates in updateDuration alive; viewDetached and
     * logout null it to end that chain.
     */
    @Nullable
    private Handler parkingDurationTimeHandler;

    public CarFinderViewModel(@NonNull CarFinderService givenCarFinderService) {
        this.carFinderService = givenCarFinderService;
        // On logout the instance unhooks itself from both sources and cancels queued updates.
        // Clearing the service makes getCarFinderLocationFromService return null afterwards.
        this.loginStateObserver = new SimpleLoginStateObserver() {
            @Override
            public void userLoggedOut() {
                // This uses the observer reference, so it must happen before that field is cleared
                // below, or the observer would stay registered.
                carFinderService.getRefreshCoordinator().removeObserver(refreshCoordinatorObserver);
                if (parkingDurationTimeHandler != null) {
                    parkingDurationTimeHandler.removeCallbacksAndMessages(null);
                    parkingDurationTimeHandler = null;
                }
                // The observer removes itself from the login manager before its own field is
                // cleared.
                LoginManager.getInstance().removeLoginStateObserver(loginStateObserver);
                loginStateObserver = null;
                refreshCoordinatorObserver = null;
                carFinderService = null;
            }
        };
        refreshCoordinatorObserver = new RefreshCoordinatorObserver();
        givenCarFinderService.getRefreshCoordinator().addObserver(refreshCoordinatorObserver);
        LoginManager.getInstance().addLoginStateObserver(loginStateObserver);
    }

    /**
     * Observers are told only after both texts are set, so they read current values.
     */
    private void updateWithCarFinderLocation() {
        // Updating time texts
        updateTimes();
        notifyObservers();
    }

    @Nullable
    public CarFinderLocation getCarFinderLocationFromService() {
        CarFinderLocation carFinderLocation = null;
        if (this.carFinderService != null) {
            CarFinderReport carFinderReport = this.carFinderService.getCarFinderReport();
            if (carFinderReport != null) {
                carFinderLocation = carFinderReport.getLocation();
            }
        }
        return carFinderLocation;
    }

    @NonNull
    public ObservableString getParkingDuration() {
        return parkingDuration;
    }

    @NonNull
    public ObservableString getParkingTime() {
        return parkingTime;
    }

    /**
     * With no location this only logs, and both texts keep their last values.
     */
    private void updateTimes() {
        CarFinderLocation carFinderLocationFromService = this.getCarFinderLocationFromService();
        if (carFinderLocationFromService != null) {
            Timestamp date = carFinderLocationFromService.getDate();
            if (date != null) {
                CharSequence relativeDateTimeString =
                        DateUtils.getRelativeDateTimeString(this.getApplicationContext(), date.getMillis(),
                                60000L, 0L, 589824);

                this.parkingTime.set(relativeDateTimeString.toString());
            }
            // Runs even when the date is missing; updateDuration checks the date itself.
            updateDuration();
        } else {
            L.w("updateTimes: CarFinderLocation is null");
        }
    }

    /**
     * Elapsed time is now minus the location date. For example, a date 125 minutes ago gives
     * 7,500,000 ms to the formatter.
     */
    private void updateDuration() {
        CarFinderLocation carFinderLocationFromService = this.getCarFinderLocationFromService();

        if (carFinderLocationFromService != null) {
            Timestamp date = carFinderLocationFromService.getDate();
            if (date != null) {
                final long timestampInMilliseconds = date.getMillis();
                final DurationFormatter durationFormatter = new DurationFormatter(
                        System.currentTimeMillis() - timestampInMilliseconds, 2, 5, 2);
                final String formattedDuration =
                        durationFormatter.format(getApplicationContext(), 81);
                this.parkingDuration.set(formattedDuration);

                if (this.parkingDurationTimeHandler != null) {
                    //post an update every minute
                    this.parkingDurationTimeHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            updateDuration();
                        }
                    }, 60000L);
                }
            }
        }
    }

    /**
     * Notifies all registered observers through the shared delegate, not only the one given.
     */
    @Override
    protected void notifyImmediately(@NonNull Observer observer) {
        this.notifyObservers();
    }

    private void notifyObservers() {
        this.notifyObservers(new NotifyObserverDelegate<Observer>() {
            @Override
            public void doNotifyObserver(@NonNull Observer observer) {
                observer.carFinderLocationChanged();
            }
        });
    }

    /**
     * The handler is reset before recomputing, so the minute chain restarts from now with no
     * earlier runnable still queued.
     */
    @AnyThread
    @Override
    public void viewAttached() {
        this.initHandler();
        this.updateTimes();
    }

    /**
     * Reuses an existing handler but drops its queued runnables, or else creates one on the main
     * looper, so updates run on the UI thread whatever thread calls this.
     */
    private void initHandler() {
        if (this.parkingDurationTimeHandler != null) {
            this.parkingDurationTimeHandler.removeCallbacksAndMessages(null);
        } else {
            this.parkingDurationTimeHandler = new Handler(Looper.getMainLooper());
        }
    }

    @AnyThread
    @Override
    public void viewDetached() {
        // Nulling the field ends the minute chain, because updateDuration re-posts only while it
        // is set.
        if (this.parkingDurationTimeHandler != null) {
            this.parkingDurationTimeHandler.removeCallbacksAndMessages(null);
            this.parkingDurationTimeHandler = null;
        }
    }

    /**
     * Returns null after logout.
     */
    public CarFinderService getService() {
        return this.carFinderService;
    }

    public interface Observer {
        void carFinderLocationChanged();
    }

    /**
     * Acts only once no refresh is running. A failed refresh is logged, but the texts are still
     * recomputed from whatever report the service holds.
     */
    private class RefreshCoordinatorObserver implements RefreshCoordinator.Observer {
        @Override
        public void onRefreshCoordinatorChanged(@NonNull RefreshCoordinator refreshCoordinator) {
            if (!refreshCoordinator.isRefreshing()) {
                Throwable refreshError = refreshCoordinator.getRefreshError();
                if (refreshError != null) {
                    L.e(refreshError, "The vehicle service control data could not be refreshed!");
                }
                // Makes sure the handler exists for the post below and drops any queued minute
                // update, which the posted update then restarts.
                initHandler();
                parkingDurationTimeHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        updateWithCarFinderLocation();
                    }
                });
            }
        }
    }
}
