/*
 * Hosts the overlay list that shows in-app notifications. onCreateView builds the RecyclerView
 * with a linear layout, decoration, animator and adapter, then subscribes to the view model. Add
 * and remove events from the view model are posted to the UI thread and applied to the adapter.
 * The subscription is dropped in onDestroyView.
 */
package de.evrirel.onetouch.inappnotification;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.inappnotification.notificationtypes.generic.NotificationViewModel;
import de.evrirel.onetouch.inappnotification.recyclerview.NotificationRecyclerView;
import de.evrirel.onetouch.inappnotification.recyclerview.NotificationRecyclerViewAdapter;
import de.evrirel.onetouch.inappnotification.recyclerview.NotificationRecyclerViewItemAnimator;
import de.evrirel.onetouch.inappnotification.recyclerview.NotificationRecyclerViewItemDecoration;

public class NotificationOverlayFragment extends OneTouchViewModelFragment<NotificationOverlayViewModel> {

    @NonNull
    private NotificationRecyclerViewAdapter notificationListAdapter;
    @NonNull
    private final NotificationOverlayViewModelObserver notificationOverlayViewModelObserver = new NotificationOverlayViewModelObserver();

    @NonNull
    public static NotificationOverlayFragment newInstance(@NonNull NotificationOverlayViewModel inAppNotificationOverlayViewModel) {
        NotificationOverlayFragment fragment = new NotificationOverlayFragment();
        fragment.setViewModel(inAppNotificationOverlayViewModel);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View fragment = inflater.inflate(R.layout.fragment_notificationoverlay, container, false);

        // The adapter must be built before registration, or a notification arriving right away
        // would hit a null adapter.
        setupNotificationRecyclerView(fragment);

        registerNotificationOverlayViewModelObserver();

        return fragment;
    }

    @Override
    public void onDestroyView() {
        // Unregistering before the view is torn down stops callbacks from reaching an adapter
        // whose RecyclerView is gone.
        unregisterNotificationOverlayViewModelObserver();
        super.onDestroyView();
    }

    private void setupNotificationRecyclerView(@NonNull View fragment) {
        NotificationRecyclerView notificationRecyclerView = fragment.findViewById(R.id.notificationRecyclerView);
        Context applicationContext = fragment.getContext();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(applicationContext);
        notificationRecyclerView.setLayoutManager(linearLayoutManager);

        NotificationRecyclerViewItemDecoration itemDecoration = new NotificationRecyclerViewItemDecoration();
        notificationRecyclerView.addItemDecoration(itemDecoration);

        NotificationRecyclerViewItemAnimator itemAnimator = new NotificationRecyclerViewItemAnimator(getResources());
        notificationRecyclerView.setItemAnimator(itemAnimator);

        // The same animator instance is handed to the adapter, so the adapter works with the
        // animator the RecyclerView actually uses.
        notificationListAdapter = new NotificationRecyclerViewAdapter(itemAnimator, getShowFragmentListener());
        notificationRecyclerView.setAdapter(notificationListAdapter);
    }

    // region NotifyObservers
    private void registerNotificationOverlayViewModelObserver() {
        viewModel.addObserver(notificationOverlayViewModelObserver);
    }

    private void unregisterNotificationOverlayViewModelObserver() {
        viewModel.removeObserver(notificationOverlayViewModelObserver);
    }

    private class NotificationOverlayViewModelObserver implements NotificationOverlayViewModel.Observer {

        @Override
        public void addNotification(@NonNull final NotificationViewModel notificationViewModel, final boolean addIfExisting) {
            Activity activity = getActivity();
            // Events that arrive while the fragment is detached are dropped, not queued, so those
            // notifications are never shown by this fragment.
            if (!isAdded() || activity == null) {
                return;
            }
            // Upstream callbacks can come from any thread, and RecyclerView adapters may only be
            // changed on the main thread. runOnUiThread runs the change at once when already on
            // that thread and otherwise posts it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notificationListAdapter.addNotification(notificationViewModel, addIfExisting);
                }
            });
        }

        @Override
        public void removeNotification(@NonNull final NotificationViewModel notificationViewModel) {
            Activity activity = getActivity();
            if (!isAdded() || activity == null) {
                return;
            }
            // Removal takes the same detached check and main-thread hop as add, so add and remove
            // requests from one thread reach the adapter in the order they were posted.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notificationListAdapter.removeNotification(notificationViewModel);
                }
            });
        }
    }
    // endregion NotifyObservers
}
