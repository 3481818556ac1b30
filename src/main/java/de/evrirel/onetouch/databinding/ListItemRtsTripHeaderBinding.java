/*
 * Binds a list header row to an RTS view model: a headline shows the formatted trip type, a second
 * text shows a subheader built from the selected metric type, and an included two-lined item shows
 * a fixed settings title with the formatted settings as its subtitle. Setters and observable
 * callbacks only OR bits into mDirtyFlags and request a rebind. executeBindings later takes and
 * clears those bits and updates only the views whose masks match. Observable view-model fields are
 * registered again on each matching pass so that later changes come back through onFieldChange.
 * The included binding is invalidated, checked and executed together with this one.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableField;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.rts.RTSOverviewFragment;
import de.evrirel.onetouch.rts.RTSService;
import de.evrirel.onetouch.rts.RTSViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class ListItemRtsTripHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // The root (binding index 0) includes the two-lined item layout, and that included binding
        // is placed at index 3 of the mapped bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[]{"layout_list_item_two_lined"},
                new int[]{3},
                new int[]{de.evrirel.onetouch.R.layout.layout_list_item_two_lined});
        sViewsWithIds = null;
    }

    @Nullable
    public final LayoutListItemTwoLinedBinding includeRtsTripHeader;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final HeadlineTextView mboundView1;
    @NonNull
    private final TextView mboundView2;

    @Nullable
    private RTSViewModel mRtsViewModel;
    @Nullable
    private View.OnClickListener mOnClickListener;
    @Nullable
    private RTSOverviewFragment mRtsOverviewFragment;
    /**
     * Bit meanings: 0x1 selectedMetricType observable, 0x2 formattedSelectedTripType, 0x4 included
     * binding, 0x8 formattedSelectedSettings, 0x10 click listener, 0x20 view model, 0x80 full
     * refresh; executeBindings tests these bits through the combined masks.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemRtsTripHeaderBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 passed to the superclass is the number of local observable slots, matching ids 0
        // to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.includeRtsTripHeader = (LayoutListItemTwoLinedBinding) bindings[3];
        // Registering the include as contained lets it be rebound as part of this binding.
        setContainedBinding(this.includeRtsTripHeader);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (HeadlineTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value with the full-refresh bit, so the first pass fills
        // every view, including the static padding and title.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x80L;
        }
        // The include must be invalidated too, since its own dirty state is separate and
        // executeBindingsOn only rebinds what it marks dirty.
        includeRtsTripHeader.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the included layout counts as pending here, because both are executed
        // together.
        if (includeRtsTripHeader.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.onClickListener == variableId) {
            setOnClickListener((View.OnClickListener) variable);
        } else if (BR.rtsViewModel == variableId) {
            setRtsViewModel((RTSViewModel) variable);
        } else if (BR.rtsOverviewFragment == variableId) {
            setRtsOverviewFragment((RTSOverviewFragment) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setOnClickListener(@Nullable View.OnClickListener OnClickListener) {
        this.mOnClickListener = OnClickListener;
        synchronized (this) {
            // Only the listener bit is set; in executeBindings 0x10 matches just the 0x90 mask, so
            // a new listener is passed to the include without re-reading the view model.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.onClickListener);
        super.requestRebind();
    }

    @Nullable
    public View.OnClickListener getOnClickListener() {
        return mOnClickListener;
    }

    public void setRtsViewModel(@Nullable RTSViewModel RtsViewModel) {
        this.mRtsViewModel = RtsViewModel;
        synchronized (this) {
            // 0x20 is part of the 0xa1, 0xa2 and 0xa8 masks, so a new view model re-reads and
            // re-registers all three of its observables and refreshes both texts and the subtitle.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.rtsViewModel);
        super.requestRebind();
    }

    @Nullable
    public RTSViewModel getRtsViewModel() {
        return mRtsViewModel;
    }

    /**
     * Only stores the fragment; no dirty bit is set and no rebind is requested, and
     * executeBindings does not read this field.
     */
    public void setRtsOverviewFragment(@Nullable RTSOverviewFragment RtsOverviewFragment) {
        this.mRtsOverviewFragment = RtsOverviewFragment;
    }

    @Nullable
    public RTSOverviewFragment getRtsOverviewFragment() {
        return mRtsOverviewFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeRtsViewModelSelectedMetricType((NotifyingObservableField<RTSService.MetricType>) object, fieldId);
            case 1:
                return onChangeRtsViewModelFormattedSelectedTripType((NotifyingObservableString) object, fieldId);
            case 2:
                return onChangeIncludeRtsTripHeader((LayoutListItemTwoLinedBinding) object, fieldId);
            case 3:
                return onChangeRtsViewModelFormattedSelectedSettings((NotifyingObservableString) object, fieldId);
        }
        return false;
    }

    private boolean onChangeRtsViewModelSelectedMetricType(NotifyingObservableField<RTSService.MetricType> RtsViewModelSelectedMetricType, int fieldId) {
        // Only a whole-object change (BR._all) marks the slot dirty; a change reported for any
        // other field id returns false and leaves the flags unchanged.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRtsViewModelFormattedSelectedTripType(NotifyingObservableString RtsViewModelFormattedSelectedTripType, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeIncludeRtsTripHeader(LayoutListItemTwoLinedBinding IncludeRtsTripHeader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // This bit is not part of any mask in executeBindings, so it only marks the
                // binding as having pending work.
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeRtsViewModelFormattedSelectedSettings(NotifyingObservableString RtsViewModelFormattedSelectedSettings, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock means changes arriving during this pass
            // set fresh bits and schedule another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        RTSService.MetricType rtsViewModelSelectedMetricTypeGet = null;
        NotifyingObservableField<RTSService.MetricType> rtsViewModelSelectedMetricType = null;
        View.OnClickListener onClickListener = mOnClickListener;
        RTSViewModel rtsViewModel = mRtsViewModel;
        String rtsViewModelFormattedOverviewSubheaderRtsViewModelSelectedMetricTypeGet = null;
        NotifyingObservableString rtsViewModelFormattedSelectedTripType = null;
        NotifyingObservableString rtsViewModelFormattedSelectedSettings = null;

        // 0xab is the union of the three view-model masks below, so reads are skipped when only
        // the listener (0x10) changed.
        if ((dirtyFlags & 0xabL) != 0) {

            if ((dirtyFlags & 0xa1L) != 0) {

                if (rtsViewModel != null) {
                    // read rtsViewModel.selectedMetricType
                    rtsViewModelSelectedMetricType = rtsViewModel.getSelectedMetricType();
                }
                // Registers the new observable in slot 0 and drops the old one, even when null, so
                // only the current view model's field triggers callbacks.
                updateRegistration(0, rtsViewModelSelectedMetricType);

                if (rtsViewModelSelectedMetricType != null) {
                    // read rtsViewModel.selectedMetricType.get()
                    rtsViewModelSelectedMetricTypeGet = rtsViewModelSelectedMetricType.get();
                }

                // Called even when the view model or its field is null, passing a null metric
                // type; the result goes to mboundView2.
                rtsViewModelFormattedOverviewSubheaderRtsViewModelSelectedMetricTypeGet = RTSViewModel.getFormattedOverviewSubheader(rtsViewModelSelectedMetricTypeGet);
            }
            if ((dirtyFlags & 0xa2L) != 0) {

                if (rtsViewModel != null) {
                    // read rtsViewModel.formattedSelectedTripType
                    rtsViewModelFormattedSelectedTripType = rtsViewModel.getFormattedSelectedTripType();
                }
                updateRegistration(1, rtsViewModelFormattedSelectedTripType);
            }
            if ((dirtyFlags & 0xa8L) != 0) {

                if (rtsViewModel != null) {
                    // read rtsViewModel.formattedSelectedSettings
                    rtsViewModelFormattedSelectedSettings = rtsViewModel.getFormattedSelectedSettings();
                }
                updateRegistration(3, rtsViewModelFormattedSelectedSettings);
            }
        }
        if ((dirtyFlags & 0x80L) != 0) {
            // Padding and title come from resources and only change on a full refresh (0x80), so
            // other passes skip them.
            this.includeRtsTripHeader.setPaddingStart(getRoot().getResources().getDimension(R.dimen.common_layout_padding_start_end));

            this.includeRtsTripHeader.setPaddingEnd(getRoot().getResources().getDimension(R.dimen.common_layout_padding_start_end));

            this.includeRtsTripHeader.setItemTitle(getRoot().getResources().getString(R.string.rts_settings_button_title));
        }
        if ((dirtyFlags & 0xa8L) != 0) {
            // The subtitle follows the same 0xa8 mask used to read the settings string, so the
            // value is always read in the same pass that writes it.
            this.includeRtsTripHeader.setItemSubtitle(NotifyingObservableString.convertNotifyingObservableStringToString(rtsViewModelFormattedSelectedSettings));
        }
        if ((dirtyFlags & 0x90L) != 0) {
            this.includeRtsTripHeader.setOnClickListener(onClickListener);
        }
        if ((dirtyFlags & 0xa2L) != 0) {
            // Example: a change to only the trip-type observable sets 0x2, which matches 0xab and
            // 0xa2 but not 0xa1 or 0xa8, so only the headline text is rewritten.
            TextViewBindingAdapter.setText(this.mboundView1, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(rtsViewModelFormattedSelectedTripType));
        }
        if ((dirtyFlags & 0xa1L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView2, rtsViewModelFormattedOverviewSubheaderRtsViewModelSelectedMetricTypeGet);
        }
        // Runs the include's pending bindings after the item title, subtitle, padding and listener
        // above have been pushed to it.
        executeBindingsOn(includeRtsTripHeader);
    }

    @NonNull
    public static ListItemRtsTripHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates using the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemRtsTripHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, inflation goes through DataBindingUtil, which attaches to the root only
        // if attachToRoot is true.
        return DataBindingUtil.<ListItemRtsTripHeaderBinding>inflate(inflater, de.evrirel.onetouch.R.layout.list_item_rts_trip_header, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemRtsTripHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemRtsTripHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds, so layout params from a parent are not
        // applied.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.list_item_rts_trip_header, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemRtsTripHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemRtsTripHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry the layout's tag; any other view, including one with no tag,
        // throws before a binding is built.
        if (!"layout/list_item_rts_trip_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemRtsTripHeaderBinding(bindingComponent, view);
    }
}
