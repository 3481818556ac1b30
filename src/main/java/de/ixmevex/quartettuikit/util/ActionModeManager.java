/*
 * Runs a support-library ActionMode inside a given ActionBarContextView, not in the window's
 * action bar. startActionMode finishes any running mode and lets the callback build the menu. It
 * then binds the new mode to the context view and fades the view in. The inner ActionModeImpl
 * forwards title, subtitle and custom view calls to that same view and sends menu clicks back to
 * the callback. The outer actionMode field is the shared state: an ActionModeImpl acts on finish
 * or invalidate only while it is that current mode, and finish clears the field after fading the
 * view out.
 */
package de.ixmevex.quartettuikit.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.support.v4.view.ViewPropertyAnimatorCompat;
import android.support.v7.view.ActionMode;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.ActionBarContextView;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import java.lang.ref.WeakReference;

@SuppressLint({"RestrictedApi", "ObsoleteSdkInt"})
public class ActionModeManager
	{
	// <editor-fold desc="Constants">

	private static final long FADE_IN_DURATION_MS = 200;
	// Durations in milliseconds for showing and hiding the context view.
	private static final long FADE_OUT_DURATION_MS = 100;

	// </editor-fold>

	// <editor-fold desc="Members">
	@NonNull
	private final Context context;
	// View that hosts the mode; it stays hidden whenever no mode is running.
	@NonNull
	private ActionBarContextView contextView;
	// Null when no mode is running; it is set only after the callback accepts onCreateActionMode.
	@Nullable
	private ActionMode actionMode;
	// </editor-fold>

	// <editor-fold desc="Initialization">
	public ActionModeManager(@NonNull final Context context, @NonNull final ActionBarContextView contextView)
		{
		this.context = context;
		this.contextView = contextView;

		// INVISIBLE hides the bar but keeps its layout space.
		this.contextView.setVisibility(View.INVISIBLE);
		}
	// </editor-fold>

	// <editor-fold desc="Public Methods">
	@Nullable
	public final ActionMode startActionMode(@NonNull final ActionMode.Callback callback)
		{
		// Finishing the old mode first gives its callback onDestroyActionMode and clears the
		// field.
		if (this.actionMode != null)
			{
			this.actionMode.finish();
			}

		// Resets the context view before it is bound to the new mode.
		this.contextView.killMode();

		final ActionModeImpl mode = new ActionModeImpl(this.contextView.getContext(), callback);
		// If the callback declines, nothing is shown, actionMode stays null, and null is returned.
		if (mode.dispatchOnCreate())
			{
			// Must be assigned before invalidate, because invalidate ignores any mode that is not
			// current.
			this.actionMode = mode;
			mode.invalidate();
			this.contextView.initForMode(mode);

			animateToMode(true);

			// Lets accessibility services announce that the bar changed.
			this.contextView.sendAccessibilityEvent(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED);

			return this.actionMode;
			}

		return null;
		}

	// True from a successful startActionMode until that mode finishes.
	public final boolean isInActionMode()
		{
		return this.actionMode != null;
		}

	// Does nothing when no mode is running.
	public final void finishActionMode()
		{
		if (this.actionMode != null)
			{
			this.actionMode.finish();
			}
		}
	// </editor-fold>

	// <editor-fold desc="Utility">
	private void animateToMode(final boolean toActionMode)
		{
		final ViewPropertyAnimatorCompat anim;
		if (toActionMode)
			{
			anim = this.contextView.setupAnimatorToVisibility(View.VISIBLE, FADE_IN_DURATION_MS);
			}
		else
			{
			anim = this.contextView.setupAnimatorToVisibility(View.INVISIBLE, FADE_OUT_DURATION_MS);
			}

		anim.start();
		}
	// </editor-fold>

	// <editor-fold desc="Nested Classes">
	private class ActionModeImpl
			extends ActionMode
			implements MenuBuilder.Callback
		{
		// <editor-fold desc="Members">
		@NonNull
		private final Context actionModeContext;
		/**
		 * Menu shown in the bar; the callback fills it in onCreateActionMode and
		 * onPrepareActionMode.
		 */
		@NonNull
		private final MenuBuilder menuBuilder;
		@NonNull
		private ActionMode.Callback callback;
		/**
		 * Held weakly, so the mode does not keep the custom view alive.
		 */
		private WeakReference<View> customView;
		// </editor-fold>

		// <editor-fold desc="Initialization">
		private ActionModeImpl(@NonNull final Context context, @NonNull final ActionMode.Callback callback)
			{
			this.actionModeContext = context;
			this.callback = callback;
			// Items default to showing as actions if there is room.
			this.menuBuilder = new MenuBuilder(context).setDefaultShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
			// Item selections and menu mode changes come back through onMenuItemSelected and
			// onMenuModeChange.
			this.menuBuilder.setCallback(this);
			}
		// </editor-fold>

		// <editor-fold desc="Public Methods">
		@NonNull
		@Override
		public MenuInflater getMenuInflater()
			{
			return new SupportMenuInflater(this.actionModeContext);
			}

		@NonNull
		@Override
		public Menu getMenu()
			{
			return this.menuBuilder;
			}

		@Override
		public void finish()
			{
			// A replaced or already finished mode returns here, so teardown runs once per mode.
			if (ActionModeManager.this.actionMode != this)
				{
				return;
				}

			// The callback is told first, and then the view fades out and closes. Clearing the
			// field last lets the checks above still treat this mode as current during teardown.
			this.callback.onDestroyActionMode(this);
			animateToMode(false);

			ActionModeManager.this.contextView.closeMode();

			ActionModeManager.this.actionMode = null;
			}

		@Override
		public void invalidate()
			{
			if (ActionModeManager.this.actionMode != this)
				{
				return;
				}

			// Holds item-change notifications while the callback edits the menu; finally turns
			// them back on even if the callback throws.
			this.menuBuilder.stopDispatchingItemsChanged();
			try
				{
				this.callback.onPrepareActionMode(this, this.menuBuilder);
				}
			finally
				{
				this.menuBuilder.startDispatchingItemsChanged();
				}
			}

		@Override
		public void setSubtitle(@Nullable final CharSequence subtitle)
			{
			ActionModeManager.this.contextView.setSubtitle(subtitle);
			}

		@Override
		public void setTitle(@Nullable final CharSequence title)
			{
			ActionModeManager.this.contextView.setTitle(title);
			}

		@Nullable
		@Override
		public CharSequence getTitle()
			{
			return ActionModeManager.this.contextView.getTitle();
			}

		@Override
		public void setTitle(@StringRes final int resId)
			{
			// Resolves the string through the manager's context, not actionModeContext.
			setTitle(ActionModeManager.this.context.getResources().getString(resId));
			}

		@Nullable
		@Override
		public CharSequence getSubtitle()
			{
			return ActionModeManager.this.contextView.getSubtitle();
			}

		@Override
		public void setSubtitle(@StringRes final int resId)
			{
			setSubtitle(ActionModeManager.this.context.getResources().getString(resId));
			}

		@Override
		public void setTitleOptionalHint(final boolean titleOptional)
			{
			// The superclass stores the hint, and the context view also gets it so its layout
			// follows.
			super.setTitleOptionalHint(titleOptional);

			ActionModeManager.this.contextView.setTitleOptional(titleOptional);
			}

		@Override
		public boolean isTitleOptional()
			{
			return ActionModeManager.this.contextView.isTitleOptional();
			}

		@Nullable
		@Override
		public View getCustomView()
			{
			// Null when no custom view was set or the view has been garbage collected.
			return this.customView != null ? this.customView.get() : null;
			}

		@Override
		public void setCustomView(@NonNull final View view)
			{
			ActionModeManager.this.contextView.setCustomView(view);
			this.customView = new WeakReference<>(view);
			}
		// </editor-fold>

		// <editor-fold desc="Utility">
		boolean dispatchOnCreate()
			{
			// Uses the same notification batching as invalidate and returns the callback's accept
			// or decline.
			this.menuBuilder.stopDispatchingItemsChanged();
			try
				{
				return this.callback.onCreateActionMode(this, this.menuBuilder);
				}
			finally
				{
				this.menuBuilder.startDispatchingItemsChanged();
				}
			}
		// </editor-fold>

		// <editor-fold desc="Implementation of any Interfaces">
		@Override
		public boolean onMenuItemSelected(@NonNull final MenuBuilder menu, @NonNull final MenuItem item)
			{
			return this.callback.onActionItemClicked(this, item);
			}

		@Override
		public void onMenuModeChange(@NonNull final MenuBuilder menu)
			{
			// Refreshes the menu through the callback and then opens the overflow menu.
			invalidate();
			ActionModeManager.this.contextView.showOverflowMenu();
			}
		// </editor-fold>
		}
	// </editor-fold>
	}
