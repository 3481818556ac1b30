/*
 * Combines several refreshable child view models into one that behaves as a single
 * RefreshableViewModel. A subclass hands its children to setRefreshableViewModels, which stores
 * them and attaches callbacks to each child's refreshing, error, initial-data, deactivation-reason
 * and enabled observables. Each callback recomputes one aggregate over the whole list and writes
 * it to this object's own observable. Commands such as refresh, clearState, updateRolesAndRights
 * and updateHasInitialData are forwarded to every child. Subclasses implement didRefresh, which
 * runs when a child change leaves no child refreshing.
 */
package de.evrirel.onetouch.vehicle.services;

import android.databinding.Observable;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.ObservableDeactivationReason;
import de.evrirel.onetouch.observables.ObservableError;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.evrirel.onetouch.util.loadables.RefreshableViewModel;
import de.ixmevex.mbb.exceptions.MBBException;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class RefreshableVehicleServiceAggregateViewModel<Observer> extends DefaultObservableViewModel<Observer> implements RefreshableViewModel {
	@NonNull
	private final NotifyingObservableBoolean isEnabled;
	@NonNull
	private final ObservableDeactivationReason deactivationReason;

	/**
	 * Children are appended and every register call walks the whole list, so calling this more
	 * than once adds duplicate callbacks to earlier children; pass all children in one call.
	 */
	protected void setRefreshableViewModels(@NonNull RefreshableViewModel... RefreshableViewModels)
    {
        Collections.addAll(this.refreshableViewModels, RefreshableViewModels);
        registerIsRefreshingUpdateListeners();
        registerRefreshingErrorUpdateListeners();
        registerRefreshingHasInitialDataUpdateListeners();
		registerDeactivationReasonUpdateListeners();
		registerIsEnabledUpdateListeners();
    }

    @NonNull
    private final List<RefreshableViewModel> refreshableViewModels = new ArrayList<>();
    @NonNull
    private final ObservableError refreshError;
    @NonNull
    private final NotifyingObservableBoolean isRefreshing;
    @NonNull
    private final NotifyingObservableBoolean hasInitialData;

    public RefreshableVehicleServiceAggregateViewModel()
    {
        // hasInitialData starts explicitly false; the other aggregates keep their types' defaults
        // until the first child callback recomputes them.
        this.isRefreshing = new NotifyingObservableBoolean();
        this.refreshError = new ObservableError();
        this.hasInitialData = new NotifyingObservableBoolean(false);
        this.deactivationReason = new ObservableDeactivationReason();
        this.isEnabled = new NotifyingObservableBoolean();
    }

	private void registerIsRefreshingUpdateListeners()
	{
		for (RefreshableViewModel refreshableViewModel : refreshableViewModels) {
			refreshableViewModel.getIsRefreshing().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
				@Override
				public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
					aggregateIsRefreshing();
				}
			}, true);
		}
	}

    private void registerRefreshingErrorUpdateListeners()
    {
        for (RefreshableViewModel refreshableViewModel : refreshableViewModels) {
            refreshableViewModel.getRefreshError().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
                    aggregateRefreshError();
                }
            }, true);
        }
    }

    private void registerRefreshingHasInitialDataUpdateListeners()
    {
        for (RefreshableViewModel refreshableViewModel : refreshableViewModels) {
            refreshableViewModel.hasInitialData().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
                @Override
                public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
                    aggregateHasInitialData();
                }
            }, true);
        }
    }

	private void registerDeactivationReasonUpdateListeners()
	{
		for (RefreshableViewModel viewModel : refreshableViewModels) {
			// A change of a child's deactivation reason does not recompute the aggregate here; it
			// asks every child to update its roles and rights, and the aggregate reason is
			// recomputed only from the enabled callbacks below.
			viewModel.getDeactivationReason().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
				@Override
				public void onPropertyChanged(@NonNull Observable observable, int id) {
					updateRolesAndRights();
				}
			}, true);
		}
	}

	private void registerIsEnabledUpdateListeners()
	{
		for (RefreshableViewModel viewModel : refreshableViewModels) {
			viewModel.getIsEnabled().addOnPropertyChangedCallback(new Observable.OnPropertyChangedCallback() {
				@Override
				public void onPropertyChanged(@NonNull Observable observable, int id) {
					aggregateRolesAndRights();
				}
			}, true);
		}
	}

	@Override
	public abstract void didRefresh();

    /**
     * True as soon as one child is refreshing. When none is, didRefresh runs and
     * updateHasInitialData is forwarded to all children. Example: A refreshing and B idle gives
     * true; when A finishes, the result is false and didRefresh runs.
     */
    private void aggregateIsRefreshing()
    {
        boolean isRefreshing = false;
        for (RefreshableViewModel refreshableViewModel : refreshableViewModels) {
            if (refreshableViewModel.getIsRefreshing().get()) {
                isRefreshing = true;
                break;
            }
        }
        getIsRefreshing().set(isRefreshing);

        if (!isRefreshing) {
            didRefresh();
            updateHasInitialData();
        }
    }

    /**
     * Takes the error of the first child, in list order, whose error is set and republishes its
     * base object; if no child has an error, the aggregate is set to null.
     */
    private void aggregateRefreshError()
    {
        MBBException refreshError = null;
        for (RefreshableViewModel refreshableViewModel : refreshableViewModels) {
            if (refreshableViewModel.getRefreshError().get() != null) {
                refreshError = (MBBException)refreshableViewModel.getRefreshError().getBaseObject();
                break;
            }
        }
        getRefreshError().set(refreshError);
    }

    @NonNull
    @Override
    public NotifyingObservableBoolean getIsRefreshing() {
        return isRefreshing;
    }

    @NonNull
    @Override
    public ObservableError getRefreshError() {
        return refreshError;
    }

    @NonNull
    @Override
    public NotifyingObservableBoolean hasInitialData() {
        return hasInitialData;
    }

    @Override
    @AnyThread
    public void refresh(@NonNull Refreshable.RefreshTrigger refreshTrigger, @Nullable Refreshable.RefreshRequestCallback refreshRequestCallback) {
        // The same trigger and the same callback object are passed to each child.
        for(RefreshableViewModel refreshableViewModel : refreshableViewModels)
        {
            refreshableViewModel.refresh(refreshTrigger, refreshRequestCallback);
        }
    }

	@NonNull
	@Override
	public ObservableDeactivationReason getDeactivationReason() {
		return deactivationReason;
	}

	/**
	 * True only if every child has initial data, and true with no children. Example: children
	 * reporting true then false give false at the second child.
	 */
	public void aggregateHasInitialData()
	{
		boolean hasInitialData = true;
		for (RefreshableViewModel refreshableViewModel : refreshableViewModels) {
			if (!refreshableViewModel.hasInitialData().get()) {
				hasInitialData = false;
				break;
			}
		}
		hasInitialData().set(hasInitialData);
	}

	/**
	 * Takes the first non-null deactivation reason in list order and ANDs the children's enabled
	 * flags; with no children the result is enabled with no reason. Example: A enabled with a null
	 * reason and B disabled with a reason give disabled with B's reason.
	 */
	public void aggregateRolesAndRights()
	{
		boolean isEnabled = true;
		String deactivationReason = null;

		for (RefreshableViewModel viewModel : refreshableViewModels) {
			if (deactivationReason == null && viewModel.getDeactivationReason().get() != null) {
				deactivationReason = viewModel.getDeactivationReason().get();
			}
			if (isEnabled && !viewModel.getIsEnabled().get()) {
				isEnabled = false;
			}
		}
		getDeactivationReason().set(deactivationReason);
		getIsEnabled().set(isEnabled);
	}

	@Override
	public void updateRolesAndRights()
	{
		for (RefreshableViewModel viewModel : refreshableViewModels) {
			viewModel.updateRolesAndRights();
		}
	}

	@Override
	public void clearState()
	{
		for (RefreshableViewModel viewModel : refreshableViewModels) {
			viewModel.clearState();
		}
	}

	@Override
	public void updateHasInitialData()
	{
		for (RefreshableViewModel refreshableViewModel : refreshableViewModels) {
			refreshableViewModel.updateHasInitialData();
		}
	}

	@NonNull
	@Override
	public NotifyingObservableBoolean getIsEnabled() {
		return isEnabled;
	}
}
