/*
 * Shows a modal list of settings taken from a GemViewModel, grouped into sections by
 * SectionedListAdapter, with a footer bound to the same view model. The adapter picks a progress
 * layout or a general layout for each row and wires click, switch, input-focus and screen-record
 * hooks onto every bound row. Tapping a row either opens a details fragment or passes the click to
 * the setting itself. The toolbar save item persists all settings only when every one of them
 * allows it, then pops the back stack. While the screen is resumed, the host MainActivity's gem
 * gesture is switched off.
 */
package de.evrirel.onetouch.gem;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Toast;

import de.evrirel.onetouch.MainActivity;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutFooterGemBinding;
import de.evrirel.onetouch.databinding.ListItemGemSettingBinding;
import de.evrirel.onetouch.databinding.ListItemGemSettingProgressBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.gem.tools.ScreenRecordGemSettingViewModel;
import de.evrirel.onetouch.util.KeyboardUtil;
import de.evrirel.onetouch.util.PermissionManager;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.dialog.DialogManager;
import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.list.SectionedListAdapter;
import de.ixmevex.quartettuikit.widget.ClearableEditText;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Implements GemViewModel.Observer so the view model can ask this fragment to show the restart
 * dialog.
 */
public class GemFragment extends ToolBarViewModelFragment<GemViewModel> implements GemViewModel.Observer {

	/**
	 * Set in onCreateContentView; the focus listener of input rows uses it to scroll the list.
	 */
	@Nullable
	private ListView gemListView;

	/**
	 * Built in onActivityCreated and cleared in onDestroy; screen-record rows register it with
	 * their view model, and onActivityResult forwards results to it.
	 */
	@Nullable
	private ScreenRecordSettingObserver screenRecordSettingObserver;


	@NonNull
	public static GemFragment newInstance(@NonNull GemViewModel viewModel) {
		// The view model is attached before the fragment is shown, because onCreateContentView
		// reads it through getViewModel().
		GemFragment viewModelFragment = new GemFragment();

		viewModelFragment.setViewModel(viewModel);

		return viewModelFragment;
	}

	@NonNull
	@Override
	protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_gem, container, false);

		getViewModel().addObserver(this);
		// Progress rows are found once, in the adapter's constructor, from the items the view
		// model holds at this point.
		GemListAdapter gemListAdapter = new GemListAdapter(inflater, getViewModel(), new GemSettingOnItemClickedListener());
		gemListView = (ListView) view.findViewById(R.id.listView_gem);
		gemListView.setAdapter(gemListAdapter);
		// The footer binds to the same view model, so its contents follow the view model just as
		// the rows do.
		addFooterView(inflater, container, gemListView);

		return view;
	}

	@Override
	public void onActivityCreated(@Nullable Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Activity activity = getActivity();
		// If getActivity() returns null here, the observer field stays null.
		if (activity != null) {
			screenRecordSettingObserver = new ScreenRecordSettingObserver(activity);
		}
	}

	@Override
	public boolean onHandleBackPress() {
		// Back always pops this fragment and reports the press as handled.
		popBackStack();
		return true;
	}

	@Override
	public boolean isModal() {
		return true;
	}

	@Override
	public void onResume() {
		super.onResume();
		Activity activity = getActivity();
		// instanceof is false for null anyway; only a MainActivity host has its gem gesture
		// switched off, and onPause switches it back on.
		if (activity != null && activity instanceof MainActivity) {
			((MainActivity) activity).disableGemGesture();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Activity activity = getActivity();
		if (activity != null && activity instanceof MainActivity) {
			((MainActivity) activity).enableGemGesture();
		}
	}

	@Override
	public void onDestroy() {
		// Dropped before super.onDestroy so the fragment no longer holds the activity reference
		// the observer keeps.
		screenRecordSettingObserver = null;
		super.onDestroy();
	}

	@Nullable
	@Override
	protected String getToolBarTitle() {
		return getString(R.string.gem_primary_view_toolbar_title);
	}

	@Override
	protected boolean isDisplayHomeAsUpEnabled() {
		return true;
	}

	@Override
	protected boolean isBackStackRootFragment() {
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Every result is forwarded; the observer itself checks the request code and RESULT_OK.
		screenRecordSettingObserver.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onToolbarCreated(@NonNull Toolbar toolbar) {
		// The click listener acts only on menuItem_all_done from this menu.
		toolbar.inflateMenu(R.menu.menu_all_save);
		toolbar.setOnMenuItemClickListener(new ToolBarOnMenuItemClickListener());
	}

	private void addFooterView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @NonNull ListView gemListView) {
		// Inflated without a parent, because the ListView attaches the root itself as its footer.
		LayoutFooterGemBinding binding = DataBindingUtil.inflate(inflater, R.layout.layout_footer_gem, null, false);

		binding.setGemViewModel(getViewModel());
		gemListView.addFooterView(binding.getRoot());
	}

	@Override
	public void showAppRestartDialog() {
		// Only the positive button gets a listener, which relaunches the app; no listener is set
		// on the negative button.
		AlertDialogViewModel alertDialogViewModel = new AlertDialogViewModel.Builder().title(getString(R.string.gem_primary_view_cms_strings_updated_dialog_title))
				.message(getString(R.string.gem_primary_view_cms_strings_updated_dialog_message))
				.positiveButtonTitle(getString(R.string.gem_primary_view_cms_strings_updated_dialog_positive_button))
				.negativeButtonTitle(getString(R.string.gem_primary_view_cms_strings_updated_dialog_negative_button))
				.positiveButtonOnClickListener(new RestartAppClickListener()).build();

		DialogManager.getInstance().showDialog(alertDialogViewModel);
	}

	@NonNull
	private <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c) {
		List<T> list = new ArrayList<>(c);
		java.util.Collections.sort(list);
		return list;
	}


	/**
	 * Adds a third row type for progress settings, keyed by list position with section headers
	 * counted, rather than by settings index.
	 */
	private class GemListAdapter extends SectionedListAdapter<GemSettingViewModel<?, ?>> {
		/**
		 * getItemViewType returns this value in place of the base type for positions held in
		 * progressSettingsIndexes.
		 */
		private static final int TYPE_PROGRESS_SETTING = 2;

		@NonNull
		private final Set<Integer> progressSettingsIndexes = new HashSet<>();


		private GemListAdapter(@NonNull LayoutInflater layoutInflater, @NonNull GemViewModel gemViewModel, @NonNull
		OnItemClickedListener<GemSettingViewModel<?, ?>> onItemClickedListener) {
			super(layoutInflater, R.layout.list_item_section_all_white_background, R.id.textView_list_item_section, gemViewModel, onItemClickedListener);

			// For each progress setting, header slots are scanned from the last one backwards, so
			// the first match is the section that setting belongs to.
			for (int settingsPosition = 0; settingsPosition < gemViewModel.getItems().size(); settingsPosition++) {
				GemSettingViewModel<?, ?> gemModel = gemViewModel.getItems().get(settingsPosition);
				if (gemModel.isProgressSetting()) {
					// Sorted again for every progress setting, since the backward scan needs
					// header positions in ascending order.
					List<Integer> sortedList = asSortedList(getSectionHeaderIndex());
					for (int sectionHeaderIndexPosition = sortedList.size() - 1; sectionHeaderIndexPosition >= 0; sectionHeaderIndexPosition--) {
						// A header's list position minus the headers before it is the settings
						// index of its section's first setting.
						if (sortedList.get(sectionHeaderIndexPosition) - sectionHeaderIndexPosition <= settingsPosition) {
							// Turns a settings index into a list position by adding one per
							// section header up to and including its own section's header.
							// With headers at 0 and 3 and a progress setting at index 4, header
							// slot 1 matches and the position becomes 4 + 2 = 6.
							progressSettingsIndexes.add(settingsPosition + (sectionHeaderIndexPosition + 1));
							break;
						}
					}

				}
			}
		}

		@NonNull
		@Override
		protected View getItemView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {

			// The type decides the binding class; ListView recycles rows per view type, so
			// convertView always matches this type.
			int itemViewType = getItemViewType(position);
			GemSettingViewModel<?, ?> settingViewModel = (GemSettingViewModel<?, ?>) getItem(position);
			ListItemGemSettingProgressBinding progressItemBinding = null;
			ListItemGemSettingBinding magicBinding = null;

			if (itemViewType == TYPE_PROGRESS_SETTING) {
				if (convertView == null) {
					progressItemBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.list_item_gem_setting_progress, parent, false);
				} else {
					// getBinding returns the binding that inflate attached to this root, so a
					// recycled row is rebound rather than inflated again.
					progressItemBinding = DataBindingUtil.getBinding(convertView);
				}
				// Setting the view model again on each call is what makes a recycled row show this
				// position's setting.
				progressItemBinding.setGemSettingViewModel(settingViewModel);
			} else {
				if (convertView == null) {
					magicBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.list_item_gem_setting, parent, false);
				} else {
					magicBinding = DataBindingUtil.getBinding(convertView);
				}
				magicBinding.setGemSettingViewModel(settingViewModel);
			}

			View view;
			if (itemViewType == TYPE_PROGRESS_SETTING) {
				view = getItemViewForProgressItem(position, progressItemBinding, settingViewModel);
			} else {
				view = doTheMagicItemSetup(position, magicBinding, settingViewModel);
			}

			return view;
		}

		@NonNull
		private View getItemViewForProgressItem(final int position, @NonNull ListItemGemSettingProgressBinding binding, @NonNull final
		GemSettingViewModel<?, ?> settingViewModel) {
			View root = binding.getRoot();

			// Progress rows get only dividers and the click handler; they have no switch, input or
			// screen-record wiring.
			adaptDividersForProgress(position, binding);
			setOnClickListener(root, settingViewModel);

			return root;
		}

		@NonNull
		private View doTheMagicItemSetup(final int position, @NonNull final ListItemGemSettingBinding binding, @NonNull final GemSettingViewModel<?,
				?> settingViewModel) {

			// Listeners are set or cleared on every bind, because a recycled row may still carry
			// the listener of the setting it showed before.
			adaptDividersForMagicItem(position, binding);
			setOnClickListener(binding.getRoot(), settingViewModel);
			adaptIfCheckBoxSetting(binding, settingViewModel);
			adaptIfEditTextSetting(position, binding, settingViewModel);
			adaptIfScreenRecordItem(settingViewModel);

			return binding.getRoot();
		}

		private void adaptIfScreenRecordItem(@NonNull GemSettingViewModel<?, ?> settingViewModel) {
			// Hands the fragment-wide observer to the row's view model, so its start-recording
			// request reaches this fragment's startActivityForResult.
			if (settingViewModel instanceof ScreenRecordGemSettingViewModel) {
				((ScreenRecordGemSettingViewModel) settingViewModel).addObserver(screenRecordSettingObserver);
			}
		}

		private void adaptIfEditTextSetting(final int position, @NonNull final ListItemGemSettingBinding binding, @NonNull final GemSettingViewModel<?,
				?> settingViewModel) {
			if (settingViewModel.isInputSetting()) {
				binding.clearableEditTextGemSettingListItemInput.setEditTextOnFocusChangeListener(new ClearableEditText.EditTextOnFocusChangeListener() {
					@Override
					public void onEditTextFocusedChanged(boolean editTextHasFocus) {
						if (editTextHasFocus) {
							// Scrolls to the list position captured when the row was bound.
							gemListView.smoothScrollToPosition(position);
						} else {
							KeyboardUtil.hideKeyboard(binding.clearableEditTextGemSettingListItemInput.getEditText());
							// Losing focus hides the keyboard and jumps the list back to its first
							// row.
							gemListView.setSelection(0);
						}
					}
				});
			} else {
				// Cleared so that a recycled row which used to be an input row does not keep the
				// old focus handler.
				binding.clearableEditTextGemSettingListItemInput.setEditTextOnFocusChangeListener(null);
			}
		}

		private void adaptIfCheckBoxSetting(@NonNull ListItemGemSettingBinding binding, @NonNull final GemSettingViewModel<?, ?> settingViewModel) {
			if (settingViewModel.isCheckBoxSetting()) {
				binding.switchGemSettingListItem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(@NonNull CompoundButton buttonView, boolean isChecked) {
						// Each toggle goes to the setting's onCheck with the new state.
						settingViewModel.onCheck(isChecked);
					}
				});
			} else {
				binding.switchGemSettingListItem.setOnCheckedChangeListener(null);
			}
		}

		private void setOnClickListener(@NonNull View view, @NonNull final GemSettingViewModel<?, ?> settingViewModel) {
			view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(@NonNull View view) {
					// Goes through the adapter's listener, which is the
					// GemSettingOnItemClickedListener passed in from onCreateContentView.
					getOnItemClickedListener().onItemClicked(settingViewModel);
				}
			});
		}

		private void adaptDividersForMagicItem(final int position, @NonNull ListItemGemSettingBinding binding) {
			// A row directly under a section header shows the section top divider instead of the
			// item divider; with headers at 0 and 3, row 4 shows it.
			boolean isTopDividerVisible = getSectionHeaderIndex().contains(position - 1);
			binding.setIsTopDividerVisible(isTopDividerVisible);
			binding.setIsListItemTopDividerVisible(!isTopDividerVisible);
			// The bottom divider shows on the list's last row and on the row just before the next
			// header; with a header at 3, row 2 gets one.
			binding.setIsBottomDividerVisible(position == (getCount() - 1) || getSectionHeaderIndex().contains(position + 1));
		}
		private void adaptDividersForProgress(final int position, @NonNull ListItemGemSettingProgressBinding binding) {
			// Same divider rules as for general rows, applied to the progress binding.
			boolean isTopDividerVisible = getSectionHeaderIndex().contains(position - 1);
			binding.setIsTopDividerVisible(isTopDividerVisible);
			binding.setIsListItemTopDividerVisible(!isTopDividerVisible);
			binding.setIsBottomDividerVisible(position == (getCount() - 1) || getSectionHeaderIndex().contains(position + 1));
		}

		@Override
		public int getItemViewType(int position) {
			int itemViewType = super.getItemViewType(position);
			// Compared as list positions, matching how the constructor stored them.
			if (progressSettingsIndexes.contains(position)) {
				itemViewType = TYPE_PROGRESS_SETTING;
			}
			return itemViewType;
		}

		@Override
		public int getViewTypeCount() {
			// ListView needs every type returned by getItemViewType to be below this count, and
			// TYPE_PROGRESS_SETTING is 2.
			return 3;
		}

	}

	private class GemSettingOnItemClickedListener implements SectionedListAdapter.OnItemClickedListener<GemSettingViewModel<?, ?>> {
		@Override
		public void onItemClicked(@NonNull GemSettingViewModel<?, ?> gemSettingViewModel) {
			// Settings without a details view model handle the click themselves, receiving this
			// fragment and the show-fragment listener; the others open GemDetailsFragment.
			if (!gemSettingViewModel.hasDetailsViewModel()) {
				gemSettingViewModel.onClick(GemFragment.this, getShowFragmentListener());
			} else {
				showFragment(GemDetailsFragment.newInstance(gemSettingViewModel.getDetailsViewModel()));
			}
		}
	}

	private class ToolBarOnMenuItemClickListener implements Toolbar.OnMenuItemClickListener {
		@Override
		public boolean onMenuItemClick(@NonNull MenuItem menuItem) {
			boolean actionHandled = false;

			if (menuItem.getItemId() == R.id.menuItem_all_done) {
				actionHandled = true;
				// Every setting is asked before any is saved, so one refusal saves nothing and
				// keeps the screen open; &= does not short-circuit, so each persistingAllowed()
				// still runs.
				boolean isPersistingAllowed = true;
				for (GemSettingViewModel<?, ?> settingViewModel : getViewModel().getItems()) {
					isPersistingAllowed &= settingViewModel.persistingAllowed();
				}
				if (isPersistingAllowed) {
					for (GemSettingViewModel<?, ?> settingViewModel : getViewModel().getItems()) {
						settingViewModel.persistSetting();
					}
					// The screen is left only after all settings have been persisted.
					popBackStack();
				}
			}

			// Returning false for other items tells the toolbar they were not handled.
			return actionHandled;
		}
	}

	private class RestartAppClickListener implements View.OnClickListener {
		@Override
		public void onClick(@NonNull View view) {
			L.i("Restarting app after string download...");

			Context context = view.getContext();
			// Relaunches through this package's launch intent with CLEAR_TOP, finishing the
			// current activity before starting it from the view's context.
			Intent i = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
			if (i != null)
				i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			Activity activity = getActivity();
			if (activity != null)
				activity.finish();
			context.startActivity(i);
		}
	}

	private class ScreenRecordSettingObserver implements ScreenRecordGemSettingViewModel.Observer {
		/**
		 * Identifies the screen-capture request when its result comes back in onActivityResult.
		 */
		private static final int SCREEN_RECORD_REQUEST_CODE = 1337;

		@NonNull
		private final Activity activity;

		@Nullable
		private ScreenRecordGemSettingViewModel screenRecordGemSettingViewModel;


		private ScreenRecordSettingObserver(@NonNull Activity activity) {
			this.activity = activity;
		}

		@Override
		public void onRequestVideoStart(@NonNull ScreenRecordGemSettingViewModel screenRecordGemSettingViewModel, @NonNull Intent intent) {
			// Without write-storage permission, no request is started and a short toast is shown
			// instead.
			if (PermissionManager.hasWriteStoragePermission()) {
				this.screenRecordGemSettingViewModel = screenRecordGemSettingViewModel;
				startActivityForResult(intent, SCREEN_RECORD_REQUEST_CODE);
			} else {
				Toast.makeText(screenRecordGemSettingViewModel.getApplicationContext(), R.string.gem_screen_record_no_permission_write_sd_card_error,
						Toast.LENGTH_SHORT).show();
			}
		}

		private void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
			// Needs both the matching request code and RESULT_OK; resultCode and data are passed
			// to startRecording unchanged.
			boolean shouldStartRecording = requestCode == SCREEN_RECORD_REQUEST_CODE && resultCode == Activity.RESULT_OK;
			if (screenRecordGemSettingViewModel != null && shouldStartRecording) {
				screenRecordGemSettingViewModel.startRecording(resultCode, data);
			}
		}

		@Override
		public void onSendEmailWithVideo(@NonNull Intent emailIntent) {
			// Skipped once the activity is finishing; the chooser is started with the NEW_TASK
			// flag.
			if (!activity.isFinishing()) {
				Intent chooser = Intent.createChooser(emailIntent, "Send Video via mail...");
				chooser.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				activity.startActivity(chooser);
			}
		}
	}

}
