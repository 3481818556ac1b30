/*
 * Binds the remote pre-trip climatisation settings layout to an RPCSettingsViewModel. It shows or
 * hides the target temperature, glass heating and seat heating sections, shows the formatted
 * temperature text, and sets the checked state of two included switch items. Changes are tracked
 * in the mDirtyFlags bit mask. setSettingsViewModel, invalidateAll and callbacks from the observed
 * fields set bits and request a rebind. executeBindings later reads the bits, refreshes only the
 * affected views, and then runs the two included switch bindings.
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
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.remotepretripclimatisation.RPCSettingsViewModel;
import de.evrirel.onetouch.seekbar.MinMaxValueSeekBar;
import de.evrirel.onetouch.ui.ExpandCollapseLayout;

/**
 * Dirty bits are: 1 target temperature visible, 2 glass heating visible, 4 seat switch binding, 8
 * seat heating enabled, 16 formatted temperature, 32 glass heating enabled, 64 seat heating
 * visible, 128 glass switch binding, 256 view model replaced, 512 full invalidate.
 */
public class FragmentRpcSettingsBinding extends ViewDataBinding {
    /**
     * Gives, for the views at index 3 and index 0, which layout is included into each and at which
     * bindings index it is stored (6 and 5).
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, mapped to bindings indices 7 to 10. They
     * are looked up once and never updated by executeBindings.
     */
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ExpandCollapseLayout expandCollapseLayoutRpcSettingsSeatSettingsContainer;
    @NonNull
    public final GridLayout gridLayoutRpcSettingsSeatSettingsSeatContainer;
    @Nullable
    public final LayoutListItemSwitchBinding layoutRpcSettingsGlasHeatingItemSwitch;
    @Nullable
    public final LayoutListItemSwitchBinding layoutRpcSettingsSeatSettingsItemSwitch;
    @NonNull
    public final LinearLayout linearLayoutRpcSettingsContainer;
    @NonNull
    public final LinearLayout linearLayoutRpcSettingsTargetTemperatureContainer;
    /**
     * Starts with every bit set so that no bit is lost before the constructor calls invalidateAll,
     * which replaces the value with 512.
     */
    private long mDirtyFlags = -1;
    @NonNull
    private final LinearLayout mboundView1;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    public final MinMaxValueSeekBar minMaxValueSeekBarRpcSettingsTargetTemperature;
    @Nullable
    private RPCSettingsViewModel mSettingsViewModel;
    @NonNull
    public final TextView textViewRpcSettingsTargetTemperatureLabel;
    @NonNull
    public final TextView textViewRpcSettingsTargetTemperatureValue;

    static {
        // The 11 matches the view count passed to mapBindings, so indices 0 to 10 are valid.
        sIncludes = new IncludedLayouts(11);
        sIncludes.setIncludes(3, new String[]{"layout_list_item_switch"}, new int[]{6}, new int[]{R.layout.layout_list_item_switch});
        sIncludes.setIncludes(0, new String[]{"layout_list_item_switch"}, new int[]{5}, new int[]{R.layout.layout_list_item_switch});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_rpc_settings_target_temperature_container, 7);
        sViewsWithIds.put(R.id.textView_rpc_settings_target_temperature_label, 8);
        sViewsWithIds.put(R.id.minMaxValueSeekBar_rpc_settings_target_temperature, 9);
        sViewsWithIds.put(R.id.gridLayout_rpc_settings_seat_settings_seat_container, 10);
    }

    public FragmentRpcSettingsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 reserves local field ids 0 to 7, which onFieldChange dispatches on and
        // updateRegistration uses.
        super(bindingComponent, root, 8);
        // Walks the inflated tree once and fills an array indexed as in sIncludes and
        // sViewsWithIds. Indices 0 to 4 are tagged bound views, 5 and 6 are the included switch
        // bindings, and 7 to 10 are views found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.expandCollapseLayoutRpcSettingsSeatSettingsContainer = (ExpandCollapseLayout) bindings[4];
        // Clears the tag that mapBindings used to locate this bound view. The same is done for
        // every view that receives a binding expression.
        this.expandCollapseLayoutRpcSettingsSeatSettingsContainer.setTag(null);
        this.gridLayoutRpcSettingsSeatSettingsSeatContainer = (GridLayout) bindings[10];
        this.layoutRpcSettingsGlasHeatingItemSwitch = (LayoutListItemSwitchBinding) bindings[5];
        // Registers the included binding as a child of this binding.
        setContainedBinding(this.layoutRpcSettingsGlasHeatingItemSwitch);
        this.layoutRpcSettingsSeatSettingsItemSwitch = (LayoutListItemSwitchBinding) bindings[6];
        setContainedBinding(this.layoutRpcSettingsSeatSettingsItemSwitch);
        this.linearLayoutRpcSettingsContainer = (LinearLayout) bindings[0];
        this.linearLayoutRpcSettingsContainer.setTag(null);
        this.linearLayoutRpcSettingsTargetTemperatureContainer = (LinearLayout) bindings[7];
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.minMaxValueSeekBarRpcSettingsTargetTemperature = (MinMaxValueSeekBar) bindings[9];
        this.textViewRpcSettingsTargetTemperatureLabel = (TextView) bindings[8];
        this.textViewRpcSettingsTargetTemperatureValue = (TextView) bindings[2];
        this.textViewRpcSettingsTargetTemperatureValue.setTag(null);
        setRootTag(root);
        // Forces a first full binding pass so that the static switch setup and all view model
        // values are applied before the first frame.
        invalidateAll();
    }

    /**
     * Marks everything for rebinding, including both included switch layouts, and schedules a
     * pass.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Assigns the value instead of OR-ing it. Bit 512 alone enables every mask tested in
            // executeBindings, because each mask contains 512. Earlier bits therefore do not need
            // to be kept.
            this.mDirtyFlags = 512;
        }
        this.layoutRpcSettingsGlasHeatingItemSwitch.invalidateAll();
        this.layoutRpcSettingsSeatSettingsItemSwitch.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has any dirty bit, or if either included switch binding
     * still has unexecuted changes.
     */
    public boolean hasPendingBindings() {
        boolean hasPending = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        if (!this.layoutRpcSettingsGlasHeatingItemSwitch.hasPendingBindings() && !this.layoutRpcSettingsSeatSettingsItemSwitch.hasPendingBindings()) {
            hasPending = false;
        }
        return hasPending;
    }

    /**
     * Accepts only the settingsViewModel variable and returns false for any other id. A value of
     * the wrong type for that id fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.settingsViewModel == variableId) {
            setSettingsViewModel((RPCSettingsViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Storing the model and setting bit 256 makes every view model dependent block in
     * executeBindings run again. Passing null is allowed: every observable then stays null, so the
     * sections become GONE and the temperature text is set to null.
     */
    public void setSettingsViewModel(@Nullable RPCSettingsViewModel SettingsViewModel) {
        this.mSettingsViewModel = SettingsViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        notifyPropertyChanged(BR.settingsViewModel);
        super.requestRebind();
    }

    @Nullable
    public RPCSettingsViewModel getSettingsViewModel() {
        return this.mSettingsViewModel;
    }

    /**
     * The base class calls this when an observable registered through updateRegistration reports a
     * change. localFieldId is the id given at registration, so case 0 is target temperature
     * visibility, case 4 is the formatted text, and so on.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSettingsViewModelTargetTemperatureVisible((NotifyingObservableBoolean) object, fieldId);
            case 1:
                return onChangeSettingsViewModelGlasHeatingVisible((NotifyingObservableBoolean) object, fieldId);
            case 2:
                return onChangeLayoutRpcSettingsSeatSettingsItemSwitch((LayoutListItemSwitchBinding) object, fieldId);
            case 3:
                return onChangeSettingsViewModelSeatHeatingEnabled((NotifyingObservableBoolean) object, fieldId);
            case 4:
                return onChangeSettingsViewModelTargetTemperatureFormatted((NotifyingObservableString) object, fieldId);
            case 5:
                return onChangeSettingsViewModelGlasHeatingEnabled((NotifyingObservableBoolean) object, fieldId);
            case 6:
                return onChangeSettingsViewModelSeatHeatingVisible((NotifyingObservableBoolean) object, fieldId);
            case 7:
                return onChangeLayoutRpcSettingsGlasHeatingItemSwitch((LayoutListItemSwitchBinding) object, fieldId);
            default:
                return false;
        }
    }

    /**
     * Reacts only to a whole-value change (BR._all) and ignores notifications for individual
     * properties. Returning true tells the base class that this binding is affected and should
     * rebind.
     */
    private boolean onChangeSettingsViewModelTargetTemperatureVisible(NotifyingObservableBoolean SettingsViewModelTargetTemperatureVisible, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    /**
     * Same rule as the handler above, for glass heating visibility, using bit 2.
     */
    private boolean onChangeSettingsViewModelGlasHeatingVisible(NotifyingObservableBoolean SettingsViewModelGlasHeatingVisible, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    /**
     * Handles a change reported by the included seat settings switch binding and records it in bit
     * 4.
     */
    private boolean onChangeLayoutRpcSettingsSeatSettingsItemSwitch(LayoutListItemSwitchBinding LayoutRpcSettingsSeatSettingsItemSwitch, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    /**
     * Seat heating enabled drives both the container's expanded state and the seat switch, so it
     * sets bit 8, which feeds mask 776.
     */
    private boolean onChangeSettingsViewModelSeatHeatingEnabled(NotifyingObservableBoolean SettingsViewModelSeatHeatingEnabled, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * A new formatted temperature sets bit 16, which makes mask 784 update the value text view.
     */
    private boolean onChangeSettingsViewModelTargetTemperatureFormatted(NotifyingObservableString SettingsViewModelTargetTemperatureFormatted, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    /**
     * Glass heating enabled uses bit 32, which mask 800 reads to set the glass heating switch.
     */
    private boolean onChangeSettingsViewModelGlasHeatingEnabled(NotifyingObservableBoolean SettingsViewModelGlasHeatingEnabled, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    /**
     * Seat heating visibility uses bit 64, which controls mboundView3 through mask 832.
     */
    private boolean onChangeSettingsViewModelSeatHeatingVisible(NotifyingObservableBoolean SettingsViewModelSeatHeatingVisible, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    /**
     * Handles a change reported by the included glass heating switch binding and records it in bit
     * 128.
     */
    private boolean onChangeLayoutRpcSettingsGlasHeatingItemSwitch(LayoutListItemSwitchBinding LayoutRpcSettingsGlasHeatingItemSwitch, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 128;
        }
        return true;
    }

    /**
     * Runs on the binding's rebind pass. It reads the current view model observables, re-registers
     * listeners on them, and pushes values to views, guarded by dirty-bit masks.
     */
    protected void executeBindings() {
        long dirtyFlags;
        // Copies and clears the flags under the lock. A change that arrives while views are being
        // updated sets fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String settingsViewModelTargetTemperatureFormattedGet = null;
        boolean settingsViewModelGlasHeatingVisibleGet = false;
        int settingsViewModelGlasHeatingVisibleGetViewVISIBLEViewGONE = 0;
        NotifyingObservableBoolean settingsViewModelGlasHeatingVisible = null;
        NotifyingObservableBoolean settingsViewModelTargetTemperatureVisible = null;
        boolean settingsViewModelSeatHeatingVisibleGet = false;
        NotifyingObservableBoolean settingsViewModelSeatHeatingEnabled = null;
        NotifyingObservableBoolean settingsViewModelSeatHeatingVisible = null;
        NotifyingObservableBoolean settingsViewModelGlasHeatingEnabled = null;
        NotifyingObservableString settingsViewModelTargetTemperatureFormatted = null;
        int settingsViewModelSeatHeatingVisibleGetViewVISIBLEViewGONE = 0;
        boolean settingsViewModelTargetTemperatureVisibleGet = false;
        int settingsViewModelTargetTemperatureVisibleGetViewVISIBLEViewGONE = 0;
        RPCSettingsViewModel settingsViewModel = this.mSettingsViewModel;
        // 891 is the OR of bits 1, 2, 8, 16, 32, 64, 256 and 512. The view model is read only when
        // one of those is dirty. Bits 4 and 128 are not part of it.
        if ((891 & dirtyFlags) != 0) {
            // 769 = 512 + 256 + 1. This block runs on a full invalidate, a new view model, or a
            // change in target temperature visibility. For example, flags 256 give 256 & 769 =
            // 256, so it runs.
            if ((769 & dirtyFlags) != 0) {
                if (settingsViewModel != null) {
                    settingsViewModelTargetTemperatureVisible = settingsViewModel.getTargetTemperatureVisible();
                }
                // Points local field 0 at the current observable, or at null. When the view model
                // is replaced, the old observable's listener is dropped and the new one is
                // watched.
                updateRegistration(0, settingsViewModelTargetTemperatureVisible);
                if (settingsViewModelTargetTemperatureVisible != null) {
                    settingsViewModelTargetTemperatureVisibleGet = settingsViewModelTargetTemperatureVisible.get();
                }
                if ((769 & dirtyFlags) != 0) {
                    if (settingsViewModelTargetTemperatureVisibleGet) {
                        dirtyFlags |= 2048;
                    } else {
                        dirtyFlags |= 1024;
                    }
                }
                // true maps to VISIBLE. false, or a missing observable (get stays false), maps to
                // GONE, so the section collapses without taking space.
                if (settingsViewModelTargetTemperatureVisibleGet) {
                    settingsViewModelTargetTemperatureVisibleGetViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    settingsViewModelTargetTemperatureVisibleGetViewVISIBLEViewGONE = View.GONE;
                }
            }
            // 770 = 512 + 256 + 2. Only glass heating visibility, a new model, or a full
            // invalidate recompute the glass switch's visibility.
            if ((770 & dirtyFlags) != 0) {
                if (settingsViewModel != null) {
                    settingsViewModelGlasHeatingVisible = settingsViewModel.getGlasHeatingVisible();
                }
                updateRegistration(1, settingsViewModelGlasHeatingVisible);
                if (settingsViewModelGlasHeatingVisible != null) {
                    settingsViewModelGlasHeatingVisibleGet = settingsViewModelGlasHeatingVisible.get();
                }
                if ((770 & dirtyFlags) != 0) {
                    if (settingsViewModelGlasHeatingVisibleGet) {
                        dirtyFlags |= 8192;
                    } else {
                        dirtyFlags |= 4096;
                    }
                }
                if (settingsViewModelGlasHeatingVisibleGet) {
                    settingsViewModelGlasHeatingVisibleGetViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    settingsViewModelGlasHeatingVisibleGetViewVISIBLEViewGONE = View.GONE;
                }
            }
            // 776 = 512 + 256 + 8. The observable is only fetched and registered here. Its value
            // is converted later, where it is applied to two views.
            if ((776 & dirtyFlags) != 0) {
                if (settingsViewModel != null) {
                    settingsViewModelSeatHeatingEnabled = settingsViewModel.getSeatHeatingEnabled();
                }
                updateRegistration(3, settingsViewModelSeatHeatingEnabled);
            }
            // 784 = 512 + 256 + 16. The string is read here so the text update below can use it.
            // It stays null if either the model or the observable is missing.
            if ((784 & dirtyFlags) != 0) {
                if (settingsViewModel != null) {
                    settingsViewModelTargetTemperatureFormatted = settingsViewModel.getTargetTemperatureFormatted();
                }
                updateRegistration(4, settingsViewModelTargetTemperatureFormatted);
                if (settingsViewModelTargetTemperatureFormatted != null) {
                    settingsViewModelTargetTemperatureFormattedGet = settingsViewModelTargetTemperatureFormatted.get();
                }
            }
            // 800 = 512 + 256 + 32. This registers glass heating enabled as local field 5.
            if ((800 & dirtyFlags) != 0) {
                if (settingsViewModel != null) {
                    settingsViewModelGlasHeatingEnabled = settingsViewModel.getGlasHeatingEnabled();
                }
                updateRegistration(5, settingsViewModelGlasHeatingEnabled);
            }
            // 832 = 512 + 256 + 64. For example, if only seat heating visibility changes, the
            // flags are 64 and only this block and the mboundView3 update run.
            if ((832 & dirtyFlags) != 0) {
                if (settingsViewModel != null) {
                    settingsViewModelSeatHeatingVisible = settingsViewModel.getSeatHeatingVisible();
                }
                updateRegistration(6, settingsViewModelSeatHeatingVisible);
                if (settingsViewModelSeatHeatingVisible != null) {
                    settingsViewModelSeatHeatingVisibleGet = settingsViewModelSeatHeatingVisible.get();
                }
                if ((832 & dirtyFlags) != 0) {
                    if (settingsViewModelSeatHeatingVisibleGet) {
                        dirtyFlags |= 32768;
                    } else {
                        dirtyFlags |= 16384;
                    }
                }
                if (settingsViewModelSeatHeatingVisibleGet) {
                    settingsViewModelSeatHeatingVisibleGetViewVISIBLEViewGONE = View.VISIBLE;
                } else {
                    settingsViewModelSeatHeatingVisibleGetViewVISIBLEViewGONE = View.GONE;
                }
            }
        }
        if ((776 & dirtyFlags) != 0) {
            // A single observable keeps the seat settings container expanded exactly when the seat
            // switch is checked.
            this.expandCollapseLayoutRpcSettingsSeatSettingsContainer.setExpanded(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(settingsViewModelSeatHeatingEnabled));
            this.layoutRpcSettingsSeatSettingsItemSwitch.setSwitchChecked(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(settingsViewModelSeatHeatingEnabled));
        }
        if ((770 & dirtyFlags) != 0) {
            // Visibility is applied to the included layout's root view, so the whole glass heating
            // row appears or disappears.
            this.layoutRpcSettingsGlasHeatingItemSwitch.getRoot().setVisibility(settingsViewModelGlasHeatingVisibleGetViewVISIBLEViewGONE);
        }
        // Bit 512 is set only by invalidateAll. These margins, titles and divider flags do not
        // depend on the view model, so they are applied on a full invalidate only, not on every
        // change.
        if ((512 & dirtyFlags) != 0) {
            this.layoutRpcSettingsGlasHeatingItemSwitch.setIsListItemBottomDividerVisible(false);
            this.layoutRpcSettingsGlasHeatingItemSwitch.setIsListItemTopDividerVisible(false);
            this.layoutRpcSettingsGlasHeatingItemSwitch.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRpcSettingsGlasHeatingItemSwitch.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRpcSettingsGlasHeatingItemSwitch.setItemTitle(getRoot().getResources().getString(R.string.rpc_settings_glas_heating_label_text));
            this.layoutRpcSettingsSeatSettingsItemSwitch.setIsListItemBottomDividerVisible(false);
            this.layoutRpcSettingsSeatSettingsItemSwitch.setIsListItemTopDividerVisible(false);
            this.layoutRpcSettingsSeatSettingsItemSwitch.setItemEndMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRpcSettingsSeatSettingsItemSwitch.setItemStartMargin(getRoot().getResources().getDimension(R.dimen.layout_list_item_padding));
            this.layoutRpcSettingsSeatSettingsItemSwitch.setItemTitle(getRoot().getResources().getString(R.string.rpc_settings_seat_settings_label_text));
        }
        if ((800 & dirtyFlags) != 0) {
            this.layoutRpcSettingsGlasHeatingItemSwitch.setSwitchChecked(NotifyingObservableBoolean.convertNotifyingObservableBooleanToBoolean(settingsViewModelGlasHeatingEnabled));
        }
        // mboundView1 is the bound view at index 1, which holds the target temperature section.
        if ((769 & dirtyFlags) != 0) {
            this.mboundView1.setVisibility(settingsViewModelTargetTemperatureVisibleGetViewVISIBLEViewGONE);
        }
        // mboundView3 is the view that hosts the included seat settings switch. Hiding it hides
        // that switch together with its section.
        if ((832 & dirtyFlags) != 0) {
            this.mboundView3.setVisibility(settingsViewModelSeatHeatingVisibleGetViewVISIBLEViewGONE);
        }
        if ((784 & dirtyFlags) != 0) {
            TextViewBindingAdapter.setText(this.textViewRpcSettingsTargetTemperatureValue, settingsViewModelTargetTemperatureFormattedGet);
        }
        // Runs the included bindings last, so the setters called above in this pass are applied in
        // the same frame.
        executeBindingsOn(this.layoutRpcSettingsGlasHeatingItemSwitch);
        executeBindingsOn(this.layoutRpcSettingsSeatSettingsItemSwitch);
    }

    /**
     * Inflates the layout with the default binding component. With attachToRoot false, the parent
     * is used only for layout parameters.
     */
    @NonNull
    public static FragmentRpcSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast relies on DataBindingUtil returning the binding generated for this layout.
        return (FragmentRpcSettingsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_rpc_settings, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRpcSettingsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcSettingsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the resulting root view
        // through the tag check in bind.
        return bind(inflater.inflate(R.layout.fragment_rpc_settings, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRpcSettingsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcSettingsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view whose tag is exactly "layout/fragment_rpc_settings_0" is accepted. Any
        // other view, including one with no tag, causes a RuntimeException that reports the tag it
        // found.
        if ("layout/fragment_rpc_settings_0".equals(view.getTag())) {
            return new FragmentRpcSettingsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
