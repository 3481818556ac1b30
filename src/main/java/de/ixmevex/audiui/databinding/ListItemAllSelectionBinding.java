/*
 * Binds a list row of eight views to five values: three divider flags, a selection flag and a
 * title. Each setter stores its value, sets one bit in mDirtyFlags under the object's lock,
 * notifies property listeners and schedules a rebind. executeBindings then reads and clears those
 * bits and writes only the affected values into the views. Boolean flags become View.VISIBLE or
 * View.GONE, and the title goes through TextViewBindingAdapter. Instances come from the static
 * inflate and bind methods, which require the root view to carry this layout's tag.
 */
package de.ixmevex.audiui.databinding;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.ixmevex.audiui.R;

public class ListItemAllSelectionBinding extends ViewDataBinding {

    private static final IncludedLayouts sIncludes = null;
    /**
     * Maps the ids of the two inner layouts to binding slots 6 and 7, so mapBindings finds those
     * two views by id rather than by tag.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_list_item_selection_item_container, 6);
        sViewsWithIds.put(R.id.linearLayout_list_item_selection_item_info, 7);
    }

    @NonNull
    public final LinearLayout linearLayoutListItemSelectionContainer;
    @NonNull
    public final LinearLayout linearLayoutListItemSelectionItemContainer;
    @NonNull
    public final LinearLayout linearLayoutListItemSelectionItemInfo;
    @NonNull
    public final ImageView linearLayoutListItemSelectionItemSelection;
    @NonNull
    public final TextView textViewListItemSelectionItemTitle;
    @NonNull
    public final View viewListItemSelectionDividerBottom;
    @NonNull
    public final View viewListItemSelectionDividerTop;
    @NonNull
    public final View viewListItemSelectionItemDividerTop;
    // variables
    @Nullable
    private boolean mIsItemTopDividerVisible;
    @Nullable
    private boolean mIsListBottomDividerVisible;
    /**
     * Dirty bits: 0x1 bottom divider, 0x2 item top divider, 0x4 list top divider, 0x8 title, 0x10
     * selected, 0x20 refresh everything. The -1 start value is replaced by 0x20 when the
     * constructor calls invalidateAll.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private boolean mIsListTopDividerVisible;
    @Nullable
    private boolean mSelected;
    @Nullable
    private String mTitle;

    public ListItemAllSelectionBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings;
        // Collects the eight views into slots 0 to 7, and the casts below depend on that slot
        // order. Views 6 and 7 are found through sViewsWithIds and the rest by their tags.
        bindings = mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds);
        this.linearLayoutListItemSelectionContainer = (LinearLayout) bindings[0];
        // Clearing the tag here and on the other tag-found views removes the markers mapBindings
        // used to locate them.
        this.linearLayoutListItemSelectionContainer.setTag(null);
        this.linearLayoutListItemSelectionItemContainer = (LinearLayout) bindings[6];
        this.linearLayoutListItemSelectionItemInfo = (LinearLayout) bindings[7];
        this.linearLayoutListItemSelectionItemSelection = (ImageView) bindings[4];
        this.linearLayoutListItemSelectionItemSelection.setTag(null);
        this.textViewListItemSelectionItemTitle = (TextView) bindings[3];
        this.textViewListItemSelectionItemTitle.setTag(null);
        this.viewListItemSelectionDividerBottom = (View) bindings[5];
        this.viewListItemSelectionDividerBottom.setTag(null);
        this.viewListItemSelectionDividerTop = (View) bindings[1];
        this.viewListItemSelectionDividerTop.setTag(null);
        this.viewListItemSelectionItemDividerTop = (View) bindings[2];
        this.viewListItemSelectionItemDividerTop.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass writes all five values,
        // including ones never set; an unset flag is false and hides its view as GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning instead of OR-ing is enough, because 0x20 is part of every mask
            // executeBindings tests, so every view is refreshed.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from any setter or invalidateAll call until the next executeBindings pass
            // clears the bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    // variable ids as generated for the data binding variables
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for an unknown id so the caller can tell the value was not taken. A null
        // passed for one of the four Boolean ids throws NullPointerException when it is unboxed,
        // and a value of the wrong type throws ClassCastException.
        boolean variableSet = true;
        if (84 == variableId) {
            setIsListBottomDividerVisible((Boolean) variable);
        } else if (83 == variableId) {
            setIsItemTopDividerVisible((Boolean) variable);
        } else if (89 == variableId) {
            setIsListTopDividerVisible((Boolean) variable);
        } else if (220 == variableId) {
            setTitle((String) variable);
        } else if (186 == variableId) {
            setSelected((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter keeps the same order: store the value, set its dirty bit under the lock, notify
     * listeners with its id, then request a rebind. The view itself changes only when
     * executeBindings runs. This setter uses bit 0x1 and id 84.
     */
    public void setIsListBottomDividerVisible(boolean IsListBottomDividerVisible) {
        this.mIsListBottomDividerVisible = IsListBottomDividerVisible;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(84);
        super.requestRebind();
    }

    public boolean getIsListBottomDividerVisible() {
        return mIsListBottomDividerVisible;
    }

    /**
     * Bit 0x2 and id 84's neighbour 83; drives the visibility of
     * viewListItemSelectionItemDividerTop.
     */
    public void setIsItemTopDividerVisible(boolean IsItemTopDividerVisible) {
        this.mIsItemTopDividerVisible = IsItemTopDividerVisible;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(83);
        super.requestRebind();
    }

    public boolean getIsItemTopDividerVisible() {
        return mIsItemTopDividerVisible;
    }

    /**
     * Bit 0x4 and id 89; drives the visibility of viewListItemSelectionDividerTop.
     */
    public void setIsListTopDividerVisible(boolean IsListTopDividerVisible) {
        this.mIsListTopDividerVisible = IsListTopDividerVisible;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(89);
        super.requestRebind();
    }

    public boolean getIsListTopDividerVisible() {
        return mIsListTopDividerVisible;
    }

    /**
     * Bit 0x8 and id 220; a null title is stored and passed on to the title TextView unchanged.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(220);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Bit 0x10 and id 186; drives only the visibility of the selection ImageView.
     */
    public void setSelected(boolean Selected) {
        this.mSelected = Selected;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(186);
        super.requestRebind();
    }

    public boolean getSelected() {
        return mSelected;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Copies and resets the dirty bits inside the lock, so a setter that runs during this pass
        // sets fresh bits for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean isListBottomDividerVisible = this.mIsListBottomDividerVisible;
        boolean isItemTopDividerVisible = this.mIsItemTopDividerVisible;
        int selectedViewVISIBLEViewGONE = 0;
        boolean isListTopDividerVisible = this.mIsListTopDividerVisible;
        int isListTopDividerVisibleViewVISIBLEViewGONE = 0;
        int isListBottomDividerVisibleViewVISIBLEViewGONE = 0;
        java.lang.String title = this.mTitle;
        boolean selected = this.mSelected;
        int isItemTopDividerVisibleViewVISIBLEViewGONE = 0;
        // Each mask pairs one value's bit with 0x20. Example: after only setSelected(true),
        // dirtyFlags is 0x10; 0x10 & 0x30 is nonzero, so the icon becomes VISIBLE, while 0x10 &
        // 0x21, 0x22, 0x24 and 0x28 are all zero, so the dividers and the title are left as they
        // are.
        if ((dirtyFlags & 0x21L) != 0) {
            if ((dirtyFlags & 0x21L) != 0) {
                if (isListBottomDividerVisible) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            isListBottomDividerVisibleViewVISIBLEViewGONE = isListBottomDividerVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x22L) != 0) {
            if ((dirtyFlags & 0x22L) != 0) {
                if (isItemTopDividerVisible) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            isItemTopDividerVisibleViewVISIBLEViewGONE = isItemTopDividerVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x24L) != 0) {
            if ((dirtyFlags & 0x24L) != 0) {
                if (isListTopDividerVisible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            isListTopDividerVisibleViewVISIBLEViewGONE = isListTopDividerVisible ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        if ((dirtyFlags & 0x30L) != 0) {
            if ((dirtyFlags & 0x30L) != 0) {
                if (selected) {
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            selectedViewVISIBLEViewGONE = selected ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Each view is written under the same mask as the value computed for it, so a view whose
        // value did not change keeps its current state.
        if ((dirtyFlags & 0x30L) != 0) {
            this.linearLayoutListItemSelectionItemSelection.setVisibility(selectedViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x28L) != 0) {
            TextViewBindingAdapter.setText(this.textViewListItemSelectionItemTitle, title);
        }
        if ((dirtyFlags & 0x21L) != 0) {
            this.viewListItemSelectionDividerBottom.setVisibility(isListBottomDividerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x24L) != 0) {
            this.viewListItemSelectionDividerTop.setVisibility(isListTopDividerVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x22L) != 0) {
            this.viewListItemSelectionItemDividerTop.setVisibility(isItemTopDividerVisibleViewVISIBLEViewGONE);
        }
    }

    /**
     * Uses the default DataBindingComponent held by DataBindingUtil.
     */
    @NonNull
    public static ListItemAllSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * DataBindingUtil inflates the layout under root, attaches it only when attachToRoot is true,
     * and returns the binding for it.
     */
    @NonNull
    public static ListItemAllSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemAllSelectionBinding>inflate(inflater, R.layout.list_item_all_selection, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemAllSelectionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemAllSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the layout has no parent to take layout params from, and
        // then checks the root tag through bind.
        return bind(inflater.inflate(R.layout.list_item_all_selection, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemAllSelectionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemAllSelectionBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other view, including one with no tag,
        // fails here with a RuntimeException that includes the tag it found.
        if (!"layout/list_item_all_selection_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemAllSelectionBinding(bindingComponent, view);
    }
}
