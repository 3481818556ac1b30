/*
 * Base view model for screens that refresh their data once the view is entered and expose the
 * refresh state as observables for the toolbar. viewEntered hands an automatic refresh request to
 * a GatedRefreshRefreshable built around this instance with the sync-refresh staleness timeout.
 * refresh raises the refreshing flag and delegates the real work to the subclass's performRefresh.
 * When the gated request reports back, its callback stores or clears the error and only then
 * lowers the flag, so observers of the flag can read the error as soon as it turns false. The
 * hooks for initial data, roles and rights, and post-refresh work do nothing by default.
 */
package de.evrirel.onetouch.refresh;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.ObservableDeactivationReason;
import de.evrirel.onetouch.observables.ObservableError;
import de.evrirel.onetouch.util.loadables.GatedRefreshRefreshable;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.util.loadables.StalenessTimeout;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

public abstract class DefaultOnEntryRefreshViewModel<Observer>
        extends DefaultObservableViewModel<Observer>
        implements OnEntryRefreshViewModel {

    /**
     * Holds the error of the latest refresh started by viewEntered, or null after any result that
     * is not FAILED; OnEntryRefreshFragment reads it when refreshing turns false.
     */
    @NonNull
    private final ObservableError refreshError = new ObservableError();
    /**
     * Starts as true, so a screen counts as having initial data unless a subclass changes it.
     */
    @NonNull
    private final NotifyingObservableBoolean hasInitialData = new NotifyingObservableBoolean(true);
    @NonNull
    private final ObservableDeactivationReason deactivationReason = new ObservableDeactivationReason();
    /**
     * True from the moment refresh is called until the viewEntered callback reports a result;
     * nothing else in this class lowers it.
     */
    @NonNull
    private final NotifyingObservableBoolean refreshing = new NotifyingObservableBoolean();
    /**
     * Built with this view model and the sync-refresh staleness timeout; viewEntered sends every
     * on-entry refresh through it rather than calling refresh directly.
     */
    @NonNull
    private final GatedRefreshRefreshable gatedRefreshRefreshable = new GatedRefreshRefreshable(this, StalenessTimeout.SYNC_REFRESH);

    @Nullable
    @Override
    public String getRefreshingText() {
        return getString(R.string.general_navbar_subtitle_refreshing_data);
    }

    @Nullable
    @Override
    public String getRefreshingErrorText() {
        return getString(R.string.general_navbar_subtitle_refreshing_data_failed);
    }

    @NonNull
    @Override
    public ObservableError getRefreshError() {
        return refreshError;
    }

    @NonNull
    @Override
    public NotifyingObservableBoolean getIsRefreshing() {
        return refreshing;
    }

    @NonNull
    @Override
    public NotifyingObservableBoolean hasInitialData() {
        return hasInitialData;
    }

    @Override
    public void updateHasInitialData() {
        // nothing to do in default case
    }

    @NonNull
    @Override
    public ObservableDeactivationReason getDeactivationReason() {
        return deactivationReason;
    }

    /**
     * A new instance set to true is built on each call, so screens are enabled unless a subclass
     * overrides this.
     */
    @NonNull
    @Override
    public NotifyingObservableBoolean getIsEnabled() {
        // enabled per default
        return new NotifyingObservableBoolean(true);
    }

    /**
     * Final so the refreshing flag is always raised before any subclass work starts; subclasses
     * put their loading in performRefresh, and the flag is not lowered here.
     */
    @Override
    public final void refresh(@NonNull final Refreshable.RefreshTrigger refreshTrigger,
                              @Nullable final Refreshable.RefreshRequestCallback refreshRequestCallback) {
        refreshing.set(true);
        performRefresh(refreshTrigger, refreshRequestCallback);
    }

    @Override
    public void didRefresh() {
        // intentionally empty
    }

    /**
     * Receives the trigger and the optional callback exactly as they were passed to refresh.
     */
    protected abstract void performRefresh(@NonNull Refreshable.RefreshTrigger refreshTrigger,
                                           @Nullable Refreshable.RefreshRequestCallback refreshRequestCallback);

    @Override
    public void updateRolesAndRights() {
        // no roles and rights initalization in default
    }

    @Override
    public void viewEntered() {
        gatedRefreshRefreshable.refresh(Refreshable.RefreshTrigger.AUTOMATIC,
                new Refreshable.RefreshRequestCallback() {
                    @Override
                    public void didRefresh(@NonNull RefreshResult refreshResult) {
                        // A FAILED result stores its error, while any other state clears it, so a
                        // failure from an earlier entry is not shown again. The error is set
                        // before refreshing goes false because the fragment reads it inside the
                        // flag's change callback.
                        if (refreshResult.getState() == RefreshResult.State.FAILED) {
                            refreshError.set(refreshResult.getError());
                        } else {
                            refreshError.set(null);
                        }
                        refreshing.set(false);
                    }
                }
        );
    }
}
