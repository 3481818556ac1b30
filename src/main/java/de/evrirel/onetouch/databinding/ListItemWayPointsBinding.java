/*
 * Binds one way-point list row, pushing a POIViewModel's title, icon, distance and formatted
 * address into four views. Setting the view model, or a whole-object change on any of its four
 * observable fields, sets a bit in mDirtyFlags and asks for a rebind. executeBindings later takes
 * and clears those bits under the lock, re-reads only the affected fields, moves listener
 * registrations to them and writes only the matching views. Instances come from the inflate and
 * bind factories, which reach the constructor, and the constructor marks everything dirty through
 * invalidateAll.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class ListItemWayPointsBinding extends android.databinding.ViewDataBinding {
    /**
     * No included sub-layouts, so mapBindings gets null here.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The drag handle carries no bindings, so it is the one view located by its id; it lands
        // in slot 5 of the bindings array.
        sViewsWithIds.put(de.evrirel.onetouch.R.id.imageButton_list_item_poi_editable_drag_grab, 5);
    }
    // views
    @NonNull
    public final android.widget.TextView editTextListItemPoiEditableTitle;
    @NonNull
    public final android.widget.ImageButton imageButtonListItemPoiEditableDragGrab;
    @NonNull
    public final android.widget.ImageView imageViewListItemPoiEditableIcon;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    public final android.widget.TextView textViewListItemPoiEditableAddress;
    // variables
    @Nullable
    private de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel mPoiViewModel;

    public ListItemWayPointsBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable fields this binding can listen to, matching local
        // field ids 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4);
        // Six slots, indices 0 to 5, one per view the constructor reads out below.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.editTextListItemPoiEditableTitle = (android.widget.TextView) bindings[2];
        // Tags are cleared only on views found through binding tags; the drag handle, found by id,
        // is left as is.
        this.editTextListItemPoiEditableTitle.setTag(null);
        this.imageButtonListItemPoiEditableDragGrab = (android.widget.ImageButton) bindings[5];
        this.imageViewListItemPoiEditableIcon = (android.widget.ImageView) bindings[1];
        this.imageViewListItemPoiEditableIcon.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.textViewListItemPoiEditableAddress = (android.widget.TextView) bindings[3];
        this.textViewListItemPoiEditableAddress.setTag(null);
        setRootTag(root);
        // Leaves the full-refresh bit set, so the first executeBindings pass fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x20 is part of every mask in executeBindings, so this alone makes the next
                // pass re-read all four fields and rewrite all four views.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including a single field change, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any other id, so a caller can tell that this layout has no variable of
        // that id.
        boolean variableSet = true;
        // 144: binding variable id of poiViewModel
        if (BR.poiViewModel == variableId) {
            setPoiViewModel((de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPoiViewModel(@Nullable de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel PoiViewModel) {
        // Bit 0x10 is in every mask in executeBindings, so replacing the view model re-reads all
        // four fields and re-points each listener registration at the new model's fields.
        this.mPoiViewModel = PoiViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.poiViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel getPoiViewModel() {
        return mPoiViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local field id is the slot passed to updateRegistration in executeBindings: 0
        // address, 1 icon, 2 title, 3 distance; any other id returns false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangePoiViewModelFormattedAddress((de.evrirel.onetouch.observables.ObservableFormattedMapper<de.ixmevex.geokit.ResolvedAddress>) object, fieldId);
            case 1 :
                return onChangePoiViewModelIcon((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 2 :
                return onChangePoiViewModelTitle((de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.ObservableTitle) object, fieldId);
            case 3 :
                return onChangePoiViewModelDistance((de.evrirel.onetouch.observables.ObservableDistance) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object notification (BR._all) marks bit 0x1 and returns true; a change reported
     * for one specific property id is ignored and returns false. The three handlers below follow
     * the same rule with their own bits.
     */
    private boolean onChangePoiViewModelFormattedAddress(de.evrirel.onetouch.observables.ObservableFormattedMapper<de.ixmevex.geokit.ResolvedAddress> PoiViewModelFormattedAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePoiViewModelIcon(android.databinding.ObservableField<android.graphics.drawable.Drawable> PoiViewModelIcon, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePoiViewModelTitle(de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.ObservableTitle PoiViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePoiViewModelDistance(de.evrirel.onetouch.observables.ObservableDistance PoiViewModelDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy and clear under the lock, so a change arriving during this pass sets fresh bits and
        // triggers another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.evrirel.onetouch.observables.ObservableFormattedMapper<de.ixmevex.geokit.ResolvedAddress> poiViewModelFormattedAddress = null;
        de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel poiViewModel = mPoiViewModel;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> poiViewModelIcon = null;
        de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel.ObservableTitle poiViewModelTitle = null;
        android.graphics.drawable.Drawable poiViewModelIconGet = null;
        de.evrirel.onetouch.observables.ObservableDistance poiViewModelDistance = null;

        // Mask 0x31 combines the address bit 0x1, the view-model bit 0x10 and the full-refresh bit
        // 0x20. For example, a title change sets only 0x4; 0x4 & 0x31 is 0, so the address is
        // neither re-read nor rewritten.
        if ((dirtyFlags & 0x31L) != 0) {



                if (poiViewModel != null) {
                    // read poiViewModel.formattedAddress
                    poiViewModelFormattedAddress = poiViewModel.getFormattedAddress();
                }
                // With no view model this passes null, leaving slot 0 without an observed object.
                updateRegistration(0, poiViewModelFormattedAddress);
        }
        if ((dirtyFlags & 0x32L) != 0) {



                if (poiViewModel != null) {
                    // read poiViewModel.icon
                    poiViewModelIcon = poiViewModel.getIcon();
                }
                updateRegistration(1, poiViewModelIcon);


                // The drawable stays null when either the model or its icon field is null, and
                // that null is then set on the image view.
                if (poiViewModelIcon != null) {
                    // read poiViewModel.icon.get()
                    poiViewModelIconGet = poiViewModelIcon.get();
                }
        }
        if ((dirtyFlags & 0x34L) != 0) {



                if (poiViewModel != null) {
                    // read poiViewModel.title
                    poiViewModelTitle = poiViewModel.getTitle();
                }
                updateRegistration(2, poiViewModelTitle);
        }
        if ((dirtyFlags & 0x38L) != 0) {



                if (poiViewModel != null) {
                    // read poiViewModel.distance
                    poiViewModelDistance = poiViewModel.getDistance();
                }
                updateRegistration(3, poiViewModelDistance);
        }
        // Writes come after all reads and reuse each read's mask, so a view is only written when
        // its field was actually re-read and never gets a skipped field's null.
        if ((dirtyFlags & 0x34L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.editTextListItemPoiEditableTitle, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(poiViewModelTitle));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewListItemPoiEditableIcon, poiViewModelIconGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(poiViewModelDistance));
        }
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewListItemPoiEditableAddress, de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(poiViewModelFormattedAddress));
        }
    }

    @NonNull
    public static ListItemWayPointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Each shorter factory fills in the default DataBindingComponent and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemWayPointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil decides whether the inflated root is attached to root, following
        // attachToRoot.
        return (ListItemWayPointsBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_way_points, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemWayPointsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemWayPointsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through bind so the layout tag check still applies.
        return bind(inflater.inflate(R.layout.list_item_way_points, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemWayPointsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemWayPointsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag; any other view, or one with no tag, raises a
        // RuntimeException naming the tag found.
        if (!"layout/list_item_way_points_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemWayPointsBinding(bindingComponent, view);
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): poiViewModel.formattedAddress
        flag 1 (0x2L): poiViewModel.icon
        flag 2 (0x4L): poiViewModel.title
        flag 3 (0x8L): poiViewModel.distance
        flag 4 (0x10L): poiViewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
