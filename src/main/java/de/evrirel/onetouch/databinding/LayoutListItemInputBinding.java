/*
 * Pushes three nullable strings into an input row: the title into the first TextView, the input
 * value into the EditText and the unit into the last TextView. Each setter stores its value, sets
 * its own dirty bit, notifies property observers and requests a rebind. executeBindings then
 * copies only the values whose bit, or the invalidate-all bit 0x8, is set. The binding only writes
 * one way: nothing shown here copies text typed into the EditText back into itemInputValue.
 * Construction and the static inflate and bind entry points follow the same tag check and slot
 * mapping as the other row bindings.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

/**
 * Binding for an input row: title, the edited value and its unit.
 */
public class LayoutListItemInputBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is mapped by id. All four slots in the bindings array come from the layout's
        // tagged views.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    public final EditText editTextListItemInputValue;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView3;
    // variables
    @Nullable
    private String mItemInputUnit;
    @Nullable
    private String mItemTitle;
    @Nullable
    private String mItemInputValue;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutListItemInputBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Slots follow the layout order: the root is 0, the title is 1, the EditText is 2 and the
        // unit is 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.editTextListItemInputValue = (EditText) bindings[2];
        // Clearing each bound view's tag drops the marker mapBindings used to find it. For the
        // root, this also means a second bind on the same view would throw.
        this.editTextListItemInputValue.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the invalidate-all bit. It appears in every mask in executeBindings (0x9,
                // 0xa, 0xc), so all three views are written on the next pass.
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
        // Dispatches by variable id and returns false for any id not declared here. A value that
        // is not a String under one of these ids fails the cast with ClassCastException.
        if (BR.itemInputUnit == variableId) {
            setItemInputUnit((String) variable);
        }
        else if (BR.itemTitle == variableId) {
            setItemTitle((String) variable);
        }
        else if (BR.itemInputValue == variableId) {
            setItemInputValue((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemInputUnit(@Nullable String ItemInputUnit) {
        this.mItemInputUnit = ItemInputUnit;
        synchronized(this) {
            // Bit 0x1 belongs to the unit and is tested through mask 0x9 (the unit bit plus the
            // invalidate bit).
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemInputUnit);
        // Several setter calls before the scheduled pass only OR their bits together, so one
        // executeBindings updates all of them.
        super.requestRebind();
    }
    @Nullable
    public String getItemInputUnit() {
        return mItemInputUnit;
    }

    public void setItemTitle(@Nullable String ItemTitle) {
        this.mItemTitle = ItemTitle;
        synchronized(this) {
            // Bit 0x2 belongs to the title and is tested through mask 0xa.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemTitle);
        super.requestRebind();
    }
    @Nullable
    public String getItemTitle() {
        return mItemTitle;
    }

    public void setItemInputValue(@Nullable String ItemInputValue) {
        this.mItemInputValue = ItemInputValue;
        synchronized(this) {
            // Bit 0x4 belongs to the value and is tested through mask 0xc.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.itemInputValue);
        super.requestRebind();
    }
    @Nullable
    public String getItemInputValue() {
        return mItemInputValue;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and zeroing the flags under the lock means a setter that runs after this
            // point sets its bit again, and its change is applied on the next pass instead of
            // being lost.
            mDirtyFlags = 0;
        }
        // The fields are read after the lock is released, so each pass writes the values current
        // at that moment.
        String itemInputUnit = mItemInputUnit;
        String itemTitle = mItemTitle;
        String itemInputValue = mItemInputValue;

        if ((dirtyFlags & 0x9L) != 0) {
        }
        if ((dirtyFlags & 0xaL) != 0) {
        }
        if ((dirtyFlags & 0xcL) != 0) {
        }
        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.editTextListItemInputValue, itemInputValue);
        }
        // Example: after only setItemTitle, dirtyFlags is 0x2. Then 0x2 & 0xa is nonzero, so the
        // title is written, while 0x2 & 0xc and 0x2 & 0x9 are 0, so the EditText and the unit keep
        // their text.
        if ((dirtyFlags & 0xaL) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView1, itemTitle);
        }
        // The unit view is refreshed only when the unit changed or everything was invalidated.
        if ((dirtyFlags & 0x9L) != 0) {
            // api target 1

            TextViewBindingAdapter.setText(this.mboundView3, itemInputUnit);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static LayoutListItemInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding registered for this layout id. When attachToRoot is
        // true the row is added to root.
        return DataBindingUtil.<LayoutListItemInputBinding>inflate(inflater, R.layout.layout_list_item_input, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutListItemInputBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemInputBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.layout_list_item_input, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutListItemInputBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutListItemInputBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry this layout's marker tag. Any other view, or one already bound
        // by this class, throws RuntimeException.
        if (!"layout/layout_list_item_input_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutListItemInputBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): itemInputUnit
        flag 1 (0x2L): itemTitle
        flag 2 (0x3L): itemInputValue
        flag 3 (0x4L): null
    flag mapping end*/
    //end
}
