/*
 * Shows a normal vehicle configuration section: its name, a text of its item elements, and a
 * dropdown arrow and ExpandableLayout that follow the section's expanded observable. setSection
 * sets bit 0x2 and setItemElements sets bit 0x4. executeBindings re-reads the name and the
 * expanded value for a new section, and writes the elements text only when that text changed. The
 * expanded observable is registered as local field 0. Its BR._all change sets bit 0x1, which
 * refreshes the arrow and the container alone. Construction and the static inflate and bind entry
 * points follow the same tag check and slot mapping as the other row bindings.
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
 * Binding for a section of the vehicle configuration: its name, and the expandable list of
 * its items.
 */
public class LayoutListItemVehicleConfigurationSectionBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the layout container is mapped by id, taking slot 5 after the five bound views in
        // slots 0 to 4.
        sViewsWithIds.put(R.id.constraintLayout_list_item_vehicle_configuration, 5);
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
    public final TextView textViewItemElements;
    // variables
    @Nullable
    private VehicleConfigurationElementViewModel.NormalSection mSection;
    @Nullable
    private CharSequence mItemElements;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutListItemVehicleConfigurationSectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot is reserved, for section.expanded as local field 0.
        super(bindingComponent, root, 1);
        // Six slots: the root, title, arrow, container and elements text, plus the container
        // mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.constraintLayoutListItemVehicleConfiguration = (LinearLayout) bindings[5];
        this.dropdownArrowIconExpandIndicator = (DropdownArrowIcon) bindings[2];
        this.dropdownArrowIconExpandIndicator.setTag(null);
        this.expandableLayoutExpandableContainer = (ExpandableLayout) bindings[3];
        this.expandableLayoutExpandableContainer.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.textViewItemElements = (TextView) bindings[4];
        this.textViewItemElements.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. It lies inside all three masks (0xb, 0xa, 0xc),
                // so every bound view is refreshed.
                mDirtyFlags = 0x8L;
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
            // Each branch casts to its declared type. A wrong type under a known id throws
            // ClassCastException, and unknown ids return false.
            setSection((VehicleConfigurationElementViewModel.NormalSection) variable);
        }
        else if (BR.itemElements == variableId) {
            setItemElements((CharSequence) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSection(@Nullable VehicleConfigurationElementViewModel.NormalSection Section) {
        this.mSection = Section;
        synchronized(this) {
            // Bit 0x2 marks a new section. It lies inside 0xb and 0xa, so the name, the expanded
            // state and the observable registration are all redone.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.section);
        super.requestRebind();
    }
    @Nullable
    public VehicleConfigurationElementViewModel.NormalSection getSection() {
        return mSection;
    }

    public void setItemElements(@Nullable CharSequence ItemElements) {
        this.mItemElements = ItemElements;
        synchronized(this) {
            // Bit 0x4 marks new elements text. It is only inside 0xc, so changing the text does
            // not re-read the section.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemElements);
        super.requestRebind();
    }
    @Nullable
    public CharSequence getItemElements() {
        return mItemElements;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeSectionExpanded((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSectionExpanded(NotifyingObservableBoolean SectionExpanded, int fieldId) {
        // Only BR._all sets bit 0x1 and requests a rebind. Any other field id is ignored.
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
        // With a null section, or a null expanded observable, the name stays null and both views
        // receive expanded = false.
        NotifyingObservableBoolean sectionExpanded = null;
        boolean sectionExpandedGet = false;
        String sectionName = null;
        VehicleConfigurationElementViewModel.NormalSection section = mSection;
        CharSequence itemElements = mItemElements;

        // 0xb is the expanded bit, the section bit and the invalidate bit. It leaves out 0x4, so
        // an elements-only change skips this block.
        if ((dirtyFlags & 0xbL) != 0) {

            // 0xa leaves out the expanded bit, so a mere toggle does not re-read the name.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (section != null) {
                        // read section.name
                        sectionName = section.getName();
                    }
            }

                if (section != null) {
                    // read section.expanded
                    sectionExpanded = section.getExpanded();
                }
                // Moves the listener in slot 0 to this section's observable, or drops it when the
                // observable is null, so an old section stops triggering rebinds.
                updateRegistration(0, sectionExpanded);

                if (sectionExpanded != null) {
                    // read section.expanded.get()
                    sectionExpandedGet = sectionExpanded.get();
                }
        }
        // batch finished
        if ((dirtyFlags & 0xbL) != 0) {
            // api target 1

            this.dropdownArrowIconExpandIndicator.setExpanded(sectionExpandedGet);
            // Example: the user toggles expansion, so dirtyFlags is 0x1. Then 0x1 & 0xb is nonzero
            // and both views are updated, while 0x1 & 0xa and 0x1 & 0xc are 0, so neither text is
            // rewritten.
            this.expandableLayoutExpandableContainer.setExpanded(sectionExpandedGet);
        }
        // The title is written only on a new section or an invalidate.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, sectionName);
        }
        // The elements text is written only after setItemElements or an invalidate. Example:
        // dirtyFlags 0x4 gives 0x4 & 0xc = 0x4.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.textViewItemElements, itemElements);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static LayoutListItemVehicleConfigurationSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemVehicleConfigurationSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding registered for this layout id. When attachToRoot is
        // true the row is added to root.
        return DataBindingUtil.<LayoutListItemVehicleConfigurationSectionBinding>inflate(inflater, R.layout.layout_list_item_vehicle_configuration_section, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutListItemVehicleConfigurationSectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemVehicleConfigurationSectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.layout_list_item_vehicle_configuration_section, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutListItemVehicleConfigurationSectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemVehicleConfigurationSectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry this layout's marker tag. Any other view, or one already bound
        // by this class, throws RuntimeException.
        if (!"layout/layout_list_item_vehicle_configuration_section_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutListItemVehicleConfigurationSectionBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): section.expanded
        flag 1 (0x2L): section
        flag 2 (0x3L): itemElements
        flag 3 (0x4L): null
    flag mapping end*/
    //end
}
