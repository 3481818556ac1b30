/*
 * Binds one nullable String to the message TextView of a bullet-point item layout. setMessage and
 * invalidateAll set dirty bits and request a rebind. executeBindings takes and clears the bits and
 * writes the text when either bit is set. The layout has no observable fields, so onFieldChange
 * never triggers work. Static inflate and bind helpers either inflate the layout or wrap an
 * existing view after checking its tag.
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

public class LayoutEligibilityInfoItemBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The bullet view is found by its id rather than by a binding tag and is stored at slot 2.
        // No data is ever written to it.
        sViewsWithIds.put(R.id.textView_eligibility_info_item_bullet, 2);
    }
    @NonNull
    public final android.widget.LinearLayout linearLayoutEligibilityInfoItemContainer;
    @NonNull
    public final android.widget.TextView textViewEligibilityInfoItemBullet;
    @NonNull
    public final android.widget.TextView textViewEligibilityInfoItemMessage;
    @Nullable
    private String mMessage;

    /**
     * The constructor declares 0 observable slots, so no field change ever needs a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    /**
     * Bit 0x1 means the message changed and 0x2 means full invalidation. The field starts at -1
     * until the constructor's invalidateAll sets it to 0x2.
     */
    private long mDirtyFlags = -1;

    public LayoutEligibilityInfoItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.linearLayoutEligibilityInfoItemContainer = (android.widget.LinearLayout) bindings[0];
        this.linearLayoutEligibilityInfoItemContainer.setTag(null);
        // Its tag is left as is, because it was located by id and not by a binding tag.
        this.textViewEligibilityInfoItemBullet = (android.widget.TextView) bindings[2];
        this.textViewEligibilityInfoItemMessage = (android.widget.TextView) bindings[1];
        this.textViewEligibilityInfoItemMessage.setTag(null);
        setRootTag(root);
        // Ensures the first pass writes the message even if setMessage is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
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
        // Any id other than message returns false, and the binding is left unchanged.
        if (BR.message == variableId) {
            setMessage((String) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setMessage(@Nullable String Message) {
        this.mMessage = Message;
        synchronized(this) {
            // Example: setMessage(null) sets 0x1, and 0x1 & 0x3 is non-zero, so the next pass
            // hands null to the text adapter.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.message);
        super.requestRebind();
    }
    @Nullable
    public String getMessage() {
        return mMessage;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so a setMessage arriving mid-pass keeps
        // its bit for the following pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String message = mMessage;
        // 0x3 covers both a new message and a full refresh. The adapter receives the stored
        // message exactly as it is, null included.
        if ((dirtyFlags & 0x3L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewEligibilityInfoItemMessage, message);
        }
    }
    @NonNull
    public static LayoutEligibilityInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutEligibilityInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutEligibilityInfoItemBinding>inflate(inflater, R.layout.layout_eligibility_info_item, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutEligibilityInfoItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutEligibilityInfoItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied, and then the
        // view goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_eligibility_info_item, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutEligibilityInfoItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutEligibilityInfoItemBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag. Any other view, or one with a null tag, throws
        // instead of being bound.
        if (!"layout/layout_eligibility_info_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutEligibilityInfoItemBinding(bindingComponent, view);
    }

}
