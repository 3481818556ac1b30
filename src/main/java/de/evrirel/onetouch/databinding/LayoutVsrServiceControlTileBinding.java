/*
 * Binds four values (an icon drawable, a title, an info text and an overdue flag) onto a tile of
 * one LinearLayout holding an ImageView and two TextViews. Each setter stores its value, sets its
 * own bit in mDirtyFlags, notifies property listeners and asks for a rebind. executeBindings later
 * takes and clears that mask under the object lock and updates only the views whose bits are set.
 * invalidateAll, called from the constructor, marks everything dirty so the first pass writes
 * every view. The static inflate and bind methods either inflate the tile layout or wrap an
 * existing root view, checking its tag before building the binding.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class LayoutVsrServiceControlTileBinding extends ViewDataBinding {

	/**
	 * Both are null, so mapBindings locates views only through their binding tags, with no
	 * included layouts and no extra id lookups.
	 */
	@Nullable
	private static final ViewDataBinding.IncludedLayouts sIncludes = null;
	@Nullable
	private static final SparseIntArray sViewsWithIds = null;

	@NonNull
	public final ImageView imageViewVehicleServiceControlServiceIcon;
	@NonNull
	public final LinearLayout linearLayoutServiceTile;
	@NonNull
	public final TextView textViewVehicleServiceControlServiceHeadline;
	@NonNull
	public final TextView textViewVehicleServiceControlServiceTimeperiod;

	/**
	 * Bits: 0x1 icon, 0x2 info text, 0x4 overdue, 0x8 title, 0x10 everything. Starting at -1 makes
	 * hasPendingBindings true until the first executeBindings clears it.
	 */
	private long mDirtyFlags = -1;
	@Nullable
	private Drawable mIconDrawable;
	@Nullable
	private String mInfoText;
	@Nullable
	private boolean mIsOverdue;
	@Nullable
	private String mTitleText;
	public LayoutVsrServiceControlTileBinding(@NonNull DataBindingComponent bindingComponent,
			@NonNull View root) {
		super(bindingComponent, root, 0);
		// Four bound views; the array index follows the binding tags: 0 root, 1 headline, 2 icon,
		// 3 time period.
		final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
		this.imageViewVehicleServiceControlServiceIcon = (ImageView) bindings[2];
		// Clears the binding tag that mapBindings used to find this view.
		this.imageViewVehicleServiceControlServiceIcon.setTag(null);
		this.linearLayoutServiceTile = (LinearLayout) bindings[0];
		this.linearLayoutServiceTile.setTag(null);
		this.textViewVehicleServiceControlServiceHeadline = (TextView) bindings[1];
		this.textViewVehicleServiceControlServiceHeadline.setTag(null);
		this.textViewVehicleServiceControlServiceTimeperiod = (TextView) bindings[3];
		this.textViewVehicleServiceControlServiceTimeperiod.setTag(null);
		setRootTag(root);
		invalidateAll();
	}

	@Override
	public void invalidateAll() {
		synchronized (this) {
			// Assigns rather than ORs; 0x10 is part of every mask tested in executeBindings, so
			// the next pass refreshes all four views.
			mDirtyFlags = 0x10L;
		}
		requestRebind();
	}

	@Override
	public boolean hasPendingBindings() {
		synchronized (this) {
			if (mDirtyFlags != 0) {
				return true;
			}
		}
		return false;
	}

	@Override
	public boolean setVariable(int variableId, @Nullable Object variable)  {
		boolean variableSet = true;
		// Each BR id maps to one setter; an unknown id leaves the variable unset and returns false
		// so the caller can tell it does not belong here.
		if (BR.iconDrawable == variableId) {
			setIconDrawable((Drawable) variable);
		}
		else if (BR.infoText == variableId) {
			setInfoText((String) variable);
		}
		else if (BR.isOverdue == variableId) {
			// The value is cast to Boolean and unboxed into setIsOverdue's primitive parameter, so
			// a null value fails here.
			setIsOverdue((Boolean) variable);
		}
		else if (BR.titleText == variableId) {
			setTitleText((String) variable);
		}
		else {
			variableSet = false;
		}
		return variableSet;
	}

	public void setIconDrawable(@Nullable Drawable IconDrawable) {
		this.mIconDrawable = IconDrawable;
		synchronized(this) {
			// OR keeps bits already set by other setters until executeBindings clears the whole
			// mask.
			mDirtyFlags |= 0x1L;
		}
		notifyPropertyChanged(BR.iconDrawable);
		super.requestRebind();
	}
	@Nullable
	public Drawable getIconDrawable() {
		return mIconDrawable;
	}

	public void setInfoText(@Nullable String InfoText) {
		this.mInfoText = InfoText;
		synchronized(this) {
			mDirtyFlags |= 0x2L;
		}
		notifyPropertyChanged(BR.infoText);
		super.requestRebind();
	}
	@Nullable
	public String getInfoText() {
		return mInfoText;
	}

	public void setIsOverdue(boolean IsOverdue) {
		this.mIsOverdue = IsOverdue;
		synchronized(this) {
			mDirtyFlags |= 0x4L;
		}
		notifyPropertyChanged(BR.isOverdue);
		super.requestRebind();
	}
	public boolean getIsOverdue() {
		return mIsOverdue;
	}

	public void setTitleText(@Nullable String TitleText) {
		this.mTitleText = TitleText;
		synchronized(this) {
			mDirtyFlags |= 0x8L;
		}
		notifyPropertyChanged(BR.titleText);
		super.requestRebind();
	}
	@Nullable
	public String getTitleText() {
		return mTitleText;
	}

	/**
	 * The binding observes no fields, so every field change reports false.
	 */
	@Override
	protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
		switch (localFieldId) {
			default :
				return false;
		}
	}

	@Override
	protected void executeBindings() {
		long dirtyFlags = 0;
		// Reading and zeroing the mask in one locked step means a setter running afterwards sets a
		// fresh bit for the next pass.
		synchronized(this) {
			dirtyFlags = mDirtyFlags;
			mDirtyFlags = 0;
		}
		// Local copies give one consistent set of values for the whole pass.
		final Drawable iconDrawable = mIconDrawable;
		final String infoText = mInfoText;
		final boolean isOverdue = mIsOverdue;
		final String titleText = mTitleText;
		int isOverdueTextViewVehicleServiceControlServiceTimeperiodAndroidColorRedTextViewVehicleServiceControlServiceTimeperiodAndroidColorGrayDarker = 0;

		// 0x14 is the overdue bit or the all bit. Example: if only setInfoText ran, the mask is
		// 0x2, 0x2 & 0x14 is 0, so the colour is neither looked up nor applied.
		if ((dirtyFlags & 0x14L) != 0) {
			if((dirtyFlags & 0x14L) != 0) {
				if(isOverdue) {
						dirtyFlags |= 0x40L;
				}
				else {
						dirtyFlags |= 0x20L;
				}
			}
				if(isOverdue) {
					// Red when overdue, grayDarker otherwise, resolved through the time-period
					// view's resources.
					isOverdueTextViewVehicleServiceControlServiceTimeperiodAndroidColorRedTextViewVehicleServiceControlServiceTimeperiodAndroidColorGrayDarker = getColorFromResource(textViewVehicleServiceControlServiceTimeperiod,  R.color.red);
				} else {
					isOverdueTextViewVehicleServiceControlServiceTimeperiodAndroidColorRedTextViewVehicleServiceControlServiceTimeperiodAndroidColorGrayDarker = getColorFromResource(textViewVehicleServiceControlServiceTimeperiod,  R.color.grayDarker);
				}
		}
		// Each view's test pairs its own bit with 0x10, e.g. 0x11 = icon or all.
		if ((dirtyFlags & 0x11L) != 0) {
			ImageViewBindingAdapter.setImageDrawable(this.imageViewVehicleServiceControlServiceIcon, iconDrawable);
		}
		if ((dirtyFlags & 0x18L) != 0) {
			TextViewBindingAdapter.setText(this.textViewVehicleServiceControlServiceHeadline, titleText);
		}
		if ((dirtyFlags & 0x12L) != 0) {
			TextViewBindingAdapter.setText(this.textViewVehicleServiceControlServiceTimeperiod, infoText);
		}
		if ((dirtyFlags & 0x14L) != 0) {
			// Uses the same 0x14 test as the lookup above, so the initial 0 is never applied as a
			// colour.
			this.textViewVehicleServiceControlServiceTimeperiod.setTextColor(isOverdueTextViewVehicleServiceControlServiceTimeperiodAndroidColorRedTextViewVehicleServiceControlServiceTimeperiodAndroidColorGrayDarker);
		}
	}
	@NonNull
	public static LayoutVsrServiceControlTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
		// Uses the process-wide default DataBindingComponent.
		return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static LayoutVsrServiceControlTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
		return DataBindingUtil.<LayoutVsrServiceControlTileBinding>inflate(inflater, R.layout.layout_vsr_service_control_tile, root, attachToRoot, bindingComponent);
	}
	@NonNull
	public static LayoutVsrServiceControlTileBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static LayoutVsrServiceControlTileBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
		// Inflates without a parent, then goes through bind so the root tag is still checked.
		return bind(inflater.inflate(R.layout.layout_vsr_service_control_tile, null, false), bindingComponent);
	}
	@NonNull
	public static LayoutVsrServiceControlTileBinding bind(@NonNull View view) {
		return bind(view, DataBindingUtil.getDefaultComponent());
	}
	@NonNull
	public static LayoutVsrServiceControlTileBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
		// The root must carry this layout's binding tag; any other view is rejected with its
		// actual tag in the message.
		if (!"layout/layout_vsr_service_control_tile_0".equals(view.getTag())) {
			throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
		}
		return new LayoutVsrServiceControlTileBinding(bindingComponent, view);
	}
}
