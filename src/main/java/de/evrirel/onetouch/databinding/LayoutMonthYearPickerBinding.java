/*
 * Exposes the month and year WheelPicker views of the picker layout so callers can fill and read
 * them. The binding declares no variables or observables, so executeBindings has nothing to write
 * and only clears the pending flag. Every static inflate and bind entry point ends in the
 * constructor, which maps the root into slot 0 and the two pickers into slots 1 and 2 by id.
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
import android.widget.LinearLayout;

import com.aigestudio.wheelpicker.WheelPicker;
import de.evrirel.onetouch.R;

/**
 * Binding for the month and year wheel picker.
 */
public class LayoutMonthYearPickerBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The slot numbers here must match the casts in the constructor: the month picker is 1 and
        // the year picker is 2.
        sViewsWithIds.put(R.id.wheelPicker_monthyear_wheelMonthPicker, 1);
        sViewsWithIds.put(R.id.wheelPicker_monthyear_wheelYearPicker, 2);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final WheelPicker wheelPickerMonthyearWheelMonthPicker;
    @NonNull
    public final WheelPicker wheelPickerMonthyearWheelYearPicker;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutMonthYearPickerBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument 0 means no observable fields are tracked.
        super(bindingComponent, root, 0);
        // Three slots: the root plus the two pickers mapped by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's marker tag, so bind on this same view would throw afterwards.
        this.mboundView0.setTag(null);
        this.wheelPickerMonthyearWheelMonthPicker = (WheelPicker) bindings[1];
        this.wheelPickerMonthyearWheelYearPicker = (WheelPicker) bindings[2];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag and only signals that a pass is pending.
                mDirtyFlags = 0x1L;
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
        // Returns true for any variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No tracked observables, so every call returns false and no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Zeroing the flags under the lock is all a pass does here, and it makes
            // hasPendingBindings return false.
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static LayoutMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil builds the binding registered for this layout id. When attachToRoot is
        // true the picker is added to root.
        return DataBindingUtil.<LayoutMonthYearPickerBinding>inflate(inflater, R.layout.layout_month_year_picker, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMonthYearPickerBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, then validates the root tag through bind.
        return bind(inflater.inflate(R.layout.layout_month_year_picker, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutMonthYearPickerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutMonthYearPickerBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must still carry this layout's marker tag. Any other view, or one already bound
        // by this class, throws RuntimeException.
        if (!"layout/layout_month_year_picker_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutMonthYearPickerBinding(bindingComponent, view);
    }
    //end
}
