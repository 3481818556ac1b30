/*
 * Shows a start and an end date-time picker, each as a child fragment in its own container, and
 * binds the layout to the view model that supplies both picker models. Tapping a row expands or
 * collapses that row's picker container. Pickers are added under tags only when the child fragment
 * manager has none with that tag, and the tags are saved with the instance state, so a recreated
 * fragment reuses the pickers instead of stacking new ones.
 */
package de.evrirel.onetouch.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentMinMaxTimeChooserBinding;
import de.evrirel.onetouch.util.WheelpickerUtil;
import de.ixmevex.quartettappkit.fragment.ViewModelFragment;
import de.ixmevex.quartettuikit.datetimepicker.DateTimePickerFragment;

/**
 * A {@link ViewModelFragment} to select start and end time.
 */
@Deprecated
public class MinMaxTimeChooserFragment extends ViewModelFragment<MinMaxTimeChooserViewModel> {

	@NonNull
	private String startTimePickerFragmentTag;

	@NonNull
	private String endTimePickerFragmentTag;

	/**
	 * The tags are set here and restored from saved state, so a fragment built without this factory
	 * has null tags and the lookups in onCreateView find nothing.
	 */
	@NonNull
	public static MinMaxTimeChooserFragment newInstance(@NonNull MinMaxTimeChooserViewModel viewModel,
	                                                    @NonNull String startTimePickerFragmentTag, @NonNull String endTimePickerFragmentTag) {
		MinMaxTimeChooserFragment fragment = new MinMaxTimeChooserFragment();
		fragment.setViewModel(viewModel);
		fragment.startTimePickerFragmentTag = startTimePickerFragmentTag;
		fragment.endTimePickerFragmentTag = endTimePickerFragmentTag;
		return fragment;
	}

	@Override
	@Nullable
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		FragmentMinMaxTimeChooserBinding binding =
				DataBindingUtil.inflate(inflater, R.layout.fragment_min_max_time_chooser, container, false);
		// The binding reads labels and formatted times from this view model; getViewModel() must
		// already be set, as newInstance does.
		binding.setMinMaxTimeChooserViewModel(getViewModel());

		// Each row gets its own listener instance, so the start and end rows keep separate
		// expanded states.
		binding.layoutMinMaxTimeChooserStart.setOnClickListener(
				new StartEndTimeClickListener(binding.layoutMinMaxTimeChooserStartTimePickerContainer));
		binding.layoutMinMaxTimeChooserEnd.setOnClickListener(
				new StartEndTimeClickListener(binding.layoutMinMaxTimeChooserEndTimePickerContainer));

		// A fragment recreated by the system has null tag fields because newInstance did not run,
		// so the tags come back from the bundle; the current field value is only the fallback.
		if (savedInstanceState != null) {
			startTimePickerFragmentTag = savedInstanceState.getString("startTimePickerFragmentTag", startTimePickerFragmentTag);
			endTimePickerFragmentTag = savedInstanceState.getString("endTimePickerFragmentTag", endTimePickerFragmentTag);
		}

		FragmentManager fragmentManager = getChildFragmentManager();
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

		// After recreation the child fragment manager has already restored the earlier pickers, so
		// this lookup finds them and no duplicate is added.
		if (fragmentManager.findFragmentByTag(startTimePickerFragmentTag) == null) {
			fragmentTransaction.
					add(R.id.layout_min_max_time_chooser_start_time_picker_container,
							DateTimePickerFragment.newInstance(getViewModel().getStartTimePickerViewModel()),
							startTimePickerFragmentTag);
		}

		if (fragmentManager.findFragmentByTag(endTimePickerFragmentTag) == null) {
			fragmentTransaction.
					add(R.id.layout_min_max_time_chooser_end_time_picker_container,
							DateTimePickerFragment.newInstance(getViewModel().getEndTimePickerViewModel()),
							endTimePickerFragmentTag);
		}

		// The transaction is committed even when both pickers already exist and nothing was added.
		fragmentTransaction.commit();

		return binding.getRoot();
	}

	@Override
	public void onSaveInstanceState(@NonNull Bundle outState) {
		super.onSaveInstanceState(outState);
		// The tags are written to the bundle and read back in onCreateView of a recreated instance.
		outState.putString("startTimePickerFragmentTag", startTimePickerFragmentTag);
		outState.putString("endTimePickerFragmentTag", endTimePickerFragmentTag);
	}

	/**
	 * Switches visibility of time wheel picker
	 */
	private static class StartEndTimeClickListener implements View.OnClickListener {

		/**
		 * Starts false, so the first tap expands the container and the second collapses it; the
		 * value is not saved, so a recreated view starts at false again.
		 */
		private boolean isTimeVisible = false;

		@NonNull
		private final View dateTimePickerFragmentContainer;

		private StartEndTimeClickListener(@NonNull View dateTimePickerFragmentContainer) {
			this.dateTimePickerFragmentContainer = dateTimePickerFragmentContainer;
		}

		@Override
		public void onClick(@NonNull View v) {
			// The flag is flipped before the branch, so it records the state just applied.
			isTimeVisible = !isTimeVisible;
			if (isTimeVisible) {
				WheelpickerUtil.expandDatePicker(dateTimePickerFragmentContainer);
			} else {
				WheelpickerUtil.collapseDatePicker(dateTimePickerFragmentContainer);
			}
		}
	}
}
