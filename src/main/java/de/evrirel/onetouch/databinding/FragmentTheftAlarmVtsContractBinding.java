/*
 * Binds the vehicle tracking contract screen: a ScrollView root holds a LinearLayout with an
 * included LayoutListItemBinding, which is set up once as a certificate row with a share icon. The
 * headline, description and button views are exposed as fields for the owner to use. Slot 0
 * observes the included binding, and a whole-object change to it sets a dirty bit through
 * onFieldChange. executeBindings applies the fixed row setup only on a full rebind, then always
 * runs the included binding. The VTSViewModel is held for getVtsViewModel, and nothing shown binds
 * it to a view.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.theftalarm.VTSViewModel;

public class FragmentTheftAlarmVtsContractBinding extends ViewDataBinding {
    
    /**
     * There are seven slots: slot 0 is the ScrollView root, slot 1 is the LinearLayout, and slot 2
     * holds the binding of the included layout_list_item. Slots 3 to 6 are the views found by
     * resource id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(7);
        sIncludes.setIncludes(1, 
            new String[] {"layout_list_item"},
            new int[] {2},
            new int[] {de.evrirel.onetouch.R.layout.layout_list_item});
        // These four views are located by resource id, and unlike slots 0 and 1 their tags are not
        // cleared in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_vts_contract_data_headline, 3);
        sViewsWithIds.put(R.id.button_vts_contract_change_data, 4);
        sViewsWithIds.put(R.id.textView_vts_contract_data_certificate_headline, 5);
        sViewsWithIds.put(R.id.textView_vts_contract_certificate_description, 6);
    }
    
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    public final Button buttonVtsContractChangeData;
    @NonNull
    public final TextView textViewVtsContractCertificateDescription;
    @NonNull
    public final TextView textViewVtsContractDataCertificateHeadline;
    @NonNull
    public final TextView textViewVtsContractDataHeadline;
    @Nullable
    public final LayoutListItemBinding layoutVtsContractCertificateDownload;
    // variables
    @Nullable
    private VTSViewModel mVtsViewModel;
    // 0x1: included layout changed, 0x2: view model, 0x4: full rebind
    private long mDirtyFlags = -1L;

    /**
     * Maps the slots, registers the included row as a child binding and ends with invalidateAll so
     * that the first pass performs the full row setup. The 1 passed to super reserves the single
     * observable slot, which onFieldChange treats as the included row.
     */
    public FragmentTheftAlarmVtsContractBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.buttonVtsContractChangeData = (android.widget.Button) bindings[4];
        this.layoutVtsContractCertificateDownload = (LayoutListItemBinding) bindings[2];
        setContainedBinding(this.layoutVtsContractCertificateDownload);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.textViewVtsContractCertificateDescription = (android.widget.TextView) bindings[6];
        this.textViewVtsContractDataCertificateHeadline = (android.widget.TextView) bindings[5];
        this.textViewVtsContractDataHeadline = (android.widget.TextView) bindings[3];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites every bit with 0x4 and invalidates the child, so both push their
                // values on the next pass.
                mDirtyFlags = 0x4L;
        }
        layoutVtsContractCertificateDownload.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or the included row still has unapplied changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutVtsContractCertificateDownload.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only the BR id of the VTS view model is accepted; any other id returns false, and a value of
     * the wrong type fails the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.vtsViewModel == variableId) {
            setVtsViewModel((VTSViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Only stores the reference: no dirty bit is set, no rebind is requested, and executeBindings
     * does not read it.
     */
    public void setVtsViewModel(@Nullable VTSViewModel vtsViewModel) {
        this.mVtsViewModel = vtsViewModel;
    }
    @Nullable
    public VTSViewModel getVtsViewModel() {
        return mVtsViewModel;
    }

    /**
     * Slot 0 is the included row; any other slot id reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeLayoutVtsContractCertificateDownload((LayoutListItemBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeLayoutVtsContractCertificateDownload(LayoutListItemBinding LayoutVtsContractCertificateDownload, int fieldId) {
        // A whole-object change marks 0x1 and returns true. Because executeBindings acts only on
        // 0x4 for its own views, that bit is simply cleared by the next pass while the child still
        // runs.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so a change during the
        // pass schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Constant setup, done only on a full rebind: the row is shown selected with the share
        // icon and draws dividers above and below. Its description color and title come from
        // resources resolved against the root view.
        if ((dirtyFlags & 0x4L) != 0) {

            this.layoutVtsContractCertificateDownload.setIsSelected(true);
            this.layoutVtsContractCertificateDownload.setSelectedIcon(getDrawableFromResource(getRoot(), R.drawable.icon_share_small_24dp));
            this.layoutVtsContractCertificateDownload.setIsListItemBottomDividerVisible(true);
            this.layoutVtsContractCertificateDownload.setIsListItemTopDividerVisible(true);
            this.layoutVtsContractCertificateDownload.setItemDescriptionColor(getColorFromResource(getRoot(), R.color.grayDark));
            this.layoutVtsContractCertificateDownload.setItemTitle(getRoot().getResources().getString(R.string.dwa_vehicle_tracking_system_contract_data_certificate_button_title));
        }
        // Runs on every pass, so the row values set above reach the row's views now.
        executeBindingsOn(layoutVtsContractCertificateDownload);
    }
    /**
     * Inflating with a parent goes through DataBindingUtil.inflate for this layout id. Without a
     * parent, the layout is inflated detached and then passed through bind.
     */
    @NonNull
    public static FragmentTheftAlarmVtsContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTheftAlarmVtsContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return ((FragmentTheftAlarmVtsContractBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_theft_alarm_vts_contract, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static FragmentTheftAlarmVtsContractBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTheftAlarmVtsContractBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_theft_alarm_vts_contract, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentTheftAlarmVtsContractBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentTheftAlarmVtsContractBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view tagged as this layout's root is accepted; any other view throws a
        // RuntimeException before any slot is mapped.
        if (!"layout/fragment_theft_alarm_vts_contract_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentTheftAlarmVtsContractBinding(bindingComponent, view);
    }
}
