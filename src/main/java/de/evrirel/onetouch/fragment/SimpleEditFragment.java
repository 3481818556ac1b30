package de.evrirel.onetouch.fragment;

import android.databinding.Observable;
import android.databinding.ObservableBoolean;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewTreeObserver;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.util.MenuItemUtility;
import de.ixmevex.quartettappkit.viewmodel.ViewModel;

/**
 * A {@link ToolBarViewModelFragment} which automatically starts an edit mode. For customization override the protected
 * methods.
 *
 * @param <T> a {@link ViewModel} type the fragment should hold
 */
public abstract class SimpleEditFragment<T extends ViewModel> extends ToolBarViewModelFragment<T> {

	@Nullable
	private ActionMode editMode;

	@Nullable
	private MenuItem acceptMenuItem;

	/**
	 * Decide if the Fragment should finish, if the user clicks on accept.
	 */
	protected boolean shouldPopFragmentOnSave() {
		return true;
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (!autoStartSimpleEditMode()) {
			return;
		}

		// Starting the action mode waits for the first layout pass; the listener removes itself so
		// the mode starts only once.
		view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
			@Override
			public void onGlobalLayout() {
				startSimpleEditMode();
				view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
			}
		});
	}

	/**
	 * A back press is consumed only when auto mode is on and the mode is open; finishing the mode
	 * then pops the fragment through onDestroyActionMode.
	 */
	@Override
	public boolean onHandleBackPress() {
		boolean handledEvent = false;
		if (autoStartSimpleEditMode()) {
			if (editMode != null) {
				finishActionMode();
				handledEvent = true;
			}
		}
		return handledEvent;
	}

	/**
	 * Starts the edit mode.
	 */
	protected final void startSimpleEditMode() {
		editMode = startActionMode(editModeCallback);
	}

	/**
	 * The Edit mode starts automatically. Override this if you don't want it to automatically start an edit mode, but let the user
	 * open it.
	 *
	 * @return TRUE.
	 */
	protected boolean autoStartSimpleEditMode() {
		return true;
	}

	/**
	 * Callback called, after the accept menu button has been clicked. You might implement the posting back to the list, or
	 * something else, but don't call {@link #finishActionMode()} here.
	 */
	protected void onAcceptClicked() {
	}

	/**
	 * Returns if the accept button should be enabled when you call this. This call is only happening, if the observable reports a
	 * change or the actionMode changed it's menu.
	 *
	 * @return A {@link ObservableBoolean} which determines the accept button's enabled state. Has to be wrapped to get informed at
	 * value changes.
	 */
	@NonNull
	protected ObservableBoolean getIsAcceptEnabledObservable() {
		// The default returns a new instance on each call, so remove cannot find the callback that
		// add registered; overrides should return one held instance.
		return new ObservableBoolean(true);
	}

	@NonNull
	private final ActionMode.Callback editModeCallback = new ActionMode.Callback() {

		// Set when accept has already left the fragment, so finishing the mode does not pop again.
		private boolean leftOnAccept = false;

		@NonNull
		private Observable.OnPropertyChangedCallback onAcceptEnabledObservableChangedCallback = new Observable.OnPropertyChangedCallback() {
			@Override
			public void onPropertyChanged(@NonNull Observable sender, int propertyId) {
				updateAcceptMenuItemEnabledState();
			}
		};

		@Override
		public boolean onCreateActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
			mode.getMenuInflater().inflate(R.menu.menu_toolbar_simple_edit, menu);
			acceptMenuItem = menu.findItem(R.id.menuItem_toolbar_list_edit_mode_accept);

			// Registered at creation and removed on accept or destroy, which must use the same
			// observable instance.
			getIsAcceptEnabledObservable().addOnPropertyChangedCallback(onAcceptEnabledObservableChangedCallback);

			return true;
		}

		@Override
		public boolean onPrepareActionMode(@NonNull ActionMode mode, @NonNull Menu menu) {
			if (acceptMenuItem != null) {
				updateAcceptMenuItemEnabledState();
			}
			return true;
		}

		@Override
		public boolean onActionItemClicked(@NonNull ActionMode mode, @NonNull MenuItem item) {
			if (item.getItemId() == R.id.menuItem_toolbar_list_edit_mode_accept) {
				// Read before onAcceptClicked so a subclass change during the callback does not
				// change which branch runs.
				boolean autoStartSimpleEditMode = autoStartSimpleEditMode();
				onAcceptClicked();
				// leftOnAccept is set before finishing the mode, so the following onDestroyActionMode
				// does not pop the fragment a second time.
				if (autoStartSimpleEditMode) {
					editMode = null;
					acceptMenuItem = null;
					getIsAcceptEnabledObservable().removeOnPropertyChangedCallback(onAcceptEnabledObservableChangedCallback);
					if (shouldPopFragmentOnSave()) {
						leftOnAccept = true;
						mode.finish();
						onNavigationIconClicked();
					}
				} else {
					finishActionMode();
				}

			}
			return true;
		}

		@Override
		public void onDestroyActionMode(@NonNull ActionMode mode) {
			editMode = null;
			acceptMenuItem = null;
			getIsAcceptEnabledObservable().removeOnPropertyChangedCallback(onAcceptEnabledObservableChangedCallback);

			// In auto mode, closing the edit mode also leaves the fragment, unless accept already did.
			if (!leftOnAccept && autoStartSimpleEditMode()) {
				onNavigationIconClicked();
			}

		}

		private void updateAcceptMenuItemEnabledState() {
			if (acceptMenuItem != null) {
				MenuItemUtility.setMenuItemEnabled(getViewModel().getApplicationContext(), acceptMenuItem,
						getIsAcceptEnabledObservable().get());
			}
		}
	};
}
