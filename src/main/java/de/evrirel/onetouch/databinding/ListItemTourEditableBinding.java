/*
 * Binds one editable tour list row to two variables, an EditModeViewState and a RouteViewModel.
 * The row is a LinearLayout holding a selection checkbox, an inline-editable title, an address
 * text, a drag handle and a plain icon. Setters and observable callbacks only OR bits into a
 * shared dirty mask under the object lock and request a rebind. executeBindings later takes and
 * clears that mask, re-reads just the observables whose bits are set, moves their listeners, and
 * pushes values into the views. The checkbox also writes back into the edit state's isSelected
 * field, and instances come from the static inflate and bind factories, which check the layout's
 * root tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;

public class ListItemTourEditableBinding extends ViewDataBinding {
    /**
     * There are no included layouts, so mapBindings receives null here.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes
            = null;
    /**
     * Holds views that are found by resource id rather than by a binding tag; the value is the
     * view's index in the bindings array.
     */
    private static final android.util.SparseIntArray sViewsWithIds
            = new android.util.SparseIntArray();
    static {
        // The icon has no bound attributes, so it is located only by its id and placed at index 5.
        sViewsWithIds.put(R.id.imageView_list_item_route_editable_icon, 5);
    }
    // views
    @NonNull
    public final android.widget.CheckBox checkBoxListItemRouteEditable;
    @NonNull
    public final de.evrirel.onetouch.fragment.InlineEditTextView editTextListItemRouteEditableTitle;
    @NonNull
    public final android.widget.ImageButton imageButtonListItemTourEditableDragGrab;
    @NonNull
    public final android.widget.ImageView imageViewListItemRouteEditableIcon;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    public final android.widget.TextView textViewListItemRouteEditableAddress;
    // variables
    @Nullable
    private de.evrirel.onetouch.fragment.EditModeViewState mEditModeViewState;
    @Nullable
    private de.evrirel.onetouch.navigation.route.RouteViewModel mRouteViewModel;
    /**
     * Runs when the checkbox's checked state changes and copies it into
     * editModeViewState.isSelected. It reads mEditModeViewState at call time, so it follows later
     * setEditModeViewState calls without being replaced. If the state or its isSelected field is
     * null, the user's toggle is simply not stored.
     */
    private android.databinding.InverseBindingListener checkBoxListItemRouteEditableandroidCheckedAttrChanged = new android.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of editModeViewState.isSelected.get()
            //         is checkBoxListItemRouteEditable.isChecked()
            boolean callbackArg = checkBoxListItemRouteEditable.isChecked();
            // editModeViewState
            de.evrirel.onetouch.fragment.EditModeViewState editModeViewState = mEditModeViewState;
            // editModeViewState != null
            boolean editModeViewStateJavaLangObjectNull = (editModeViewState) != (null);
            if (editModeViewStateJavaLangObjectNull) {
                // editModeViewState.isSelected
                android.databinding.ObservableBoolean editModeViewStateIsSelected = editModeViewState.getIsSelected();
                // editModeViewState.isSelected != null
                boolean editModeViewStateIsSelectedJavaLangObjectNull = (editModeViewStateIsSelected) != (null);

                if (editModeViewStateIsSelectedJavaLangObjectNull) {
                    // Setting the observable fires slot 0's callback, which marks bit 0x1, so the
                    // next pass re-applies the same checked value to the checkbox.
                    editModeViewStateIsSelected.set(callbackArg);
                }
            }
        }
    };
    /**
     * Pending work, guarded by synchronized(this). Bits 0x1 to 0x40 mark changes in the seven
     * observed fields, in the order of the onFieldChange cases. Bits 0x80 and 0x100 mark a new
     * editModeViewState or routeViewModel, and 0x200 means rebind everything. Bits 0x400 to 0x8000
     * are only set in executeBindings' local copy to record which branch of a condition was taken.
     * The initial -1 is overwritten with 0x200 when the constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1;
    public ListItemTourEditableBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 7 is the number of observable slots; slots 0 to 6 are the ids passed to
        // updateRegistration and received back as localFieldId in onFieldChange.
        super(bindingComponent, root, 7);
        // Collects 6 views into indices 0 to 5; tagged views land at the index encoded in their
        // tag, and the icon comes from sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.checkBoxListItemRouteEditable = (android.widget.CheckBox) bindings[1];
        // Clears the marker tag that mapBindings used to locate this view; the icon was found by
        // id, so it has no such tag to clear.
        this.checkBoxListItemRouteEditable.setTag(null);
        this.editTextListItemRouteEditableTitle = (de.evrirel.onetouch.fragment.InlineEditTextView) bindings[2];
        this.editTextListItemRouteEditableTitle.setTag(null);
        this.imageButtonListItemTourEditableDragGrab = (android.widget.ImageButton) bindings[4];
        this.imageButtonListItemTourEditableDragGrab.setTag(null);
        this.imageViewListItemRouteEditableIcon = (android.widget.ImageView) bindings[5];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewListItemRouteEditableAddress = (android.widget.TextView) bindings[3];
        this.textViewListItemRouteEditableAddress.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view, including installing the checkbox
        // listener, which happens only on bit 0x200.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x200 alone is contained in every mask that
                // executeBindings tests against the stored flags.
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts, e.g. right after a setter and before the scheduled rebind has
            // run.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for a variable id this layout does not declare, leaving both fields
        // untouched; a value of the wrong type for a known id fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        if (de.evrirel.onetouch.BR.editModeViewState == variableId) {
            setEditModeViewState((de.evrirel.onetouch.fragment.EditModeViewState) variable);
        }
        else if (de.evrirel.onetouch.BR.routeViewModel == variableId) {
            setRouteViewModel((de.evrirel.onetouch.navigation.route.RouteViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed: the next pass then unregisters all five edit-state slots and the views fall
     * back to unchecked, not editable and GONE.
     */
    public void setEditModeViewState(@Nullable de.evrirel.onetouch.fragment.EditModeViewState EditModeViewState) {
        this.mEditModeViewState = EditModeViewState;
        synchronized(this) {
            // Bit 0x80 is part of every mask that reads an editModeViewState field, so all five of
            // its observables are re-read and re-registered on the next pass.
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.editModeViewState);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.fragment.EditModeViewState getEditModeViewState() {
        return mEditModeViewState;
    }

    public void setRouteViewModel(@Nullable de.evrirel.onetouch.navigation.route.RouteViewModel RouteViewModel) {
        this.mRouteViewModel = RouteViewModel;
        synchronized(this) {
            // Bit 0x100 is in both 0x340 and 0x308, so the name and the destination's formatted
            // address are both re-read; a null model unregisters slots 6 and 3.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.routeViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.navigation.route.RouteViewModel getRouteViewModel() {
        return mRouteViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes an observable's change to the handler for its slot; a true result makes the base
        // class schedule a rebind. The slot numbers must match the updateRegistration calls in
        // executeBindings, e.g. slot 2 is renamedText.
        switch (localFieldId) {
            case 0 :
                return onChangeEditModeViewStateIsSelected((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeEditModeViewStateIsRenamingEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeEditModeViewStateRenamedText((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 3 :
                return onChangeRouteViewModelGetDestinationGetFormattedAddress((de.evrirel.onetouch.observables.ObservableFormattedMapper<de.ixmevex.geokit.ResolvedAddress>) object, fieldId);
            case 4 :
                return onChangeEditModeViewStateIsDragEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 5 :
                return onChangeEditModeViewStateIsEditModeEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 6 :
                return onChangeRouteViewModelName((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeEditModeViewStateIsSelected(android.databinding.ObservableBoolean EditModeViewStateIsSelected, int fieldId) {
        // Only a whole-value change (BR._all, which ObservableBoolean.set sends) marks the row
        // dirty; any other property id returns false and triggers nothing. The six handlers below
        // follow the same rule for their own bit.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditModeViewStateIsRenamingEnabled(android.databinding.ObservableBoolean EditModeViewStateIsRenamingEnabled, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditModeViewStateRenamedText(de.ixmevex.quartettappkit.databinding.ObservableString EditModeViewStateRenamedText, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRouteViewModelGetDestinationGetFormattedAddress(de.evrirel.onetouch.observables.ObservableFormattedMapper<de.ixmevex.geokit.ResolvedAddress> RouteViewModelGetDestinationGetFormattedAddress, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditModeViewStateIsDragEnabled(android.databinding.ObservableBoolean EditModeViewStateIsDragEnabled, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeEditModeViewStateIsEditModeEnabled(android.databinding.ObservableBoolean EditModeViewStateIsEditModeEnabled, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeRouteViewModelName(de.ixmevex.quartettappkit.databinding.ObservableString RouteViewModelName, int fieldId) {
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the mask in one locked step, so a change that arrives while the views
        // are being updated sets fresh bits and leads to another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults are what the views receive when a variable or observable is null:
        // unchecked, not editable, GONE, and no text source.
        int isEditModeEnabledViewVISIBLEViewGONE = 0;
        de.evrirel.onetouch.fragment.EditModeViewState editModeViewState = mEditModeViewState;
        boolean isRenamingEnabledGet = false;
        de.evrirel.onetouch.navigation.route.RouteViewModel routeViewModel = mRouteViewModel;
        int isDragEnabledAndIsEditModeEnabledViewVISIBLEViewGONE = 0;
        boolean editModeViewStateIsSelectedGet = false;
        android.databinding.ObservableBoolean editModeViewStateIsEditModeEnabled = null;
        android.databinding.ObservableBoolean editModeViewStateIsSelected = null;
        boolean isEditModeEnabledGet = false;
        de.evrirel.onetouch.observables.ObservableFormattedMapper<de.ixmevex.geokit.ResolvedAddress> routeViewModelGetDestinationGetFormattedAddress = null;
        android.databinding.ObservableBoolean editModeViewStateIsRenamingEnabled = null;
        de.ixmevex.quartettappkit.databinding.ObservableString editModeViewStateRenamedText = null;
        boolean isDragEnabledGet = false;
        android.databinding.ObservableBoolean editModeViewStateIsDragEnabled = null;
        de.ixmevex.quartettappkit.databinding.ObservableString routeViewModelName = null;
        de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel routeViewModelGetDestination = null;

        // 0x2b7 gathers every bit that requires reading any editModeViewState observable: its five
        // field bits, 0x80 and 0x200.
        if ((dirtyFlags & 0x2b7L) != 0) {


                if ((dirtyFlags & 0x281L) != 0) {

                        if (editModeViewState != null) {
                            // read editModeViewState.isSelected
                            editModeViewStateIsSelected = editModeViewState.getIsSelected();
                        }
                        // Re-registering on each read moves slot 0's listener from a previous
                        // isSelected to the current one; with a null state the slot is just
                        // cleared.
                        updateRegistration(0, editModeViewStateIsSelected);


                        if (editModeViewStateIsSelected != null) {
                            // read editModeViewState.isSelected.get()
                            editModeViewStateIsSelectedGet = editModeViewStateIsSelected.get();
                        }
                }
                if ((dirtyFlags & 0x282L) != 0) {

                        if (editModeViewState != null) {
                            // read editModeViewState.isRenamingEnabled
                            editModeViewStateIsRenamingEnabled = editModeViewState.getIsRenamingEnabled();
                        }
                        updateRegistration(1, editModeViewStateIsRenamingEnabled);


                        if (editModeViewStateIsRenamingEnabled != null) {
                            // read editModeViewState.isRenamingEnabled.get()
                            isRenamingEnabledGet = editModeViewStateIsRenamingEnabled.get();
                        }
                }
                if ((dirtyFlags & 0x284L) != 0) {

                        if (editModeViewState != null) {
                            // read editModeViewState.renamedText
                            editModeViewStateRenamedText = editModeViewState.getRenamedText();
                        }
                        updateRegistration(2, editModeViewStateRenamedText);
                }
                if ((dirtyFlags & 0x2b0L) != 0) {

                        if (editModeViewState != null) {
                            // read editModeViewState.isDragEnabled
                            editModeViewStateIsDragEnabled = editModeViewState.getIsDragEnabled();
                        }
                        updateRegistration(4, editModeViewStateIsDragEnabled);


                        if (editModeViewStateIsDragEnabled != null) {
                            // read editModeViewState.isDragEnabled.get()
                            isDragEnabledGet = editModeViewStateIsDragEnabled.get();
                        }
                    // Records the drag flag as 0x8000 for true or 0x4000 for false in the local
                    // copy; 0x8000 later decides whether isEditModeEnabled must be read for the
                    // drag handle.
                    if((dirtyFlags & 0x2b0L) != 0) {
                        if(isDragEnabledGet) {
                                dirtyFlags |= 0x8000L;
                        }
                        else {
                                dirtyFlags |= 0x4000L;
                        }
                    }
                }
                // isEditModeEnabled is read here only when its own bit, a new state or a full
                // rebind is pending; it drives the checkbox's visibility.
                if ((dirtyFlags & 0x2a0L) != 0) {

                        if (editModeViewState != null) {
                            // read editModeViewState.isEditModeEnabled
                            editModeViewStateIsEditModeEnabled = editModeViewState.getIsEditModeEnabled();
                        }
                        updateRegistration(5, editModeViewStateIsEditModeEnabled);


                        if (editModeViewStateIsEditModeEnabled != null) {
                            // read editModeViewState.isEditModeEnabled.get()
                            isEditModeEnabledGet = editModeViewStateIsEditModeEnabled.get();
                        }
                    if((dirtyFlags & 0x2a0L) != 0) {
                        if(isEditModeEnabledGet) {
                                dirtyFlags |= 0x800L;
                        }
                        else {
                                dirtyFlags |= 0x400L;
                        }
                    }


                        // read editModeViewState.isEditModeEnabled.get() ? View.VISIBLE : View.GONE
                        isEditModeEnabledViewVISIBLEViewGONE = ((isEditModeEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                }
        }

        // 0x348 gathers the bits that need routeViewModel: its name (0x40), the address (0x8), a
        // new model (0x100) and a full rebind.
        if ((dirtyFlags & 0x348L) != 0) {

                if ((dirtyFlags & 0x340L) != 0) {

                        if (routeViewModel != null) {
                            // read routeViewModel.name
                            routeViewModelName = routeViewModel.getName();
                        }
                        updateRegistration(6, routeViewModelName);
                }
                if ((dirtyFlags & 0x308L) != 0) {

                        if (routeViewModel != null) {
                            // read routeViewModel.getDestination()
                            routeViewModelGetDestination = routeViewModel.getDestination();
                        }


                        // The address observable is only reached through a destination; with no
                        // destination, slot 3 is unregistered and null goes on to the address
                        // text.
                        if (routeViewModelGetDestination != null) {
                            // read routeViewModel.getDestination().getFormattedAddress()
                            routeViewModelGetDestinationGetFormattedAddress = routeViewModelGetDestination.getFormattedAddress();
                        }
                        updateRegistration(3, routeViewModelGetDestinationGetFormattedAddress);
                }
        }

        // the drag handle also depends on isEditModeEnabled, read it when dragging is enabled
        if ((dirtyFlags & 0x8000L) != 0) {

                // Example: if only isDragEnabled changed (0x10) and is now true, the 0x2a0 block
                // was skipped and isEditModeEnabledGet would still be false; this read supplies
                // the real value. When dragging is false the read is skipped, because the combined
                // result is false anyway.
                if (editModeViewState != null) {
                    // read editModeViewState.isEditModeEnabled
                    editModeViewStateIsEditModeEnabled = editModeViewState.getIsEditModeEnabled();
                }
                updateRegistration(5, editModeViewStateIsEditModeEnabled);


                if (editModeViewStateIsEditModeEnabled != null) {
                    // read editModeViewState.isEditModeEnabled.get()
                    isEditModeEnabledGet = editModeViewStateIsEditModeEnabled.get();
                }
            if((dirtyFlags & 0x2a0L) != 0) {
                if(isEditModeEnabledGet) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
        }

        if ((dirtyFlags & 0x2b0L) != 0) {

                // read editModeViewState.isDragEnabled.get() ? editModeViewState.isEditModeEnabled.get() : false
                boolean isDragEnabledAndIsEditModeEnabled = ((isDragEnabledGet) ? (isEditModeEnabledGet) : (false));
            // Example: drag true and edit mode true give VISIBLE; drag true and edit mode false
            // give GONE; drag false gives GONE without consulting edit mode.
            if((dirtyFlags & 0x2b0L) != 0) {
                if(isDragEnabledAndIsEditModeEnabled) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read (isDragEnabled && isEditModeEnabled) ? View.VISIBLE : View.GONE
                isDragEnabledAndIsEditModeEnabledViewVISIBLEViewGONE = ((isDragEnabledAndIsEditModeEnabled) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Each view update runs only if a bit feeding that attribute is set, so a lone name change
        // (0x40) touches only the title through 0x340.
        if ((dirtyFlags & 0x281L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.checkBoxListItemRouteEditable, editModeViewStateIsSelectedGet);
        }
        if ((dirtyFlags & 0x2a0L) != 0) {

            this.checkBoxListItemRouteEditable.setVisibility(isEditModeEnabledViewVISIBLEViewGONE);
        }
        // The inverse listener is installed only on a full rebind, since it reads the current
        // state itself and never needs replacing when variables change.
        if ((dirtyFlags & 0x200L) != 0) {

            android.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.checkBoxListItemRouteEditable, (android.widget.CompoundButton.OnCheckedChangeListener)null, checkBoxListItemRouteEditableandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // The title view takes the route name through this helper and renamedText through a
            // second helper below, while isRenamingEnabled toggles whether it can be edited.
            de.evrirel.onetouch.fragment.InlineEditTextView.bindObservableStringInlineTextView(this.editTextListItemRouteEditableTitle, routeViewModelName);
        }
        if ((dirtyFlags & 0x282L) != 0) {

            this.editTextListItemRouteEditableTitle.setEditable(isRenamingEnabledGet);
        }
        if ((dirtyFlags & 0x284L) != 0) {

            de.evrirel.onetouch.fragment.InlineEditTextView.bindObservableStringInlineEditText(this.editTextListItemRouteEditableTitle, editModeViewStateRenamedText);
        }
        if ((dirtyFlags & 0x2b0L) != 0) {

            // The drag handle is shown only when dragging and edit mode are both on, using the
            // value worked out in the 0x2b0 block above.
            this.imageButtonListItemTourEditableDragGrab.setVisibility(isDragEnabledAndIsEditModeEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            // The formatted-address observable is turned into a string before it reaches the
            // address TextView.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewListItemRouteEditableAddress, de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(routeViewModelGetDestinationGetFormattedAddress));
        }
    }
    @NonNull
    public static ListItemTourEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component fall back to DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTourEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the list_item_tour_editable layout, optionally attaches it to
        // root, and returns this binding for it.
        return android.databinding.DataBindingUtil.<ListItemTourEditableBinding>inflate(inflater, de.evrirel.onetouch.R.layout.list_item_tour_editable, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemTourEditableBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTourEditableBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and then goes through bind, so the root tag check applies to
        // this path too.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.list_item_tour_editable, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemTourEditableBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemTourEditableBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects a view whose root tag is not this layout's marker, such as a view from another
        // layout, by throwing a RuntimeException that reports the tag it found.
        if (!"layout/list_item_tour_editable_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemTourEditableBinding(bindingComponent, view);
    }
}
