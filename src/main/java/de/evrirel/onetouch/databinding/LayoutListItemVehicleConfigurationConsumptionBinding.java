/*
 * Shows a consumption section's name and keeps a dropdown arrow and an ExpandableLayout in step
 * with the section's expanded observable. setSection stores the section and sets bit 0x2.
 * executeBindings then reads the name, registers a listener on section.getExpanded() as local
 * field 0, and pushes that boolean to both the arrow and the container. When the observable later
 * reports BR._all, onChangeSectionExpanded sets bit 0x1, and the following pass updates only the
 * expanded state. The layout container and the footer link TextView are exposed for callers and
 * receive no bound values.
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
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.ui.DropdownArrowIcon;
import de.evrirel.onetouch.vehicleconfiguration.VehicleConfigurationElementViewModel;
import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * Binding for a consumption section of the vehicle configuration: its name, and the
 * expandable part with the footer that links to the consumption disclaimer.
 */
public class LayoutListItemVehicleConfigurationConsumptionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids take slots 4 and 5, after the four bound views in slots 0 to 3.
        sViewsWithIds.put(R.id.constraintLayout_list_item_vehicle_configuration, 4);
        sViewsWithIds.put(R.id.vehicle_configuration_consumption_footer_link_text_view, 5);
    }
    // views
    @NonNull
    public final LinearLayout constraintLayoutListItemVehicleConfiguration;
    @NonNull
    public final DropdownArrowIcon dropdownArrowIconExpandIndicator;
    @NonNull
    public final ExpandableLayout expandableLayoutExpandableContainer;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    public final TextView vehicleConfigurationConsumptionFooterLinkTextView;
    // variables
    @Nullable
    private VehicleConfigurationElementViewModel.ConsumptionSection mSection;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutListItemVehicleConfigurationConsumptionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument 1 reserves one observable slot, used as local field 0 for
        // section.expanded.
        super(bindingComponent, root, 1);
        // Six slots: the root, title, arrow and container at 0 to 3, plus the two views with ids.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.constraintLayoutListItemVehicleConfiguration = (LinearLayout) bindings[4];
        this.dropdownArrowIconExpandIndicator = (DropdownArrowIcon) bindings[2];
        this.dropdownArrowIconExpandIndicator.setTag(null);
        this.expandableLayoutExpandableContainer = (ExpandableLayout) bindings[3];
        this.expandableLayoutExpandableContainer.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.vehicleConfigurationConsumptionFooterLinkTextView = (TextView) bindings[5];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the invalidate-all bit. It lies inside both 0x7 and 0x6, so the name and
                // the expanded state are both refreshed.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.section == variableId) {
            // A value of any other type under BR.section fails the cast with ClassCastException.
            // Unknown ids return false.
            setSection((VehicleConfigurationElementViewModel.ConsumptionSection) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSection(@Nullable VehicleConfigurationElementViewModel.ConsumptionSection Section) {
        this.mSection = Section;
        synchronized(this) {
            // Bit 0x2 marks a new section. Because mask 0x7 includes it, the next pass also
            // re-reads and re-registers the new section's expanded observable.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.section);
        super.requestRebind();
    }
    @Nullable
    public VehicleConfigurationElementViewModel.ConsumptionSection getSection() {
        return mSection;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only tracked observable.
                return onChangeSectionExpanded((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSectionExpanded(NotifyingObservableBoolean SectionExpanded, int fieldId) {
        // Only a change reported as BR._all sets the flag and returns true, which requests a
        // rebind. Any other field id returns false and leaves the views unchanged.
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when section or its expanded observable is null: the name is set to
        // null and both views get expanded = false.
        NotifyingObservableBoolean sectionExpanded = null;
        boolean sectionExpandedGet = false;
        String sectionName = null;
        VehicleConfigurationElementViewModel.ConsumptionSection section = mSection;

        // 0x7 covers the expanded bit, the section bit and the invalidate bit. The expanded state
        // is recomputed whenever any of them is set.
        if ((dirtyFlags & 0x7L) != 0) {

            // The name is re-read only for a new section or an invalidate (0x6), not when only the
            // expanded value flipped.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (section != null) {
                        // read section.name
                        sectionName = section.getName();
                    }
            }

                if (section != null) {
                    // read section.expanded
                    sectionExpanded = section.getExpanded();
                }
                // Moves the listener in slot 0 to the current observable, or drops it when the
                // observable is null, so a replaced section's old observable no longer triggers
                // rebinds.
                updateRegistration(0, sectionExpanded);

                if (sectionExpanded != null) {
                    // read section.expanded.get()
                    sectionExpandedGet = sectionExpanded.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            this.dropdownArrowIconExpandIndicator.setExpanded(sectionExpandedGet);
            // Example: the user toggles expansion, so dirtyFlags is 0x1. Then 0x1 & 0x7 is nonzero
            // and both the arrow and the container get the new value, while 0x1 & 0x6 is 0 and the
            // title is not rewritten.
            this.expandableLayoutExpandableContainer.setExpanded(sectionExpandedGet);
        }
        // The title is written only on a new section or an invalidate, matching the read above.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, sectionName);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static LayoutListItemVehicleConfigurationConsumptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemVehicleConfigurationConsumptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding registered for this layout id. When attachToRoot is
        // true the row is added to root.
        return DataBindingUtil.<LayoutListItemVehicleConfigurationConsumptionBinding>inflate(inflater, R.layout.layout_list_item_vehicle_configuration_consumption, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutListItemVehicleConfigurationConsumptionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemVehicleConfigurationConsumptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.layout_list_item_vehicle_configuration_consumption, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutListItemVehicleConfigurationConsumptionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemVehicleConfigurationConsumptionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry this layout's marker tag. Any other view, or one already bound
        // by this class, throws RuntimeException.
        if (!"layout/layout_list_item_vehicle_configuration_consumption_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutListItemVehicleConfigurationConsumptionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): section.expanded
        flag 1 (0x2L): section
        flag 2 (0x3L): null
    flag mapping end*/
    //end
}
