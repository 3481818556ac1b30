/*
 * Binds the vehicle configuration card layout to two variables, a card fragment and a view model,
 * and keeps five views in step with observables they expose. Setters and observable callbacks only
 * set bits in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits,
 * then tests masks over them to decide which getters to call, which observables to re-register and
 * which views to update. The fragment supplies the subtitle observable and popover presenter,
 * while the view model supplies the refresh error and initial-data flag. Instances come from the
 * static inflate or bind methods, which require the layout's root tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.fragment.PopoverPresenter;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.observables.ObservableError;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.evrirel.onetouch.ui.PopoverIcon;
import de.evrirel.onetouch.vehicleconfiguration.VehicleConfigurationCardFragment;
import de.evrirel.onetouch.vehicleconfiguration.VehicleConfigurationViewModel;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.utility.util.StringUtil;

public class FragmentVehicleConfigurationCardBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    @NonNull
    public final Button buttonVehicleconfiguration;
    @NonNull
    public final HeadlineTextView headlineTextViewVehicleconfigurationCardTitle;
    @NonNull
    public final ConstraintLayout linearLayout;
    @NonNull
    public final PopoverIcon popoverIcon;
    @NonNull
    public final TextView textViewVehicleconfigurationSubtitle;
    // bits: 0x1 subtitle, 0x2 refresh error, 0x4 initial data, 0x8 fragment, 0x10 view model, 0x20 all
    private long mDirtyFlags;
    @Nullable
    private VehicleConfigurationCardFragment mVehicleConfigurationCardFragment;
    @Nullable
    private VehicleConfigurationViewModel mVehicleConfigurationViewModel;

    static {
        sViewsWithIds.put(R.id.headlineTextView_vehicleconfiguration_card_title, 4);
    }

    public FragmentVehicleConfigurationCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots this binding can register listeners on: 0
        // subtitle, 1 refresh error, 2 initial-data flag, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        this.mDirtyFlags = -1L;
        // Maps the layout's 5 views into an array by slot: 0 root, 1 popover icon, 2 subtitle, 3
        // button, 4 headline.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonVehicleconfiguration = (Button) bindings[3];
        // Views found by tag have their tag cleared once they are mapped; the headline, found by
        // id, keeps its tag.
        this.buttonVehicleconfiguration.setTag(null);
        this.headlineTextViewVehicleconfigurationCardTitle = (HeadlineTextView) bindings[4];
        this.linearLayout = (ConstraintLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.popoverIcon = (PopoverIcon) bindings[1];
        this.popoverIcon.setTag(null);
        this.textViewVehicleconfigurationSubtitle = (TextView) bindings[2];
        this.textViewVehicleconfigurationSubtitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty, so the first executeBindings fills every bound view even before
        // any variable has been set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Setting only the all bit is enough, because every mask tested in executeBindings
            // includes 0x20.
            mDirtyFlags = 0x20L;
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Returns false for an id this layout does not declare. A value of the wrong type throws
        // ClassCastException from the cast.
        if (BR.vehicleConfigurationCardFragment == variableId) {
            setVehicleConfigurationCardFragment((VehicleConfigurationCardFragment) variable);
        } else if (BR.vehicleConfigurationViewModel == variableId) {
            setVehicleConfigurationViewModel((VehicleConfigurationViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setVehicleConfigurationCardFragment(@Nullable VehicleConfigurationCardFragment vehicleConfigurationCardFragment) {
        // The field is stored before the dirty bit is set, so the rebind scheduled below reads the
        // new fragment. Bit 0x8 is only in masks 0x29 and 0x28, so this refreshes the subtitle and
        // the popover presenter but not the view-model views.
        this.mVehicleConfigurationCardFragment = vehicleConfigurationCardFragment;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.vehicleConfigurationCardFragment);
        super.requestRebind();
    }

    @Nullable
    public VehicleConfigurationCardFragment getVehicleConfigurationCardFragment() {
        return mVehicleConfigurationCardFragment;
    }

    public void setVehicleConfigurationViewModel(@Nullable VehicleConfigurationViewModel vehicleConfigurationViewModel) {
        // Bit 0x10 is in masks 0x32 and 0x34, so a new view model refreshes the popover error and
        // the button's enabled state but leaves the subtitle alone.
        this.mVehicleConfigurationViewModel = vehicleConfigurationViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.vehicleConfigurationViewModel);
        super.requestRebind();
    }

    @Nullable
    public VehicleConfigurationViewModel getVehicleConfigurationViewModel() {
        return mVehicleConfigurationViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        // localFieldId is the slot given to updateRegistration in executeBindings; returning true
        // tells the base class that a rebind is needed.
        switch (localFieldId) {
            case 0:
                changed = onSubtitleChanged((NotifyingObservableString) object, fieldId);
                break;
            case 1:
                changed = onRefreshErrorChanged((ObservableError) object, fieldId);
                break;
            case 2:
                changed = onHasInitialDataChanged((NotifyingObservableBoolean) object, fieldId);
                break;
            default:
                changed = false;
                break;
        }
        return changed;
    }

    private boolean onSubtitleChanged(NotifyingObservableString subtitle, int fieldId) {
        boolean changed;
        // Only a whole-object change notification marks the subtitle dirty; notifications for any
        // other field id are ignored and return false.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onRefreshErrorChanged(ObservableError refreshError, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    private boolean onHasInitialDataChanged(NotifyingObservableBoolean hasInitialData, int fieldId) {
        boolean changed;
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
                changed = true;
            }
        } else {
            changed = false;
        }
        return changed;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock means a change that arrives during
            // binding sets fresh bits and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        NotifyingObservableString subtitle = null;
        boolean refreshErrorNotNull = false;
        String refreshErrorText = null;
        ObservableError refreshError = null;
        NotifyingObservableBoolean hasInitialData = null;
        boolean hasInitialDataValue = false;
        String subtitleText = null;
        boolean subtitleNotBlank = false;
        PopoverPresenter popoverPresenter = null;
        VehicleConfigurationCardFragment fragment = mVehicleConfigurationCardFragment;
        // 0x29 covers the subtitle, fragment and all bits. With a null fragment, subtitle stays
        // null, slot 0 is registered with null and subtitleText stays null before the blank check.
        if (((0x29L & dirtyFlags) != 0L)) {
            if (fragment != null) {
                subtitle = fragment.getSubtitle();
            }
            // Re-registering on each pass moves the listener onto whichever subtitle observable
            // the fragment now returns, so later changes to it reach onSubtitleChanged.
            updateRegistration(0, subtitle);
            if (subtitle != null) {
                subtitleText = subtitle.get();
            }
            subtitleNotBlank = !StringUtil.isBlank(subtitleText);
            // The presenter depends only on the fragment, so a pure subtitle change (dirty 0x1)
            // skips fetching it here and skips setting it below.
            if (((0x28L & dirtyFlags) != 0L) && (fragment != null)) {
                popoverPresenter = fragment.getPopoverPresenter();
            }
        }
        VehicleConfigurationViewModel viewModel = mVehicleConfigurationViewModel;
        // 0x36 is the union of the inner masks 0x32 and 0x34. For example, dirty 0x2 passes 0x36
        // and 0x32 but not 0x34, so only the refresh error is read and only the popover icon is
        // updated.
        if (((0x36L & dirtyFlags) != 0L)) {
            if (((0x32L & dirtyFlags) != 0L)) {
                if (viewModel != null) {
                    refreshError = viewModel.getRefreshError();
                }
                updateRegistration(1, refreshError);
                if (refreshError != null) {
                    refreshErrorText = refreshError.get();
                }
                // The visibility flag is true whenever the error text is non-null, even if that
                // text is empty.
                refreshErrorNotNull = refreshErrorText != null;
            }
            if (((0x34L & dirtyFlags) != 0L)) {
                if (viewModel != null) {
                    hasInitialData = viewModel.getHasInitialData();
                }
                updateRegistration(2, hasInitialData);
                if (hasInitialData != null) {
                    hasInitialDataValue = hasInitialData.get();
                }
            }
        }
        if (((0x34L & dirtyFlags) != 0L)) {
            // When the view model or its flag is null, hasInitialDataValue keeps its default of
            // false and the button is disabled.
            this.buttonVehicleconfiguration.setEnabled(hasInitialDataValue);
        }
        if (((0x32L & dirtyFlags) != 0L)) {
            this.popoverIcon.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone((refreshErrorNotNull)));
            this.popoverIcon.setPopoverMessage(ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(refreshError));
        }
        if (((0x28L & dirtyFlags) != 0L)) {
            // Runs only when the fragment or all bit is set; with a null fragment, null is handed
            // to the icon.
            this.popoverIcon.setPopoverPresenter(popoverPresenter);
        }
        if (((0x29L & dirtyFlags) != 0L)) {
            // Text and visibility are updated together whenever the subtitle, fragment or all bit
            // is dirty.
            TextViewBindingAdapter.setText(this.textViewVehicleconfigurationSubtitle, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(subtitle));
            this.textViewVehicleconfigurationSubtitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone((subtitleNotBlank)));
        }
    }

    @NonNull
    public static FragmentVehicleConfigurationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVehicleConfigurationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentVehicleConfigurationCardBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_vehicle_configuration_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentVehicleConfigurationCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVehicleConfigurationCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then goes through bind so that the root
        // tag is checked.
        return bind(inflater.inflate(R.layout.fragment_vehicle_configuration_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentVehicleConfigurationCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentVehicleConfigurationCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not this layout's root tag before the constructor casts any
        // of its children; the message includes the tag that was found.
        if (!"layout/fragment_vehicle_configuration_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentVehicleConfigurationCardBinding(bindingComponent, view);
    }
}
