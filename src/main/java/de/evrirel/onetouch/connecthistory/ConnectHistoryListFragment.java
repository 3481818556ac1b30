/*
 * Shows the full connect history in a RecyclerView with sticky headers and keeps it in step with
 * the view model. The observer is registered in onCreate and removed in onDestroy, but the adapter
 * exists only from onCreateContentView on. Updates that arrive before the view is built are
 * therefore dropped by the observer's null check. The list is filled once from
 * getLockUnlockVehicleActions and then refreshed on each change notification.
 */
package de.evrirel.onetouch.connecthistory;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import ca.barrenechea.widget.recyclerview.decoration.StickyHeaderDecoration;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentConnectHistoryListBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.ixmevex.mbb.status.LockUnlockVehicleAction;

import java.util.ArrayList;
import java.util.List;

public class ConnectHistoryListFragment extends ToolBarViewModelFragment<ConnectHistoryViewModel> {

	/**
	 * A single observer instance is kept so that removeObserver receives the same object that
	 * addObserver was given.
	 */
	@NonNull private final ConnectHistoryViewModelObserver connectHistoryViewModelObserver = new ConnectHistoryViewModelObserver();

	@Nullable private ConnectHistoryListAdapter connectHistoryListAdapter;

	@NonNull
	public static ConnectHistoryListFragment newInstance(@NonNull ConnectHistoryViewModel connectHistoryViewModel) {
		ConnectHistoryListFragment viewModelFragment = new ConnectHistoryListFragment();
		viewModelFragment.setViewModel(connectHistoryViewModel);
		return viewModelFragment;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getViewModel must already return a model at this point, which newInstance ensures by
		// setting it right after construction.
		registerObserver();
	}

	@Override
	@NonNull
	public View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		FragmentConnectHistoryListBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_connect_history_list, container, false);

		// Init adapter for RecyclerView
		RecyclerView recyclerView = binding.connectHistoryRecyclerview;

		RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
		recyclerView.setLayoutManager(layoutManager);
		connectHistoryListAdapter = new ConnectHistoryListAdapter(getApplicationContext(), recyclerView);
		recyclerView.setAdapter(connectHistoryListAdapter);
		// StickyHeaderDecoration takes its header ids and header views from the same adapter that
		// holds the rows.
		recyclerView.addItemDecoration(new StickyHeaderDecoration(connectHistoryListAdapter));

		// Initial load; later changes arrive through connectHistoryViewModelObserver.
		List<LockUnlockVehicleAction> lockUnlockVehicleActions = getViewModel().getLockUnlockVehicleActions();
		connectHistoryListAdapter.updateLockUnlockActions(lockUnlockVehicleActions);

		return binding.getRoot();
	}

	@Override
	public void onDestroy() {
		unregisterObserver();
		super.onDestroy();
	}

	private void registerObserver() {
		getViewModel().addObserver(connectHistoryViewModelObserver);
	}

	private void unregisterObserver() {
		getViewModel().removeObserver(connectHistoryViewModelObserver);
	}

	@Nullable
	@Override
	protected String getToolBarTitle() {
		return getString(R.string.history_title);
	}

	@Override
	protected boolean isBackStackRootFragment() {
		return false;
	}

	private class ConnectHistoryViewModelObserver implements ConnectHistoryViewModel.Observer {

		@Override
		public void lockUnlockVehicleActionsWasChanged(@Nullable List<? extends LockUnlockVehicleAction> lockUnlockVehicleActions) {
			if (connectHistoryListAdapter != null && lockUnlockVehicleActions != null) {
				// The list is copied because the observer receives a List of a wildcard subtype,
				// while updateLockUnlockActions takes a List of LockUnlockVehicleAction. A null
				// list leaves the rows on screen unchanged.
				connectHistoryListAdapter.updateLockUnlockActions(new ArrayList<>(lockUnlockVehicleActions));
			}
		}

	}

}
