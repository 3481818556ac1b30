package de.evrirel.onetouch.fragment;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.listener.OnBackPressedListener;
import de.ixmevex.logger.L;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;
import de.ixmevex.quartettuikit.widget.popupnotification.PopupNotification;

/**
 * Base {@link de.ixmevex.quartettappkit.fragment.ViewModelFragment} for OneTouch client<br/>
 * Base behaviour, not more
 *
 * @param <T> extends {@link ViewModel} by type of present viewmodel
 */
public class OneTouchViewModelFragment<T extends ViewModel> extends ViewModelFragment<T> implements OnBackPressedListener {

	@Nullable
	private PopoverPresenter popoverPresenter;

	@Nullable
	@Override
	public OneTouchShowFragmentListener getShowFragmentListener() {
		return (OneTouchShowFragmentListener) super.getShowFragmentListener();
	}

	@Nullable
	public PopoverPresenter getPopoverPresenter() {
		return popoverPresenter;
	}

	/**
	 * Sets the {@link PopoverPresenter} for presenting popovers.
	 *
	 * @param popoverPresenter either host activity or fragment
	 */
	public void setPopoverPresenter(@Nullable PopoverPresenter popoverPresenter) {
		this.popoverPresenter = popoverPresenter;
	}

	/**
	 * Shows a popover
	 *
	 * @param popupNotification to show
	 */
	protected void showPopover(@NonNull PopupNotification popupNotification) {
		// Without a presenter, showing and hiding are silently skipped.
		if (popoverPresenter != null) {
			popoverPresenter.showPopover(popupNotification);
		}
	}

	/**
	 * Hides a popover
	 *
	 * @param popupNotification to hide
	 */
	protected void hidePopover(@NonNull PopupNotification popupNotification) {
		if (popoverPresenter != null) {
			popoverPresenter.hidePopover(popupNotification);
		}
	}

	/**
	 * Returns the application context
	 *
	 * @return the application context
	 */
	@NonNull
	public Context getApplicationContext() {
		// Reads through the view model, so this must not be called before a view model is set.
		return this.viewModel.getApplicationContext();
	}

	/**
	 * Registered only while resumed, so a paused fragment never receives back presses.
	 */
	@Override
	public void onResume() {
		super.onResume();
		addOnBackPressedListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		removeOnBackPressedListener(this);
	}

	/**
	 * Check if the event has been handled.
	 *
	 * @return false by default
	 */
	@Override
	public boolean onHandleBackPress() {
		return false;
	}

	/**
	 * Adds a {@link OnBackPressedListener}.
	 *
	 * @param onBackPressedListener is the listener to add.
	 */
	@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
	public void addOnBackPressedListener(@NonNull OnBackPressedListener onBackPressedListener) {
		// Hosts other than MainActivity only get a warning and the listener is not registered.
		Activity activity = getActivity();

		if (activity == null || !(activity instanceof MainActivity)) {
			L.w(
					"Either activity null or no instance of MainActivity\u2026 ignoring add addOnBackPressedListener");
			return;
		}

		((MainActivity) activity).addOnBackPressedListener(onBackPressedListener);
	}

	/**
	 * Removes a {@link OnBackPressedListener} if previously added.
	 *
	 * @param onBackPressedListener is the listener to remove.
	 */
	@SuppressWarnings({"WeakerAccess", "SameParameterValue"})
	public void removeOnBackPressedListener(@NonNull OnBackPressedListener onBackPressedListener) {
		// The warning text here is the same as the add case, so log lines don't tell which call
		// was skipped.
		Activity activity = getActivity();

		if (activity == null || !(activity instanceof MainActivity)) {
			L
					.w("Either activity null or no instance of MainActivity\u2026 ignoring add addOnBackPressedListener");
			return;
		}

		((MainActivity) activity).removeOnBackPressedListener(onBackPressedListener);
	}

}
