/*
 * Shows the connect history as a data-bound card and opens the full list when the card is tapped.
 * newInstance sets the view model before onCreateView reads it through getViewModel. The click
 * listener then passes that same view model to ConnectHistoryListFragment and shows it with
 * showFragment, so the card and the list share one model.
 */
package de.evrirel.onetouch.connecthistory;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentConnectHistoryCardBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;

public class ConnectHistoryCardFragment extends OneTouchViewModelFragment<ConnectHistoryViewModel> {

	@NonNull
	public static ConnectHistoryCardFragment newInstance(@NonNull ConnectHistoryViewModel connectLockUnlockHistoryViewModel) {
		ConnectHistoryCardFragment connectHistoryCardFragment = new ConnectHistoryCardFragment();
		connectHistoryCardFragment.setViewModel(connectLockUnlockHistoryViewModel);
		return connectHistoryCardFragment;
	}

	@Override
	@NonNull
	public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		// bind the layout
		FragmentConnectHistoryCardBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_connect_history_card, container, false);

		// set model and popover interface
		binding.setConnectHistoryViewModel(getViewModel());
		binding.setPopoverPresenter(getPopoverPresenter());
		// The click listener sits on the card's root view, so a tap anywhere on the card that no
		// child view consumes opens the list.
		binding.getRoot().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(@NonNull View v) {
				showConnectHistoryList();
			}
		});
		return binding.getRoot();
	}

	private void showConnectHistoryList() {
		ConnectHistoryListFragment connectHistoryListFragment = ConnectHistoryListFragment.newInstance(getViewModel());
		showFragment(connectHistoryListFragment);
	}

}
