/*
 * Mirrors the elements of a NavigationObjectManager as item view models and keeps them in step
 * with it while a view is attached. Attaching registers for manager changes, asks for a refresh
 * and loads the current elements. Each reported change then rebuilds the whole list: the old items
 * are detached, the new ones attached, and observers notified. One lock guards the list, and
 * getItems hands out copies. Delete, save and reorder are passed on to the manager, and their
 * results are only logged.
 */
package de.evrirel.onetouch.navigation.context;

import android.databinding.ObservableBoolean;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;

import de.evrirel.onetouch.fragment.EditModeViewModel;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.manager.NavResult;
import de.evrirel.onetouch.navigation.manager.NavigationObjectManager;
import de.evrirel.onetouch.navigation.manager.ResortableManager;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.ixmevex.logger.L;
import de.ixmevex.observing.NotifyObserverDelegate;
import de.ixmevex.quartettappkit.viewmodel.DefaultObservableViewModel;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * It is also the edit-mode view model for its fragment and the callback for the refreshes it
 * requests.
 */
public abstract class ContextListViewModel<V extends ViewModel, T extends NavigationObjectManager>
        extends DefaultObservableViewModel<ContextListViewModel.Observer<V>>
        implements EditModeViewModel, Refreshable.RefreshRequestCallback {

    @NonNull
    public final T navigationObjectManager;
    /**
     * Held by loadItems, clearList, viewDetached and getItems around each access to the items.
     */
    @NonNull
    private final Object listLock = new Object();
    @NonNull
    private final List<V> items = new ArrayList<>();
    /**
     * One instance, so the object added in viewAttached is the same one removed in viewDetached.
     */
    @NonNull
    private final ListObserver listObserver;
    @NonNull
    private final ObservableBoolean isInEditMode = new ObservableBoolean();
    @NonNull
    private final NavigationContext navigationContext;

    public ContextListViewModel(@NonNull T navigationObjectManager, @NonNull NavigationContext navigationContext) {
        this.navigationObjectManager = navigationObjectManager;
        this.listObserver = new ListObserver();
        this.navigationContext = navigationContext;
    }

    @NonNull
    protected NavigationContext getNavigationContext() {
        return navigationContext;
    }

    @Override
    public void viewAttached() {
        super.viewAttached();
        // The manager's changes are followed only while the view is attached, as the items are.
        navigationObjectManager.addObserver(listObserver);
        // The refresh outcome is only logged in didRefresh; the list itself is rebuilt when the
        // manager reports dataSetChanged.
        navigationObjectManager.refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, this);
        // Loads at once instead of waiting for the refresh, so the view shows the manager's
        // current elements.
        loadItems();
    }

    @Override
    public void didRefresh(@NonNull RefreshResult refreshResult) {
        L.d("didRefresh() called with: refreshResult = [%s]", refreshResult);
    }

    /**
     * Rebuilds the list under the lock. clearList takes the same lock again, which Java monitors
     * allow on the same thread. Notification starts while the lock is held and passes the internal
     * list itself, not a copy.
     */
    protected void loadItems() {
        synchronized (listLock) {
            clearList();

            items.clear();
            items.addAll(this.navigationObjectManager.getElements());

            for (V item : items) {
                item.viewAttached();
            }

            notifyItemsChanged();
        }
    }

    /**
     * Each old item is detached before the list is emptied, so it stops its own updates.
     */
    private void clearList() {
        synchronized (listLock) {
            for (V item : items) {
                item.viewDetached();
            }
            items.clear();
        }
    }

    private void notifyItemsChanged() {
        notifyObservers(new NotifyObserverDelegate<Observer<V>>() {
            @Override
            public void doNotifyObserver(@NonNull Observer<V> observer) {
                // Observers receive the internal list, so reading it later can see a subsequent
                // reload.
                observer.viewModelsChanged(items);
            }
        });
    }

    /**
     * Items are detached but kept, so getItems still returns them; the next attach reloads and
     * reattaches them from the manager.
     */
    @Override
    public void viewDetached() {
        super.viewDetached();
        navigationObjectManager.removeObserver(listObserver);
        synchronized (listLock) {
            for (V poi : items) {
                poi.viewDetached();
            }
        }
    }

    /**
     * Copied under the lock, so callers can iterate while the list is being rebuilt.
     */
    @NonNull
    public List<V> getItems() {
        synchronized (listLock) {
            return new ArrayList<>(items);
        }
    }

    @NonNull
    public T getManager() {
        return navigationObjectManager;
    }


    /**
     * A newly added observer gets a copy of the current items.
     */
    @Override
    protected void notifyImmediately(@NonNull ContextListViewModel.Observer<V> observer) {
        observer.viewModelsChanged(getItems());
    }

    /**
     * Makes one manager call per item; each result is only logged.
     */
    public void delete(@NonNull Collection<V> toDelete) {
        for (final V poi : toDelete) {
            navigationObjectManager.delete(poi, new Function1<NavResult, Unit>() {
                @Override
                public Unit invoke(NavResult navResult) {
                    L.d("invoke() called with: result = [%s]", navResult);
                    return Unit.INSTANCE;
                }
            });
        }
    }

    public void saveElement(@NonNull V editElement) {
        navigationObjectManager.save(editElement, new Function1<NavResult, Unit>() {
            @Override
            public Unit invoke(NavResult result) {
                L.d("invoke() called with: result = [%s]", result);
                return Unit.INSTANCE;
            }
        });
    }

    /**
     * Only a ResortableManager can store the order; for any other manager a warning is logged and
     * nothing is saved.
     */
    public void saveOrder(@NonNull List<V> reorderedList) {
        if (navigationObjectManager instanceof ResortableManager) {
            ResortableManager<V> resortableNavigationObjectManager = (ResortableManager<V>) navigationObjectManager;
            resortableNavigationObjectManager.resort(reorderedList);
        } else {
            L.w("saveOrder: cannot save if the NavigationObjectManager is not resortable");
        }
    }

    @Override
    @NonNull public ObservableBoolean getIsInEditMode() {
        return isInEditMode;
    }

    /**
     * Any change from the manager triggers a full reload, not an incremental update.
     */
    private class ListObserver implements NavigationObjectManager.Observer {
        @Override
        public void dataSetChanged() {
            loadItems();
        }
    }

    /**
     * May be called on any thread; ContextListFragment moves the call to the UI thread.
     */
    public interface Observer<V extends ViewModel> {
        @AnyThread
        void viewModelsChanged(@NonNull List<V> viewModels);
    }
}
