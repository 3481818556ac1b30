/*
 * Binds a speed-alert detail layout to a SpeedAlertDetailViewModel. It holds the inflated views,
 * watches nine observable fields of the model and copies their values into those views. Setting
 * the model, or a change in any watched field, ORs a bit into a shared dirty mask under the object
 * lock and asks for a rebind. executeBindings later takes and clears that mask, re-reads only the
 * fields whose bits are set, re-registers listeners on them and pushes derived values into the
 * views. The curfew flag drives the enabled state, colors and thumb of the speed controls, and the
 * schedule type drives which schedule rows are visible. Instances come from the static inflate and
 * bind helpers, which check the root view's layout tag before constructing.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableInt;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Switch;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.InlineEditTextView;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.seekbar.MinMaxValueSeekBar;
import de.evrirel.onetouch.speedalert.ScheduleType;
import de.evrirel.onetouch.speedalert.SpeedAlertDefinitionViewModel;
import de.evrirel.onetouch.speedalert.SpeedAlertDetailViewModel;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class FragmentSpeedAlertDetailBinding extends ViewDataBinding
{
	@Nullable
	private static final IncludedLayouts sIncludes;

	/**
	 * Maps view ids to binding-array slots for views found by id rather than by tag. Here those
	 * are slots 15 and 16, which the constructor reads but never clears a tag on, since nothing is
	 * bound to them.
	 */
	@Nullable
	private static final SparseIntArray sViewsWithIds;

	static
	{
		sIncludes = null;
		sViewsWithIds = new SparseIntArray();
		sViewsWithIds.put(R.id.layout_speed_alert_detail_schedule, 15);
		sViewsWithIds.put(R.id.textView_speed_alert_detail_activated, 16);
	}

	/**
	 * Public views for the fragment; each comes from a fixed slot of the bindings array in the
	 * constructor.
	 */
	@NonNull
	public final FrameLayout layoutSpeedAlertDetailMinMaxTimeChooserContainer;
	@NonNull
	public final LinearLayout layoutSpeedAlertDetailSchedule;
	@NonNull
	public final LinearLayout layoutSpeedAlertDetailScheduleFrequency;
	@NonNull
	public final MinMaxValueSeekBar seekBarSpeedAlertDetailSpeed;
	@NonNull
	public final Switch switchSpeedAlertDetailActivated;
	@NonNull
	public final Switch switchSpeedAlertDetailCurfew;
	@NonNull
	public final TextView textViewSpeedAlertDetailActivated;
	@NonNull
	public final TextView textViewSpeedAlertDetailCurfew;
	@NonNull
	public final TextView textViewSpeedAlertDetailScheduleFrequencyValue;
	@NonNull
	public final TextView textViewSpeedAlertDetailScheduleValue;
	@NonNull
	public final TextView textViewSpeedAlertDetailSpeedUnit;
	@NonNull
	public final TextView textViewSpeedAlertDetailSpeedValue;
	@NonNull
	public final InlineEditTextView textViewSpeedAlertDetailTitle;
	/**
	 * Current model; may be null, in which case every binding falls back to false, 0 or null
	 * values.
	 */
	@Nullable
	private SpeedAlertDetailViewModel mSpeedAlertDetailViewModel;
	/**
	 * Dirty mask, guarded by this object's lock. Bits 0x1 to 0x100 are the nine observed model
	 * fields in local-id order, 0x200 is the model variable itself and 0x400 is a full
	 * invalidation. The initial -1 is replaced by 1024 when the constructor calls invalidateAll.
	 */
	private long mDirtyFlags = -1;
	/**
	 * Bound views held only for this class's own updates.
	 */
	@NonNull
	private final ScrollView scrollView;
	@NonNull
	private final View viewSchedulePeriodic;
	@NonNull
	private final TextView textViewSpeedAlertDetailLabel;
	@NonNull
	private final View viewScheduleAlways;

	public FragmentSpeedAlertDetailBinding(
		@NonNull DataBindingComponent bindingComponent,
		@NonNull View root)
	{
		// Nine is the number of observed fields, matching local ids 0 to 8 used by
		// updateRegistration and onFieldChange.
		super(bindingComponent, root, 9);
		// Resolves the root's views into slots 0 to 16, using tags for bound views and
		// sViewsWithIds for slots 15 and 16.
		final Object[] bindings = mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds);
		this.layoutSpeedAlertDetailMinMaxTimeChooserContainer = (FrameLayout) bindings[10];
		// Each bound view's lookup tag is cleared once it has been resolved; slots 15 and 16 were
		// found by id, so they are left alone.
		this.layoutSpeedAlertDetailMinMaxTimeChooserContainer.setTag(null);
		this.layoutSpeedAlertDetailSchedule = (LinearLayout) bindings[15];
		this.layoutSpeedAlertDetailScheduleFrequency = (LinearLayout) bindings[12];
		this.layoutSpeedAlertDetailScheduleFrequency.setTag(null);
		this.scrollView = (ScrollView) bindings[0];
		this.scrollView.setTag(null);
		this.seekBarSpeedAlertDetailSpeed = (MinMaxValueSeekBar) bindings[5];
		this.seekBarSpeedAlertDetailSpeed.setTag(null);
		this.switchSpeedAlertDetailActivated = (Switch) bindings[14];
		this.switchSpeedAlertDetailActivated.setTag(null);
		this.switchSpeedAlertDetailCurfew = (Switch) bindings[7];
		this.switchSpeedAlertDetailCurfew.setTag(null);
		this.textViewSpeedAlertDetailActivated = (TextView) bindings[16];
		this.textViewSpeedAlertDetailCurfew = (TextView) bindings[6];
		this.textViewSpeedAlertDetailCurfew.setTag(null);
		this.textViewSpeedAlertDetailScheduleFrequencyValue = (TextView) bindings[13];
		this.textViewSpeedAlertDetailScheduleFrequencyValue.setTag(null);
		this.textViewSpeedAlertDetailScheduleValue = (TextView) bindings[8];
		this.textViewSpeedAlertDetailScheduleValue.setTag(null);
		this.textViewSpeedAlertDetailSpeedUnit = (TextView) bindings[4];
		this.textViewSpeedAlertDetailSpeedUnit.setTag(null);
		this.textViewSpeedAlertDetailSpeedValue = (TextView) bindings[3];
		this.textViewSpeedAlertDetailSpeedValue.setTag(null);
		this.textViewSpeedAlertDetailTitle = (InlineEditTextView) bindings[1];
		this.textViewSpeedAlertDetailTitle.setTag(null);
		this.viewSchedulePeriodic = (View) bindings[11];
		this.viewSchedulePeriodic.setTag(null);
		this.textViewSpeedAlertDetailLabel = (TextView) bindings[2];
		this.textViewSpeedAlertDetailLabel.setTag(null);
		this.viewScheduleAlways = (View) bindings[9];
		this.viewScheduleAlways.setTag(null);
		// Ties the root view to this binding; invalidateAll then schedules a first full pass,
		// which runs even before any model is set.
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			// 1024 is bit 0x400, which every section mask in executeBindings includes, so the next
			// pass recomputes everything. The mask is replaced rather than ORed because every
			// section will run anyway.
			mDirtyFlags = 1024;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			// Any set bit, even a lone field bit, means executeBindings still has work to do.
			if (mDirtyFlags != 0)
			{
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)
	{
		boolean variableSet = true;
		// Only the one model variable is accepted; any other id leaves state unchanged and returns
		// false. A model of the wrong type fails the cast with ClassCastException.
		if (BR.speedAlertDetailViewModel == variableId)
		{
			setSpeedAlertDetailViewModel((SpeedAlertDetailViewModel) variable);
		}
		else
		{
			variableSet = false;
		}
		return variableSet;
	}

	public void setSpeedAlertDetailViewModel(@Nullable SpeedAlertDetailViewModel SpeedAlertDetailViewModel)
	{
		// The model is stored before the bit is set, so a pass triggered by the bit reads the new
		// model. Bit 512 (0x200) is in every section mask, so all nine fields are re-read and each
		// updateRegistration moves its listener to the new object, or is given null when the model
		// is null.
		this.mSpeedAlertDetailViewModel = SpeedAlertDetailViewModel;
		synchronized (this)
		{
			mDirtyFlags |= 512;
		}
		// Notifies observers of this binding's own property, then schedules a rebind.
		notifyPropertyChanged(BR.speedAlertDetailViewModel);
		super.requestRebind();
	}

	@Nullable
	public SpeedAlertDetailViewModel getSpeedAlertDetailViewModel()
	{
		return mSpeedAlertDetailViewModel;
	}

	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId)
	{
		// localFieldId is the index passed to updateRegistration in executeBindings, and each id
		// maps to bit 1 << id in mDirtyFlags. For example, id 5 (max speed) sets 0x20. A true
		// result makes the base class request a rebind; an unknown id returns false.
		switch (localFieldId)
		{
			case 0:
				return onChangeSpeedAlertDetailViewModelIsCurfewEnabled((ObservableBoolean) object, fieldId);
			case 1:
				return onChangeSpeedAlertDetailViewModelName((ObservableString) object, fieldId);
			case 2:
				return onChangeSpeedAlertDetailViewModelCurfewLabel((ObservableString) object, fieldId);
			case 3:
				return onChangeSpeedAlertDetailViewModelIsActivated((ObservableBoolean) object, fieldId);
			case 4:
				return onChangeSpeedAlertDetailViewModelMinSpeedLimit((ObservableInt) object, fieldId);
			case 5:
				return onChangeSpeedAlertDetailViewModelMaxSpeedLimit((ObservableInt) object, fieldId);
			case 6:
				return onChangeSpeedAlertDetailViewModelScheduleType((NotifyingObservableField<ScheduleType>) object, fieldId);
			case 7:
				return onChangeSpeedAlertDetailViewModelSpeedLimit((SpeedAlertDefinitionViewModel.SpeedLimitObservable) object, fieldId);
			case 8:
				return onChangeSpeedAlertDetailViewModelScheduleFrequency((ObservableString) object, fieldId);
		}
		return false;
	}

	/**
	 * Reacts only to whole-object notifications (BR._all), which is what ObservableBoolean's set
	 * sends; any other property id is ignored and causes no rebind. The handlers below follow the
	 * same rule, each with its own bit.
	 */
	private boolean onChangeSpeedAlertDetailViewModelIsCurfewEnabled(ObservableBoolean IsCurfewEnabled, int fieldId)
	{
		if (fieldId == BR._all)
		{
			synchronized (this)
			{
				// Bit 0x1 feeds the 0x601 section: curfew switch, speed-control colors, enabled
				// state and thumb.
				mDirtyFlags |= 0x1L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeSpeedAlertDetailViewModelName(ObservableString Name, int fieldId)
	{
		if (fieldId == BR._all)
		{
			synchronized (this)
			{
				// Bit 0x2 feeds the 0x602 section, which re-binds the title view.
				mDirtyFlags |= 0x2L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeSpeedAlertDetailViewModelCurfewLabel(ObservableString CurfewLabel, int fieldId)
	{
		if (fieldId == BR._all)
		{
			synchronized (this)
			{
				// Bit 0x4 feeds the 0x604 section, the curfew label text.
				mDirtyFlags |= 0x4L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeSpeedAlertDetailViewModelIsActivated(ObservableBoolean IsActivated, int fieldId)
	{
		if (fieldId == BR._all)
		{
			synchronized (this)
			{
				// Bit 0x8 feeds the 0x608 section, the activated switch.
				mDirtyFlags |= 0x8L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeSpeedAlertDetailViewModelMinSpeedLimit(ObservableInt MinSpeedLimit, int fieldId)
	{
		if (fieldId == BR._all)
		{
			synchronized (this)
			{
				// Bit 0x10 feeds the 0x610 section, the seek bar minimum.
				mDirtyFlags |= 0x10L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeSpeedAlertDetailViewModelMaxSpeedLimit(ObservableInt MaxSpeedLimit, int fieldId)
	{
		if (fieldId == BR._all)
		{
			synchronized (this)
			{
				// Bit 0x20 feeds the 0x620 section, the seek bar maximum.
				mDirtyFlags |= 0x20L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeSpeedAlertDetailViewModelScheduleType(NotifyingObservableField<ScheduleType> ScheduleType, int fieldId)
	{
		if (fieldId == BR._all)
		{
			synchronized (this)
			{
				// Bit 0x40 feeds the 0x640 section: schedule title and the visibility of the
				// schedule rows.
				mDirtyFlags |= 0x40L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeSpeedAlertDetailViewModelSpeedLimit(SpeedAlertDefinitionViewModel.SpeedLimitObservable SpeedLimit, int fieldId)
	{
		if (fieldId == BR._all)
		{
			synchronized (this)
			{
				// Bit 0x80 feeds the 0x680 section: seek bar value plus the speed value and unit
				// texts.
				mDirtyFlags |= 0x80L;
			}
			return true;
		}
		return false;
	}

	private boolean onChangeSpeedAlertDetailViewModelScheduleFrequency(ObservableString ScheduleFrequency, int fieldId)
	{
		if (fieldId == BR._all)
		{
			synchronized (this)
			{
				// Bit 0x100 feeds the 0x700 section, the schedule frequency text.
				mDirtyFlags |= 0x100L;
			}
			return true;
		}
		return false;
	}

	@Override
	protected void executeBindings()
	{
		long dirtyFlags = 0;
		// Takes the mask and clears it in one locked step. A change that arrives while views are
		// being updated sets a fresh bit and triggers another pass instead of being lost.
		synchronized (this)
		{
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Defaults used when the model or a field is null: false for flags, 0 for ints and
		// resource ids, null for strings and drawables.
		String speedAlertDetailViewModelSpeedLimitGetValue = null;
		int minSpeedLimitGet = 0;
		ObservableBoolean speedAlertDetailViewModelIsCurfewEnabled = null;
		ObservableString speedAlertDetailViewModelName = null;
		ScheduleType speedAlertDetailViewModelScheduleTypeGet = null;
		boolean speedAlertDetailViewModelIsCurfewEnabledGet = false;
		int speedValueTextColor = 0;
		ObservableString speedAlertDetailViewModelCurfewLabel = null;
		boolean speedAlertDetailViewModelIsActivatedGet = false;
		ObservableBoolean speedAlertDetailViewModelIsActivated = null;
		int periodicVisibility = 0;
		boolean speedInputEnabled = false;
		ObservableInt speedAlertDetailViewModelMinSpeedLimit = null;
		int labelTextColor = 0;
		ObservableInt speedAlertDetailViewModelMaxSpeedLimit = null;
		NotifyingObservableField<ScheduleType> speedAlertDetailViewModelScheduleType = null;
		int speedUnitTextColor = 0;
		String speedAlertDetailViewModelSpeedLimitGetUnit = null;
		SpeedAlertDetailViewModel speedAlertDetailViewModel = mSpeedAlertDetailViewModel;
		SpeedAlertDefinitionViewModel.SpeedLimitObservable speedAlertDetailViewModelSpeedLimit = null;
		int maxSpeedLimitGet = 0;
		int speedAlertDetailViewModelScheduleTypeGetTitleResId = 0;
		ObservableString speedAlertDetailViewModelScheduleFrequency = null;
		Drawable seekBarThumb = null;
		int notAlwaysVisibility = 0;

		// 0x7ff covers all eleven stored bits; when none is set, nothing is read here.
		if ((dirtyFlags & 0x7ffL) != 0)
		{

			// The curfew section runs on its own bit, on a new model (0x200) or on full
			// invalidation (0x400); every later section uses the same pattern with its own bit.
			if ((dirtyFlags & 0x601L) != 0)
			{

				if (speedAlertDetailViewModel != null)
				{
					speedAlertDetailViewModelIsCurfewEnabled = speedAlertDetailViewModel.getIsCurfewEnabled();
				}
				// Re-registering moves the listener for slot 0 to whatever object the model now
				// returns, or drops it on null.
				updateRegistration(0, speedAlertDetailViewModelIsCurfewEnabled);

				if (speedAlertDetailViewModelIsCurfewEnabled != null)
				{
					speedAlertDetailViewModelIsCurfewEnabledGet = speedAlertDetailViewModelIsCurfewEnabled.get();
				}
				if ((dirtyFlags & 0x601L) != 0)
				{
					if (speedAlertDetailViewModelIsCurfewEnabledGet)
					{
						dirtyFlags |= 0x1000L;
						dirtyFlags |= 0x10000L;
						dirtyFlags |= 0x40000L;
						dirtyFlags |= 0x100000L;
					}
					else
					{
						dirtyFlags |= 0x800L;
						dirtyFlags |= 0x8000L;
						dirtyFlags |= 0x20000L;
						dirtyFlags |= 0x80000L;
					}
				}
				// One curfew flag drives every speed-control style. Curfew on gives grayMedium
				// text and the disabled thumb; curfew off gives grayDarker value and unit, a
				// grayDark label and the normal thumb.
				if (speedAlertDetailViewModelIsCurfewEnabledGet)
				{
					speedValueTextColor = getColorFromResource(textViewSpeedAlertDetailSpeedValue, R.color.grayMedium);
				}
				else
				{
					speedValueTextColor = getColorFromResource(textViewSpeedAlertDetailSpeedValue, R.color.grayDarker);
				}
				// the speed controls are disabled while the curfew is enabled
				if (!speedAlertDetailViewModelIsCurfewEnabledGet)
				{
					speedInputEnabled = true;
				}
				else
				{
					speedInputEnabled = false;
				}
				if (speedAlertDetailViewModelIsCurfewEnabledGet)
				{
					labelTextColor = getColorFromResource(textViewSpeedAlertDetailLabel, R.color.grayMedium);
				}
				else
				{
					labelTextColor = getColorFromResource(textViewSpeedAlertDetailLabel, R.color.grayDark);
				}
				if (speedAlertDetailViewModelIsCurfewEnabledGet)
				{
					speedUnitTextColor = getColorFromResource(textViewSpeedAlertDetailSpeedUnit, R.color.grayMedium);
				}
				else
				{
					speedUnitTextColor = getColorFromResource(textViewSpeedAlertDetailSpeedUnit, R.color.grayDarker);
				}
				if (speedAlertDetailViewModelIsCurfewEnabledGet)
				{
					seekBarThumb = getDrawableFromResource(seekBarSpeedAlertDetailSpeed, R.drawable.shape_seekbar_thumb_disabled);
				}
				else
				{
					seekBarThumb = getDrawableFromResource(seekBarSpeedAlertDetailSpeed, R.drawable.shape_seekbar_thumb);
				}
			}

			if ((dirtyFlags & 0x602L) != 0)
			{
				if (speedAlertDetailViewModel != null)
				{
					speedAlertDetailViewModelName = speedAlertDetailViewModel.getName();
				}
				// The name is not unwrapped here; the observable itself goes to the title view in
				// the apply phase.
				updateRegistration(1, speedAlertDetailViewModelName);
			}

			if ((dirtyFlags & 0x604L) != 0)
			{
				if (speedAlertDetailViewModel != null)
				{
					speedAlertDetailViewModelCurfewLabel = speedAlertDetailViewModel.getCurfewLabel();
				}
				updateRegistration(2, speedAlertDetailViewModelCurfewLabel);
			}

			if ((dirtyFlags & 0x608L) != 0)
			{

				if (speedAlertDetailViewModel != null)
				{
					speedAlertDetailViewModelIsActivated = speedAlertDetailViewModel.getIsActivated();
				}
				updateRegistration(3, speedAlertDetailViewModelIsActivated);

				if (speedAlertDetailViewModelIsActivated != null)
				{
					// A null IsActivated field leaves the switch unchecked through the false
					// default.
					speedAlertDetailViewModelIsActivatedGet = speedAlertDetailViewModelIsActivated.get();
				}
			}

			if ((dirtyFlags & 0x610L) != 0)
			{

				if (speedAlertDetailViewModel != null)
				{
					speedAlertDetailViewModelMinSpeedLimit = speedAlertDetailViewModel.getMinSpeedLimit();
				}
				updateRegistration(4, speedAlertDetailViewModelMinSpeedLimit);

				if (speedAlertDetailViewModelMinSpeedLimit != null)
				{
					// A null field leaves 0 as the seek bar minimum; the maximum below behaves the
					// same way.
					minSpeedLimitGet = speedAlertDetailViewModelMinSpeedLimit.get();
				}
			}

			if ((dirtyFlags & 0x620L) != 0)
			{

				if (speedAlertDetailViewModel != null)
				{
					speedAlertDetailViewModelMaxSpeedLimit = speedAlertDetailViewModel.getMaxSpeedLimit();
				}
				updateRegistration(5, speedAlertDetailViewModelMaxSpeedLimit);

				if (speedAlertDetailViewModelMaxSpeedLimit != null)
				{
					maxSpeedLimitGet = speedAlertDetailViewModelMaxSpeedLimit.get();
				}
			}

			if ((dirtyFlags & 0x640L) != 0)
			{

				if (speedAlertDetailViewModel != null)
				{
					speedAlertDetailViewModelScheduleType = speedAlertDetailViewModel.getScheduleType();
				}
				updateRegistration(6, speedAlertDetailViewModelScheduleType);

				if (speedAlertDetailViewModelScheduleType != null)
				{
					speedAlertDetailViewModelScheduleTypeGet = speedAlertDetailViewModelScheduleType.get();
				}
				// A null schedule type counts as not always and not periodic, so the time chooser
				// shows and the frequency rows hide.
				boolean scheduleTypeNotAlways;
				if (speedAlertDetailViewModelScheduleTypeGet != ScheduleType.always)
				{
					scheduleTypeNotAlways = true;
				}
				else
				{
					scheduleTypeNotAlways = false;
				}
				boolean scheduleTypePeriodic;
				if (speedAlertDetailViewModelScheduleTypeGet == ScheduleType.periodic)
				{
					scheduleTypePeriodic = true;
				}
				else
				{
					scheduleTypePeriodic = false;
				}
				if ((dirtyFlags & 0x640L) != 0)
				{
					if (scheduleTypeNotAlways)
					{
						dirtyFlags |= 0x400000L;
					}
					else
					{
						dirtyFlags |= 0x200000L;
					}
				}
				if ((dirtyFlags & 0x640L) != 0)
				{
					if (scheduleTypePeriodic)
					{
						dirtyFlags |= 0x4000L;
					}
					else
					{
						dirtyFlags |= 0x2000L;
					}
				}

				if (speedAlertDetailViewModelScheduleTypeGet != null)
				{
					speedAlertDetailViewModelScheduleTypeGetTitleResId = speedAlertDetailViewModelScheduleTypeGet.getTitleResId();
				}
				// Example: periodic makes both visibilities VISIBLE, always makes both GONE, and
				// any other type shows the time chooser and hides the frequency rows.
				if (scheduleTypeNotAlways)
				{
					notAlwaysVisibility = View.VISIBLE;
				}
				else
				{
					notAlwaysVisibility = View.GONE;
				}
				if (scheduleTypePeriodic)
				{
					periodicVisibility = View.VISIBLE;
				}
				else
				{
					periodicVisibility = View.GONE;
				}
			}

			if ((dirtyFlags & 0x680L) != 0)
			{
				if (speedAlertDetailViewModel != null)
				{
					speedAlertDetailViewModelSpeedLimit = speedAlertDetailViewModel.getSpeedLimit();
				}
				updateRegistration(7, speedAlertDetailViewModelSpeedLimit);

				// Value and unit are read from the same speed-limit object; the value string feeds
				// both the seek bar and the value text.
				if (speedAlertDetailViewModelSpeedLimit != null)
				{
					speedAlertDetailViewModelSpeedLimitGetValue = speedAlertDetailViewModelSpeedLimit.getValue();
					speedAlertDetailViewModelSpeedLimitGetUnit = speedAlertDetailViewModelSpeedLimit.getUnit();
				}
			}

			if ((dirtyFlags & 0x700L) != 0)
			{
				if (speedAlertDetailViewModel != null)
				{
					speedAlertDetailViewModelScheduleFrequency = speedAlertDetailViewModel.getScheduleFrequency();
				}
				updateRegistration(8, speedAlertDetailViewModelScheduleFrequency);
			}
		}

		// Apply phase: each view is updated only under the mask that computed its value, so
		// untouched sections keep what they show.
		if ((dirtyFlags & 0x640L) != 0)
		{
			// The time chooser container and viewScheduleAlways share one visibility; the
			// frequency row and viewSchedulePeriodic share the other.
			this.layoutSpeedAlertDetailMinMaxTimeChooserContainer.setVisibility(notAlwaysVisibility);
			this.layoutSpeedAlertDetailScheduleFrequency.setVisibility(periodicVisibility);
			this.viewSchedulePeriodic.setVisibility(periodicVisibility);
			this.viewScheduleAlways.setVisibility(notAlwaysVisibility);
			this.textViewSpeedAlertDetailScheduleValue.setText(speedAlertDetailViewModelScheduleTypeGetTitleResId);
		}
		if ((dirtyFlags & 0x601L) != 0)
		{
			// Enabled state follows speedInputEnabled, the inverse of the curfew flag; the curfew
			// switch itself mirrors the flag.
			this.textViewSpeedAlertDetailLabel.setEnabled(speedInputEnabled);
			this.textViewSpeedAlertDetailLabel.setTextColor(labelTextColor);
			this.seekBarSpeedAlertDetailSpeed.setEnabled(speedInputEnabled);
			this.seekBarSpeedAlertDetailSpeed.setThumb(seekBarThumb);
			CompoundButtonBindingAdapter.setChecked(this.switchSpeedAlertDetailCurfew, speedAlertDetailViewModelIsCurfewEnabledGet);
			this.textViewSpeedAlertDetailSpeedUnit.setEnabled(speedInputEnabled);
			this.textViewSpeedAlertDetailSpeedUnit.setTextColor(speedUnitTextColor);
			this.textViewSpeedAlertDetailSpeedValue.setEnabled(speedInputEnabled);
			this.textViewSpeedAlertDetailSpeedValue.setTextColor(speedValueTextColor);
		}
		// When both are dirty, as on a full pass, the maximum is applied before the minimum, and
		// both before the value at 0x680.
		if ((dirtyFlags & 0x620L) != 0)
		{
			MinMaxValueSeekBar.setMaxValue(this.seekBarSpeedAlertDetailSpeed, maxSpeedLimitGet);
		}
		if ((dirtyFlags & 0x610L) != 0)
		{
			MinMaxValueSeekBar.setMinValue(this.seekBarSpeedAlertDetailSpeed, minSpeedLimitGet);
		}
		if ((dirtyFlags & 0x680L) != 0)
		{
			MinMaxValueSeekBar.setValue(this.seekBarSpeedAlertDetailSpeed, speedAlertDetailViewModelSpeedLimitGetValue);
			TextViewBindingAdapter.setText(this.textViewSpeedAlertDetailSpeedUnit, speedAlertDetailViewModelSpeedLimitGetUnit);
			TextViewBindingAdapter.setText(this.textViewSpeedAlertDetailSpeedValue, speedAlertDetailViewModelSpeedLimitGetValue);
		}
		if ((dirtyFlags & 0x608L) != 0)
		{
			CompoundButtonBindingAdapter.setChecked(this.switchSpeedAlertDetailActivated, speedAlertDetailViewModelIsActivatedGet);
		}
		if ((dirtyFlags & 0x604L) != 0)
		{
			TextViewBindingAdapter.setText(this.textViewSpeedAlertDetailCurfew, ObservableString.convertObservableStringToString(speedAlertDetailViewModelCurfewLabel));
		}
		if ((dirtyFlags & 0x700L) != 0)
		{
			TextViewBindingAdapter.setText(this.textViewSpeedAlertDetailScheduleFrequencyValue, ObservableString.convertObservableStringToString(speedAlertDetailViewModelScheduleFrequency));
		}
		// The title view receives the observable itself rather than its text.
		if ((dirtyFlags & 0x602L) != 0)
		{
			InlineEditTextView.bindObservableStringInlineTextView(this.textViewSpeedAlertDetailTitle, speedAlertDetailViewModelName);
		}
	}

	@NonNull
	public static FragmentSpeedAlertDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot)
	{
		// Uses the app-wide default DataBindingComponent.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentSpeedAlertDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent)
	{
		// DataBindingUtil inflates the layout, optionally attaching it to root, and returns the
		// binding for it.
		return DataBindingUtil.<FragmentSpeedAlertDetailBinding> inflate(inflater, R.layout.fragment_speed_alert_detail, root, attachToRoot, bindingComponent);
	}

	@NonNull
	public static FragmentSpeedAlertDetailBinding inflate(@NonNull LayoutInflater inflater)
	{
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentSpeedAlertDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent)
	{
		// Inflates without a parent and binds the detached root view.
		return bind(inflater.inflate(R.layout.fragment_speed_alert_detail, null, false), bindingComponent);
	}

	@NonNull
	public static FragmentSpeedAlertDetailBinding bind(@NonNull View view)
	{
		return bind(view, DataBindingUtil.getDefaultComponent());
	}

	@NonNull
	public static FragmentSpeedAlertDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent)
	{
		// The root must carry this layout's tag; any other view, or one with no tag, throws
		// RuntimeException before construction.
		if (!"layout/fragment_speed_alert_detail_0".equals(view.getTag()))
		{
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new FragmentSpeedAlertDetailBinding(bindingComponent, view);
	}
}
