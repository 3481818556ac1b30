/*
 * Holds typed references to the views of the telephone-number entry layout and keeps three of them
 * in step with a CheckEligibilityEnterTelephoneNumberViewModel: the country code text, the mobile
 * number edit field (text and hint) and the enabled state of the start button. Changes arrive from
 * two places, setEnterTelephoneNumberViewModel and listeners on the view model's two
 * ObservableString fields, and each only sets a bit in mDirtyFlags and asks for a rebind.
 * executeBindings later reads and clears that mask under the instance lock and updates just the
 * views whose bits are set. Instances come from the inflate and bind factories, which build the
 * binding around a root view of the matching layout.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.aigestudio.wheelpicker.WheelPicker;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.mobilekey.eligibility.CheckEligibilityEnterTelephoneNumberViewModel;
import de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.widget.ClearableEditText;

public class FragmentCheckEligibilityEnterTelephoneNumberBinding extends ViewDataBinding {

	/**
	 * No included sub-layouts, so mapBindings gets null for them.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static {
		// Each entry maps a view id to its slot in the array that mapBindings returns; slots 4 to
		// 20 are filled this way, while slots 0 to 3 are the views whose tags the constructor
		// clears.
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.scrollView_check_eligibility_telephone_enter_telephone_number, 4);
		sViewsWithIds.put(R.id.linearLayout_check_eligibility_telephone_enter_telephone_number_inner_container, 5);
		sViewsWithIds.put(R.id.headlineTextView_check_eligibility_enter_telephone_number, 6);
		sViewsWithIds.put(R.id.textView_check_eligibility_enter_telephone_number_message, 7);
		sViewsWithIds.put(R.id.linearLayout_check_eligibility_enter_telephone_number_number_container, 8);
		sViewsWithIds
				.put(R.id.linearLayout_check_eligibility_enter_telephone_number_country_code, 9);
		sViewsWithIds
				.put(R.id.textView_check_eligibility_enter_telephone_number_country_code_title,
						10);
		sViewsWithIds.put(
				R.id.linearLayout_check_eligibility_enter_telephone_number_country_code_input_container,
				11);
		sViewsWithIds.put(
				R.id.imageView_check_eligibility_enter_telephone_number_country_chooser_button,
				12);
		sViewsWithIds.put(R.id.linearLayout_check_eligibility_enter_telephone_number_mobile_number,
				13);
		sViewsWithIds.put(
				R.id.textView_check_eligibility_enter_telephone_number_mobile_number_title, 14);
		sViewsWithIds.put(
				R.id.linearLayout_check_eligibility_enter_telephone_number_country_code_wheel_picker_container,
				15);
		sViewsWithIds.put(
				R.id.wheelPicker_check_eligibility_enter_telephone_number_country_code, 16);
		sViewsWithIds.put(
				R.id.view_check_eligibility_enter_telephone_number_country_code_wheel_picker_divider,
				17);
		sViewsWithIds
				.put(R.id.linearLayout_check_eligibility_enter_telephone_number_bottom_container,
						18);
		sViewsWithIds.put(R.id.textView_check_eligibility_enter_telephone_number_hint, 19);
		sViewsWithIds.put(R.id.progress_bar_check_eligibility_telephone_enter_telephone_number, 20);
	}

	// views
	@NonNull
	public final Button buttonCheckEligibilityEnterTelephoneNumberStartEligibilityCheck;
	@NonNull
	public final ClearableEditText clearableEditTextCheckEligibilityEnterTelephoneNumberMobileNumber;
	@NonNull
	public final HeadlineTextView headlineTextViewCheckEligibilityEnterTelephoneNumber;
	@NonNull
	public final ImageView imageViewCheckEligibilityEnterTelephoneNumberCountryChooserButton;
	@NonNull
	public final LinearLayout linearLayoutCheckEligibilityEnterTelephoneNumberBottomContainer;
	@NonNull
	public final LinearLayout linearLayoutCheckEligibilityEnterTelephoneNumberCountryCode;
	@NonNull
	public final LinearLayout linearLayoutCheckEligibilityEnterTelephoneNumberCountryCodeInputContainer;
	@NonNull
	public final LinearLayout linearLayoutCheckEligibilityEnterTelephoneNumberCountryCodeWheelPickerContainer;
	@NonNull
	public final LinearLayout linearLayoutCheckEligibilityEnterTelephoneNumberMobileNumber;
	@NonNull
	public final LinearLayout linearLayoutCheckEligibilityEnterTelephoneNumberNumberContainer;
	@NonNull
	public final LinearLayout linearLayoutCheckEligibilityTelephoneEnterTelephoneNumberInnerContainer;
	@NonNull
	public final ProgressBar progressBarCheckEligibilityTelephoneEnterTelephoneNumber;
	@NonNull
	public final FitSystemWindowsScrollViewFrameLayout relativeLayoutCheckEligibilityEnterTelephoneNumberContainer;
	@NonNull
	public final ScrollView scrollViewCheckEligibilityTelephoneEnterTelephoneNumber;
	@NonNull
	public final TextView textViewCheckEligibilityEnterTelephoneNumberCountryCode;
	@NonNull
	public final TextView textViewCheckEligibilityEnterTelephoneNumberCountryCodeTitle;
	@NonNull
	public final TextView textViewCheckEligibilityEnterTelephoneNumberHint;
	@NonNull
	public final TextView textViewCheckEligibilityEnterTelephoneNumberMessage;
	@NonNull
	public final TextView textViewCheckEligibilityEnterTelephoneNumberMobileNumberTitle;
	@NonNull
	public final View viewCheckEligibilityEnterTelephoneNumberCountryCodeWheelPickerDivider;
	@NonNull
	public final WheelPicker wheelPickerCheckEligibilityEnterTelephoneNumberCountryCode;
	// variables
	@Nullable
	private CheckEligibilityEnterTelephoneNumberViewModel mEnterTelephoneNumberViewModel;

	// bit 0: country code, bit 1: mobile number, bit 2: view model, bit 3: invalidate all
	private long mDirtyFlags = 0xffffffffffffffffL;

	/**
	 * The 2 passed to super reserves two observable listener slots, local ids 0 and 1, which
	 * executeBindings registers and onFieldChange dispatches on.
	 */
	public FragmentCheckEligibilityEnterTelephoneNumberBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
		super(bindingComponent, root, 2);
		// 21 is the slot count, one more than the highest index 20 used below.
		final Object[] bindings = mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds);
		this.buttonCheckEligibilityEnterTelephoneNumberStartEligibilityCheck = (Button) bindings[3];
		// Views in slots 0 to 3 have their tags cleared after mapping; only the root then gets the
		// binding's own tag through setRootTag.
		this.buttonCheckEligibilityEnterTelephoneNumberStartEligibilityCheck.setTag(null);
		this.clearableEditTextCheckEligibilityEnterTelephoneNumberMobileNumber = (ClearableEditText) bindings[2];
		this.clearableEditTextCheckEligibilityEnterTelephoneNumberMobileNumber.setTag(null);
		this.headlineTextViewCheckEligibilityEnterTelephoneNumber = (HeadlineTextView) bindings[6];
		this.imageViewCheckEligibilityEnterTelephoneNumberCountryChooserButton = (ImageView) bindings[12];
		this.linearLayoutCheckEligibilityEnterTelephoneNumberBottomContainer = (LinearLayout) bindings[18];
		this.linearLayoutCheckEligibilityEnterTelephoneNumberCountryCode = (LinearLayout) bindings[9];
		this.linearLayoutCheckEligibilityEnterTelephoneNumberCountryCodeInputContainer = (LinearLayout) bindings[11];
		this.linearLayoutCheckEligibilityEnterTelephoneNumberCountryCodeWheelPickerContainer = (LinearLayout) bindings[15];
		this.linearLayoutCheckEligibilityEnterTelephoneNumberMobileNumber = (LinearLayout) bindings[13];
		this.linearLayoutCheckEligibilityEnterTelephoneNumberNumberContainer = (LinearLayout) bindings[8];
		this.linearLayoutCheckEligibilityTelephoneEnterTelephoneNumberInnerContainer = (LinearLayout) bindings[5];
		this.progressBarCheckEligibilityTelephoneEnterTelephoneNumber = (ProgressBar) bindings[20];
		this.relativeLayoutCheckEligibilityEnterTelephoneNumberContainer = (FitSystemWindowsScrollViewFrameLayout) bindings[0];
		this.relativeLayoutCheckEligibilityEnterTelephoneNumberContainer.setTag(null);
		this.scrollViewCheckEligibilityTelephoneEnterTelephoneNumber = (ScrollView) bindings[4];
		this.textViewCheckEligibilityEnterTelephoneNumberCountryCode = (TextView) bindings[1];
		this.textViewCheckEligibilityEnterTelephoneNumberCountryCode.setTag(null);
		this.textViewCheckEligibilityEnterTelephoneNumberCountryCodeTitle = (TextView) bindings[10];
		this.textViewCheckEligibilityEnterTelephoneNumberHint = (TextView) bindings[19];
		this.textViewCheckEligibilityEnterTelephoneNumberMessage = (TextView) bindings[7];
		this.textViewCheckEligibilityEnterTelephoneNumberMobileNumberTitle = (TextView) bindings[14];
		this.viewCheckEligibilityEnterTelephoneNumberCountryCodeWheelPickerDivider = (View) bindings[17];
		this.wheelPickerCheckEligibilityEnterTelephoneNumberCountryCode = (WheelPicker) bindings[16];
		setRootTag(root);
		// Forces a first pass so every bound view is filled even before a view model is set; with
		// none, the country code text gets convertObservableStringToString(null) and the button is
		// disabled.
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
				// Assignment, not OR: any pending bits are replaced by bit 3 alone, which passes
				// both masks 0xd and 0xe in executeBindings, so every bound view is refreshed
				// anyway.
				mDirtyFlags = 0x8L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			// Any nonzero mask counts, including the all-ones start value that exists before the
			// constructor's invalidateAll runs.
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Only this one variable id is known; any other id returns false so the caller can tell it
		// was not applied, and a value of the wrong type throws ClassCastException at the cast.
		if (BR.enterTelephoneNumberViewModel == variableId) {
			setEnterTelephoneNumberViewModel((CheckEligibilityEnterTelephoneNumberViewModel) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setEnterTelephoneNumberViewModel(@Nullable CheckEligibilityEnterTelephoneNumberViewModel EnterTelephoneNumberViewModel) {
		this.mEnterTelephoneNumberViewModel = EnterTelephoneNumberViewModel;
		synchronized(this) {
			// Bit 2 passes both masks in executeBindings, because the old view model's two
			// ObservableStrings must be unregistered and the new one's registered.
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(BR.enterTelephoneNumberViewModel);
		// Schedules executeBindings rather than running it here, so several setter calls before
		// the next frame collapse into one pass.
		super.requestRebind();
	}
	@Nullable
	public CheckEligibilityEnterTelephoneNumberViewModel getEnterTelephoneNumberViewModel() {
		return mEnterTelephoneNumberViewModel;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		// Local ids match the updateRegistration calls in executeBindings, 0 for the country code
		// and 1 for the mobile number; the return value tells the base class whether a rebind is
		// needed, and unknown ids give false.
		switch (localFieldId) {
		case 0: {
			return onChangeEnterTelephoneNumberViewModelCountryCode((ObservableString) object, fieldId);
		}
		case 1: {
			return onChangeEnterTelephoneNumberViewModelMobileNumber((ObservableString) object, fieldId);
		}
		}
		return false;
	}
	private boolean onChangeEnterTelephoneNumberViewModelCountryCode(ObservableString EnterTelephoneNumberViewModelCountryCode, int fieldId) {
		// Only a whole-object change (BR._all) sets the bit; a notification for any other field id
		// returns false and leaves the views unchanged.
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}
	private boolean onChangeEnterTelephoneNumberViewModelMobileNumber(ObservableString EnterTelephoneNumberViewModelMobileNumber, int fieldId) {
		// Same rule as the country code handler, but for bit 1.
		if (fieldId == BR._all) {
			synchronized(this) {
					mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags;
		synchronized(this) {
			// Copy and reset under the lock, so a change arriving while views are being updated
			// sets fresh bits and triggers another pass instead of being lost.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		ObservableString enterTelephoneNumberViewModelCountryCode = null;
		ObservableString enterTelephoneNumberViewModelMobileNumber = null;
		String enterTelephoneNumberViewModelMobileNumberValueOrEmpty = null;
		boolean enterTelephoneNumberViewModelMobileNumberValueOrEmptyIsEmptyMFalseMTrue = false;
		int enterTelephoneNumberViewModelMobileNumberValueOrEmptyLength = 0;
		CheckEligibilityEnterTelephoneNumberViewModel enterTelephoneNumberViewModel = mEnterTelephoneNumberViewModel;

		// Mask 0xd is bits 0, 2 and 3, and 0xe is bits 1, 2 and 3. Example: a mobile number change
		// alone sets 0x2; 0x2 & 0xd is 0 and 0x2 & 0xe is 2, so only the mobile number views are
		// touched, while a new view model (0x4) or invalidateAll (0x8) passes both masks.
		if ((dirtyFlags & 0xfL) != 0) {

				if ((dirtyFlags & 0xdL) != 0) {

						if (enterTelephoneNumberViewModel != null) {
							enterTelephoneNumberViewModelCountryCode = enterTelephoneNumberViewModel.getCountryCode();
						}
						// Runs even when the value is null, which drops the listener on a previous
						// ObservableString once the view model is removed or returns no field.
						updateRegistration(0, enterTelephoneNumberViewModelCountryCode);
				}
				if ((dirtyFlags & 0xeL) != 0) {

						if (enterTelephoneNumberViewModel != null) {
							enterTelephoneNumberViewModelMobileNumber = enterTelephoneNumberViewModel.getMobileNumber();
						}
						updateRegistration(1, enterTelephoneNumberViewModelMobileNumber);

						// The null checks keep the length at 0 when the view model, its field or
						// the value is missing.
						if (enterTelephoneNumberViewModelMobileNumber != null) {
							enterTelephoneNumberViewModelMobileNumberValueOrEmpty = enterTelephoneNumberViewModelMobileNumber.getValueOrEmpty();
						}

						if (enterTelephoneNumberViewModelMobileNumberValueOrEmpty != null) {
							enterTelephoneNumberViewModelMobileNumberValueOrEmptyLength = enterTelephoneNumberViewModelMobileNumberValueOrEmpty.length();
						}
					// True only when the mobile number has at least one character; an empty
					// string, a null value or no view model all give false.
					enterTelephoneNumberViewModelMobileNumberValueOrEmptyIsEmptyMFalseMTrue = enterTelephoneNumberViewModelMobileNumberValueOrEmptyLength > 0;
				}
		}

		if ((dirtyFlags & 0xeL) != 0) {
			// Bound in the same pass as the edit field, so the button state always matches the
			// text that was just pushed to it.
			this.buttonCheckEligibilityEnterTelephoneNumberStartEligibilityCheck.setEnabled(enterTelephoneNumberViewModelMobileNumberValueOrEmptyIsEmptyMFalseMTrue);
			// The same ObservableString feeds both hint and text of the edit field; with no view
			// model both adapters receive null.
			ClearableEditText.bindObservableStringHintToClearableEditText(this.clearableEditTextCheckEligibilityEnterTelephoneNumberMobileNumber, enterTelephoneNumberViewModelMobileNumber);
			ClearableEditText.bindObservableStringToClearableEditText(this.clearableEditTextCheckEligibilityEnterTelephoneNumberMobileNumber, enterTelephoneNumberViewModelMobileNumber);
		}
		if ((dirtyFlags & 0xdL) != 0) {
			// Called with null when there is no view model, so the conversion helper decides what
			// text an unset country code shows.
			TextViewBindingAdapter.setText(this.textViewCheckEligibilityEnterTelephoneNumberCountryCode, ObservableString.convertObservableStringToString(enterTelephoneNumberViewModelCountryCode));
		}
	}

	@NonNull
	public static FragmentCheckEligibilityEnterTelephoneNumberBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot) {
		// Uses the application-wide default DataBindingComponent.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentCheckEligibilityEnterTelephoneNumberBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup root, final boolean attachToRoot, @Nullable final DataBindingComponent bindingComponent) {
		// DataBindingUtil inflates the layout into root, attaching only if attachToRoot is true,
		// and returns the binding created for it.
		return android.databinding.DataBindingUtil.<FragmentCheckEligibilityEnterTelephoneNumberBinding>inflate(inflater, R.layout.fragment_check_eligibility_enter_telephone_number, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static FragmentCheckEligibilityEnterTelephoneNumberBinding inflate(@NonNull final LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentCheckEligibilityEnterTelephoneNumberBinding inflate(@NonNull final LayoutInflater inflater, @Nullable final DataBindingComponent bindingComponent) {
		// Inflates with no parent and unattached, then goes through bind so the root tag check
		// still applies.
		return bind(inflater.inflate(R.layout.fragment_check_eligibility_enter_telephone_number, null, false), bindingComponent);
	}
	@NonNull
	public static FragmentCheckEligibilityEnterTelephoneNumberBinding bind(@NonNull final View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static FragmentCheckEligibilityEnterTelephoneNumberBinding bind(@NonNull final View view, @Nullable final DataBindingComponent bindingComponent) {
		// The layout's root must carry exactly this tag; a view from another layout, or one with a
		// null tag, fails the equals check and throws before any binding is built.
		if (!"layout/fragment_check_eligibility_enter_telephone_number_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentCheckEligibilityEnterTelephoneNumberBinding(bindingComponent, view);
	}
}
