/*
 * Binds an alert dialog layout (a title, a message and three buttons) to the observable fields of
 * an AlertDialogViewModel. Changes are recorded as bits in a shared dirty-flag word. Setting the
 * view model, invalidating, or any registered observable reporting a change sets a bit and
 * requests a rebind. executeBindings then takes and clears the flags under the object lock, reads
 * the observables it needs, moves its listener registrations to them, and pushes text and
 * visibility to the views. Title and message visibility follow only their hidden flags, while each
 * button is gone when its hidden flag is true or its title is empty.
 */
package de.ixmevex.audiui.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.ixmevex.audiui.R;
import de.ixmevex.audiui.dialog.AlertDialogViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.StringUtil;

public class FragmentAlertDialogBinding extends ViewDataBinding
{
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes	  = null;
	@Nullable
	private static final SparseIntArray					 sViewsWithIds = new SparseIntArray();

	//	views
	@NonNull
	public final Button				buttonAlertDialogNegative;
	@NonNull
	public final Button				buttonAlertDialogNeutral;
	@NonNull
	public final Button				buttonAlertDialogPositive;
	@NonNull
	public final LinearLayout		linearLayoutAlertDialogButtonContainer;
	@NonNull
	public final LinearLayout		linearLayoutAlertDialogForeground;
	@NonNull
	public final RelativeLayout	  relativeLayoutAlertDialogBackground;
	@NonNull
	public final TextView			 textViewAlertDialogMessage;
	@NonNull
	public final HeadlineTextView	textViewAlertDialogTitle;
	// variables

	@Nullable
	private AlertDialogViewModel mAlertDialogViewModel;
	/**
	 * Bit layout: 0x1 to 0x200 mark the ten observables at local ids 0 to 9, 0x400 marks a new
	 * view model and 0x800 a full invalidate. Every group mask in executeBindings includes 0xc00,
	 * so either of those two bits redoes everything. Starting at -1L keeps hasPendingBindings true
	 * until the constructor's invalidateAll replaces it.
	 */
	private long mDirtyFlags = -1L;

	/**
	 * Fills sViewsWithIds before any constructor runs, so mapBindings can place these two layouts
	 * at indexes 6 and 7 of its eight-slot array.
	 */
	static
	{
		// views without bound expressions, mapped to their binding index
		sViewsWithIds.put(R.id.linearLayout_alert_dialog_foreground, 6);
		sViewsWithIds.put(R.id.linearLayout_alert_dialog_button_container, 7);
	}

	/**
	 * Maps the inflated view tree into slots, stores each view in a final field and schedules a
	 * full first bind. Callers normally reach it through bind, which checks the root tag first.
	 */
	public FragmentAlertDialogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root)
	{
		// 10 is the number of observable listener slots, matching the local field ids 0 to 9 used
		// by updateRegistration and onFieldChange.
		super(bindingComponent, root, 10);
		// Slots 0 to 5 hold the root, title, message and the positive, neutral and negative
		// buttons. Slots 6 and 7 hold the two layouts looked up by id through sViewsWithIds.
		final Object[] bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
		this.buttonAlertDialogNegative = (Button) bindings[5];
		// Each bound view has its tag cleared once mapped; the two id-mapped layouts are left as
		// they are.
		this.buttonAlertDialogNegative.setTag(null);
		this.buttonAlertDialogNeutral = (Button) bindings[4];
		this.buttonAlertDialogNeutral.setTag(null);
		this.buttonAlertDialogPositive = (Button) bindings[3];
		this.buttonAlertDialogPositive.setTag(null);
		this.linearLayoutAlertDialogButtonContainer = (LinearLayout) bindings[7];
		this.linearLayoutAlertDialogForeground = (LinearLayout) bindings[6];
		this.relativeLayoutAlertDialogBackground = (RelativeLayout) bindings[0];
		this.relativeLayoutAlertDialogBackground.setTag(null);
		this.textViewAlertDialogMessage = (TextView) bindings[2];
		this.textViewAlertDialogMessage.setTag(null);
		this.textViewAlertDialogTitle = (HeadlineTextView) bindings[1];
		this.textViewAlertDialogTitle.setTag(null);
		// Tags the root with this binding so the binding can be found again from the view.
		setRootTag(root);
		// Replaces the initial all-ones flags with just the invalidate bit, so the first
		// executeBindings evaluates every group.
		invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			// Assigns rather than OR-ing: the single 0x800 bit already falls inside every mask
			// checked in executeBindings, so other pending bits would add nothing.
			mDirtyFlags = 0x800L;
		}
		// Schedules a later executeBindings pass that consumes the flag.
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			// Any set bit counts as pending, including the initial -1L.
			return mDirtyFlags != 0;
		}
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)
	{
		boolean variableSet = true;
		// 3 is the binding-variable id for the view model, the same id the setter passes to
		// notifyPropertyChanged. Any other id is refused with false rather than an exception,
		// while a value of the wrong type throws ClassCastException at the cast.
		if (3 == variableId)
		{
			setAlertDialogViewModel((AlertDialogViewModel) variable);
		}
		else
		{
			variableSet = false;
		}
		return variableSet;
	}

	public void setAlertDialogViewModel(@Nullable AlertDialogViewModel AlertDialogViewModel)
	{
		// The field is written outside the lock, but executeBindings reads it once into a local,
		// so one pass sees a single view model throughout.
		this.mAlertDialogViewModel = AlertDialogViewModel;
		synchronized (this)
		{
			// 0x400 makes every group in executeBindings fetch its observable from the new model
			// and move its listener registration.
			mDirtyFlags |= 0x400L;
		}
		// Notifies listeners on this binding that variable 3 changed, before the rebind is
		// scheduled.
		notifyPropertyChanged(3);
		super.requestRebind();
	}

	@Nullable
	public AlertDialogViewModel getAlertDialogViewModel()
	{
		return mAlertDialogViewModel;
	}

	/**
	 * Routes a change from the observable in listener slot localFieldId to the handler that sets
	 * its dirty bit; slot numbers come from the updateRegistration calls in executeBindings. A
	 * true return signals that a rebind is needed.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object observable, int fieldId)
	{
		switch (localFieldId)
		{
			case 0:
				return onChangeAlertDialogViewModelPositiveButtonHidden((ObservableBoolean) observable, fieldId);
			case 1:
				return onChangeAlertDialogViewModelTitleHidden((ObservableBoolean) observable, fieldId);
			case 2:
				return onChangeAlertDialogViewModelNegativeButtonHidden((ObservableBoolean) observable, fieldId);
			case 3:
				return onChangeAlertDialogViewModelMessageHidden((ObservableBoolean) observable, fieldId);
			case 4:
				return onChangeAlertDialogViewModelNeutralButtonTitle((ObservableString) observable, fieldId);
			case 5:
				return onChangeAlertDialogViewModelNeutralButtonHidden((ObservableBoolean) observable, fieldId);
			case 6:
				return onChangeAlertDialogViewModelPositiveButtonTitle((ObservableString) observable, fieldId);
			case 7:
				return onChangeAlertDialogViewModelNegativeButtonTitle((ObservableString) observable, fieldId);
			case 8:
				return onChangeAlertDialogViewModelTitle((ObservableString) observable, fieldId);
			case 9:
				return onChangeAlertDialogViewModelMessage((ObservableString) observable, fieldId);
		}
		// An unknown slot reports no change.
		return false;
	}

	/**
	 * Sets 0x1 only when the flag reports a whole-value change (fieldId 0); any other field id is
	 * ignored and returns false. The handlers below follow the same rule with bits 0x2 to 0x200 in
	 * slot order.
	 */
	private boolean onChangeAlertDialogViewModelPositiveButtonHidden(ObservableBoolean AlertDialogViewModelPositiveButtonHidden, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	/**
	 * 0x2 falls only in mask 0xc02, so it touches the title's visibility and never its text.
	 */
	private boolean onChangeAlertDialogViewModelTitleHidden(ObservableBoolean AlertDialogViewModelTitleHidden, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeAlertDialogViewModelNegativeButtonHidden(ObservableBoolean AlertDialogViewModelNegativeButtonHidden, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	/**
	 * 0x8 falls only in mask 0xc08, the message's visibility.
	 */
	private boolean onChangeAlertDialogViewModelMessageHidden(ObservableBoolean AlertDialogViewModelMessageHidden, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	/**
	 * 0x10 lies in both 0xc10 and 0xc30, so a new neutral title rewrites the button text and also
	 * rechecks its visibility, since an empty title hides it.
	 */
	private boolean onChangeAlertDialogViewModelNeutralButtonTitle(ObservableString AlertDialogViewModelNeutralButtonTitle, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeAlertDialogViewModelNeutralButtonHidden(ObservableBoolean AlertDialogViewModelNeutralButtonHidden,
			int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	/**
	 * 0x40 lies in both 0xc40 (text) and 0xc41 (visibility) for the positive button.
	 */
	private boolean onChangeAlertDialogViewModelPositiveButtonTitle(ObservableString AlertDialogViewModelPositiveButtonTitle, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeAlertDialogViewModelNegativeButtonTitle(ObservableString AlertDialogViewModelNegativeButtonTitle, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	/**
	 * 0x100 lies only in 0xd00, the title text; the title is never hidden for being empty.
	 */
	private boolean onChangeAlertDialogViewModelTitle(ObservableString AlertDialogViewModelTitle, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				mDirtyFlags |= 0x100L;
			}
			return true;
		}
		return false;
	}

	/**
	 * 0x200 lies only in 0xe00, the message text.
	 */
	private boolean onChangeAlertDialogViewModelMessage(ObservableString AlertDialogViewModelMessage, int fieldId)
	{
		if (fieldId == 0)
		{
			synchronized (this)
			{
				mDirtyFlags |= 0x200L;
			}
			return true;
		}
		return false;
	}

	/**
	 * Runs in three stages: read the observables and hidden flags, derive each button's
	 * visibility, then write text and visibility to the views. Bits above 0xfff are OR-ed only
	 * into the local copy, to steer which later blocks run.
	 */
	@Override
	protected void executeBindings()
	{
		long			dirtyFlags					   = 0;
		synchronized (this)
		{
			// Taking and clearing the flags under the lock means a change that arrives while the
			// views are being updated sets a fresh bit and triggers another pass.
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		boolean			alertDialogViewModelPositiveButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelPositiveButtonTitleToString =
				false;
		@Nullable
		ObservableBoolean	 alertDialogViewModelPositiveButtonHidden		= null;
		boolean			alertDialogViewModelPositiveButtonHiddenGet	  = false;
		boolean			stringUtilIsEmptyAlertDialogViewModelPositiveButtonTitleToString = false;
		int				alertDialogViewModelPositiveButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelPositiveButtonTitleToStringViewGONEViewVISIBLE =
				0;
		@Nullable
		ObservableBoolean	 alertDialogViewModelTitleHidden				= null;
		boolean			alertDialogViewModelTitleHiddenGet			  = false;
		int				alertDialogViewModelTitleHiddenViewGONEViewVISIBLE = 0;
		@Nullable
		ObservableBoolean	 alertDialogViewModelNegativeButtonHidden		= null;
		boolean			alertDialogViewModelNegativeButtonHiddenGet	  = false;
		@Nullable
		de.ixmevex.quartettappkit.databinding.ObservableString	 alertDialogViewModelPositiveButtonTitle		  = null;
		@Nullable
		ObservableBoolean	 alertDialogViewModelNeutralButtonHidden			= null;
		boolean			alertDialogViewModelNeutralButtonHiddenGet			 = false;
		boolean			stringUtilIsEmptyAlertDialogViewModelNeutralButtonTitleToString  = false;
		boolean			alertDialogViewModelNegativeButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNegativeButtonTitleToString =
				false;
		int				alertDialogViewModelNeutralButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNeutralButtonTitleToStringViewGONEViewVISIBLE =
				0;
		String			alertDialogViewModelPositiveButtonTitleToString = null;
		@Nullable
		de.ixmevex.quartettappkit.databinding.ObservableString	 alertDialogViewModelNeutralButtonTitle		  = null;
		String			alertDialogViewModelNeutralButtonTitleToString  = null;
		@Nullable
		ObservableString alertDialogViewModelNegativeButtonTitle		= null;
		String			alertDialogViewModelNegativeButtonTitleToString = null;
		@Nullable
		ObservableString alertDialogViewModelTitle					   = null;
		@Nullable
		ObservableString alertDialogViewModelMessage					 = null;
		boolean			alertDialogViewModelMessageHiddenGet			 = false;
		int				alertDialogViewModelMessageHiddenViewGONEViewVISIBLE = 0;
		@Nullable
		ObservableBoolean	 alertDialogViewModelMessageHidden			   = null;
		boolean			stringUtilIsEmptyAlertDialogViewModelNegativeButtonTitleToString = false;
		int				alertDialogViewModelNegativeButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNegativeButtonTitleToStringViewGONEViewVISIBLE =
				0;
		boolean			alertDialogViewModelNeutralButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNeutralButtonTitleToString =
				false;
		// With a null view model every observable stays null and every hidden value stays false,
		// so the title and message become VISIBLE.
		AlertDialogViewModel alertDialogViewModel						 = mAlertDialogViewModel;
		// batch finished
		if ((dirtyFlags & 0xfffL) != 0)
		{
			// Mask 0xc41 covers the positive hidden flag, the positive title, a new model and
			// invalidation, because the hidden value feeds the positive button's visibility in
			// each case.
			if ((dirtyFlags & 0xc41L) != 0)
			{
				if (alertDialogViewModel != null)
				{
					alertDialogViewModelPositiveButtonHidden = alertDialogViewModel.isPositiveButtonHidden();
				}
				// Moves listener slot 0 to the observable just read, or clears it when that is
				// null, so later changes come back through onFieldChange as id 0.
				updateRegistration(0, alertDialogViewModelPositiveButtonHidden);
				if (alertDialogViewModelPositiveButtonHidden != null)
				{
					alertDialogViewModelPositiveButtonHiddenGet = alertDialogViewModelPositiveButtonHidden.get();
				}
				if ((dirtyFlags & 0xc41L) != 0)
				{
					// 0x8000000 records "hidden" and 0x4000000 "shown"; only the shown case makes
					// the positive title's emptiness worth checking below.
					dirtyFlags |= alertDialogViewModelPositiveButtonHiddenGet ? 0x8000000L : 0x4000000L;
				}
			}
			if ((dirtyFlags & 0xc02L) != 0)
			{
				if (alertDialogViewModel != null)
				{
					alertDialogViewModelTitleHidden = alertDialogViewModel.isTitleHidden();
				}
				updateRegistration(1, alertDialogViewModelTitleHidden);
				if (alertDialogViewModelTitleHidden != null)
				{
					alertDialogViewModelTitleHiddenGet = alertDialogViewModelTitleHidden.get();
				}
				if ((dirtyFlags & 0xc02L) != 0)
				{
					// 0x20000 records a hidden title and 0x10000 a shown one.
					dirtyFlags |= alertDialogViewModelTitleHiddenGet ? 0x20000L : 0x10000L;
				}
				// A null view model or a null flag gives false, and so VISIBLE.
				alertDialogViewModelTitleHiddenViewGONEViewVISIBLE = alertDialogViewModelTitleHiddenGet ? View.GONE : View.VISIBLE;
			}
			if ((dirtyFlags & 0xc84L) != 0)
			{
				if (alertDialogViewModel != null)
				{
					alertDialogViewModelNegativeButtonHidden = alertDialogViewModel.isNegativeButtonHidden();
				}
				updateRegistration(2, alertDialogViewModelNegativeButtonHidden);
				if (alertDialogViewModelNegativeButtonHidden != null)
				{
					alertDialogViewModelNegativeButtonHiddenGet = alertDialogViewModelNegativeButtonHidden.get();
				}
				if ((dirtyFlags & 0xc84L) != 0)
				{
					// 0x4000 marks the negative button as shown, which enables the title check
					// further down; 0x8000 marks it hidden.
					dirtyFlags |= alertDialogViewModelNegativeButtonHiddenGet ? 0x8000L : 0x4000L;
				}
			}
			if ((dirtyFlags & 0xc08L) != 0)
			{
				if (alertDialogViewModel != null)
				{
					alertDialogViewModelMessageHidden = alertDialogViewModel.isMessageHidden();
				}
				updateRegistration(3, alertDialogViewModelMessageHidden);
				if (alertDialogViewModelMessageHidden != null)
				{
					alertDialogViewModelMessageHiddenGet = alertDialogViewModelMessageHidden.get();
				}
				if ((dirtyFlags & 0xc08L) != 0)
				{
					// 0x80000 for a hidden message, 0x40000 for a shown one.
					dirtyFlags |= alertDialogViewModelMessageHiddenGet ? 0x80000L : 0x40000L;
				}
				// As with the title, only the flag decides; an empty message is not hidden.
				alertDialogViewModelMessageHiddenViewGONEViewVISIBLE = alertDialogViewModelMessageHiddenGet ? View.GONE : View.VISIBLE;
			}
			// Fetches the neutral title for its text binding and keeps slot 4 registered to the
			// current observable.
			if ((dirtyFlags & 0xc10L) != 0)
			{
				if (alertDialogViewModel != null)
				{
					alertDialogViewModelNeutralButtonTitle = alertDialogViewModel.getNeutralButtonTitle();
				}
				updateRegistration(4, alertDialogViewModelNeutralButtonTitle);
			}
			if ((dirtyFlags & 0xc30L) != 0)
			{
				if (alertDialogViewModel != null)
				{
					alertDialogViewModelNeutralButtonHidden = alertDialogViewModel.isNeutralButtonHidden();
				}
				updateRegistration(5, alertDialogViewModelNeutralButtonHidden);
				if (alertDialogViewModelNeutralButtonHidden != null)
				{
					alertDialogViewModelNeutralButtonHiddenGet = alertDialogViewModelNeutralButtonHidden.get();
				}
				if ((dirtyFlags & 0xc30L) != 0)
				{
					// 0x400000 marks the neutral button as shown and enables its title check
					// below.
					dirtyFlags |= alertDialogViewModelNeutralButtonHiddenGet ? 0x800000L : 0x400000L;
				}
			}
			if ((dirtyFlags & 0xc40L) != 0)
			{
				if (alertDialogViewModel != null)
				{
					alertDialogViewModelPositiveButtonTitle = alertDialogViewModel.getPositiveButtonTitle();
				}
				updateRegistration(6, alertDialogViewModelPositiveButtonTitle);
			}
			if ((dirtyFlags & 0xc80L) != 0)
			{
				if (alertDialogViewModel != null)
				{
					alertDialogViewModelNegativeButtonTitle = alertDialogViewModel.getNegativeButtonTitle();
				}
				updateRegistration(7, alertDialogViewModelNegativeButtonTitle);
			}
			// 0xd00 means the title text rebinds on its own bit 0x100, a new model or
			// invalidation.
			if ((dirtyFlags & 0xd00L) != 0)
			{
				if (alertDialogViewModel != null)
				{
					alertDialogViewModelTitle = alertDialogViewModel.getTitle();
				}
				updateRegistration(8, alertDialogViewModelTitle);
			}
			if ((dirtyFlags & 0xe00L) != 0)
			{
				if (alertDialogViewModel != null)
				{
					alertDialogViewModelMessage = alertDialogViewModel.getMessage();
				}
				updateRegistration(9, alertDialogViewModelMessage);
			}
		}
		// batch finished
		if ((dirtyFlags & 0x400000L) != 0)
		{
			// Runs when the neutral button is not hidden. The title is fetched again because the
			// 0xc10 block is skipped when only the hidden flag changed. Example: the flag goes
			// from true to false with flags 0x20. 0x20 & 0xc10 is zero, but 0xc30 matches, the
			// read gives false, 0x400000 is set, and this block alone supplies the title to test.
			if (alertDialogViewModel != null)
			{
				alertDialogViewModelNeutralButtonTitle = alertDialogViewModel.getNeutralButtonTitle();
			}
			updateRegistration(4, alertDialogViewModelNeutralButtonTitle);
			if (alertDialogViewModelNeutralButtonTitle != null)
			{
				alertDialogViewModelNeutralButtonTitleToString = alertDialogViewModelNeutralButtonTitle.toString();
			}
			// When the button is hidden this block is skipped and the emptiness result stays
			// false, but the OR below still yields GONE.
			stringUtilIsEmptyAlertDialogViewModelNeutralButtonTitleToString = StringUtil.isEmpty(alertDialogViewModelNeutralButtonTitleToString);
		}
		if ((dirtyFlags & 0x4000000L) != 0)
		{
			if (alertDialogViewModel != null)
			{
				alertDialogViewModelPositiveButtonTitle = alertDialogViewModel.getPositiveButtonTitle();
			}
			updateRegistration(6, alertDialogViewModelPositiveButtonTitle);
			if (alertDialogViewModelPositiveButtonTitle != null)
			{
				alertDialogViewModelPositiveButtonTitleToString = alertDialogViewModelPositiveButtonTitle.toString();
			}
			// Same pattern for the positive title, enabled by 0x4000000.
			stringUtilIsEmptyAlertDialogViewModelPositiveButtonTitleToString = StringUtil.isEmpty(alertDialogViewModelPositiveButtonTitleToString);
		}
		if ((dirtyFlags & 0x4000L) != 0)
		{
			if (alertDialogViewModel != null)
			{
				alertDialogViewModelNegativeButtonTitle = alertDialogViewModel.getNegativeButtonTitle();
			}
			updateRegistration(7, alertDialogViewModelNegativeButtonTitle);
			if (alertDialogViewModelNegativeButtonTitle != null)
			{
				alertDialogViewModelNegativeButtonTitleToString = alertDialogViewModelNegativeButtonTitle.toString();
			}
			// Same pattern for the negative title, enabled by 0x4000.
			stringUtilIsEmptyAlertDialogViewModelNegativeButtonTitleToString = StringUtil.isEmpty(alertDialogViewModelNegativeButtonTitleToString);
		}
		if ((dirtyFlags & 0xc84L) != 0)
		{
			// Example: hidden is false and StringUtil.isEmpty reports the title empty, so this is
			// true and the button gets GONE; with text present it stays false and the button gets
			// VISIBLE.
			alertDialogViewModelNegativeButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNegativeButtonTitleToString =
					alertDialogViewModelNegativeButtonHiddenGet || stringUtilIsEmptyAlertDialogViewModelNegativeButtonTitleToString;
			if ((dirtyFlags & 0xc84L) != 0)
			{
				// 0x2000000 records GONE, 0x1000000 VISIBLE.
				dirtyFlags |= alertDialogViewModelNegativeButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNegativeButtonTitleToString
							  ? 0x2000000L : 0x1000000L;
			}
			alertDialogViewModelNegativeButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNegativeButtonTitleToStringViewGONEViewVISIBLE =
					alertDialogViewModelNegativeButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNegativeButtonTitleToString ? View.GONE
																												   : View.VISIBLE;
		}
		if ((dirtyFlags & 0xc30L) != 0)
		{
			alertDialogViewModelNeutralButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNeutralButtonTitleToString =
					alertDialogViewModelNeutralButtonHiddenGet || stringUtilIsEmptyAlertDialogViewModelNeutralButtonTitleToString;
			if ((dirtyFlags & 0xc30L) != 0)
			{
				// 0x200000 records GONE, 0x100000 VISIBLE for the neutral button.
				dirtyFlags |= alertDialogViewModelNeutralButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNeutralButtonTitleToString
							  ? 0x200000L : 0x100000L;
			}
			alertDialogViewModelNeutralButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNeutralButtonTitleToStringViewGONEViewVISIBLE =
					alertDialogViewModelNeutralButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNeutralButtonTitleToString ? View.GONE
																												  : View.VISIBLE;
		}
		if ((dirtyFlags & 0xc41L) != 0)
		{
			alertDialogViewModelPositiveButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelPositiveButtonTitleToString =
					alertDialogViewModelPositiveButtonHiddenGet || stringUtilIsEmptyAlertDialogViewModelPositiveButtonTitleToString;
			if ((dirtyFlags & 0xc41L) != 0)
			{
				// 0x2000 records GONE, 0x1000 VISIBLE for the positive button.
				dirtyFlags |= alertDialogViewModelPositiveButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelPositiveButtonTitleToString
							  ? 0x2000L : 0x1000L;
			}
			alertDialogViewModelPositiveButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelPositiveButtonTitleToStringViewGONEViewVISIBLE =
					alertDialogViewModelPositiveButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelPositiveButtonTitleToString ? View.GONE
																													: View.VISIBLE;
		}
		// batch finished
		if ((dirtyFlags & 0xc80L) != 0)
		{
			// api target 1
			TextViewBindingAdapter.setText(this.buttonAlertDialogNegative,
					ObservableString.convertObservableStringToString(alertDialogViewModelNegativeButtonTitle));
		}
		// Visibility is rewritten when either the hidden flag or the title changes, since either
		// can flip it; the text written just above needs only the title bit.
		if ((dirtyFlags & 0xc84L) != 0)
		{
			// api target 1
			this.buttonAlertDialogNegative.setVisibility(
					alertDialogViewModelNegativeButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNegativeButtonTitleToStringViewGONEViewVISIBLE);
		}
		// Neutral text follows 0x10 and its visibility follows 0x30, mirroring the negative
		// button.
		if ((dirtyFlags & 0xc10L) != 0)
		{
			// api target 1
			TextViewBindingAdapter.setText(this.buttonAlertDialogNeutral,
					ObservableString.convertObservableStringToString(alertDialogViewModelNeutralButtonTitle));
		}
		if ((dirtyFlags & 0xc30L) != 0)
		{
			// api target 1
			this.buttonAlertDialogNeutral.setVisibility(
					alertDialogViewModelNeutralButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelNeutralButtonTitleToStringViewGONEViewVISIBLE);
		}
		if ((dirtyFlags & 0xc40L) != 0)
		{
			// api target 1
			TextViewBindingAdapter.setText(this.buttonAlertDialogPositive,
					ObservableString.convertObservableStringToString(alertDialogViewModelPositiveButtonTitle));
		}
		if ((dirtyFlags & 0xc41L) != 0)
		{
			// api target 1
			this.buttonAlertDialogPositive.setVisibility(
					alertDialogViewModelPositiveButtonHiddenBooleanTrueStringUtilIsEmptyAlertDialogViewModelPositiveButtonTitleToStringViewGONEViewVISIBLE);
		}
		// Message text depends only on 0x200 plus the model and invalidate bits.
		if ((dirtyFlags & 0xe00L) != 0)
		{
			// api target 1
			TextViewBindingAdapter.setText(this.textViewAlertDialogMessage,
					ObservableString.convertObservableStringToString(alertDialogViewModelMessage));
		}
		if ((dirtyFlags & 0xc08L) != 0)
		{
			// api target 1
			this.textViewAlertDialogMessage.setVisibility(alertDialogViewModelMessageHiddenViewGONEViewVISIBLE);
		}
		if ((dirtyFlags & 0xd00L) != 0)
		{
			// api target 1
			TextViewBindingAdapter.setText(this.textViewAlertDialogTitle,
					ObservableString.convertObservableStringToString(alertDialogViewModelTitle));
		}
		// Uses the value derived from the title's hidden flag alone.
		if ((dirtyFlags & 0xc02L) != 0)
		{
			// api target 1
			this.textViewAlertDialogTitle.setVisibility(alertDialogViewModelTitleHiddenViewGONEViewVISIBLE);
		}
	}

	@NonNull
	public static FragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
	{
		// Uses the app-wide default binding component.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot,
			@Nullable DataBindingComponent bindingComponent)
	{
		// With a parent and attachToRoot, DataBindingUtil inflates the layout resource and creates
		// the binding itself.
		return DataBindingUtil
				.<FragmentAlertDialogBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_alert_dialog, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static FragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentAlertDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent)
	{
		// Inflates without a parent and hands the root to bind, which checks the layout tag on it.
		return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_alert_dialog, null, false), bindingComponent);
	}

	@NonNull
	public static FragmentAlertDialogBinding bind(@NonNull View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentAlertDialogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
	{
		// The root must carry this layout tag. A view from another layout, or one whose tag was
		// changed, is refused with a RuntimeException naming the tag found.
		if (!"layout/fragment_alert_dialog_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		// bindingComponent may be null here and is passed straight to the constructor.
		return new FragmentAlertDialogBinding(bindingComponent, view);
	}
}
