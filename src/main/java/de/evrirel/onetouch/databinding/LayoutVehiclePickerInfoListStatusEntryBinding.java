/*
 * Binds the single TextView of the vehicle picker status entry layout to an ObservableString.
 * setText registers a listener on the observable in slot 0 and sets dirty bit 1. Later content
 * changes come back through onFieldChange and set the same bit, while invalidateAll sets bit 2.
 * executeBindings clears the flags, and when either bit is set it converts the observable with
 * ObservableString.convertObservableStringToString and writes the result into the TextView.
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
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class LayoutVehiclePickerInfoListStatusEntryBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the text variable or its content changed, and bit 2 means full invalidation;
     * executeBindings tests both with mask 3. Every write happens under synchronized(this).
     */
    private long mDirtyFlags;
    @Nullable
    private ObservableString mText;
    @NonNull
    public final TextView textViewVehiclePickerInfoItem;

    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public LayoutVehiclePickerInfoListStatusEntryBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // One observable slot, id 0, for the text.
        super(bindingComponent, root, 1);
        // All bits are set until invalidateAll below narrows them to 2, which mask 3 still
        // matches, so the first pass writes the text.
        this.mDirtyFlags = -1;
        // With no includes and no ids, slot 0 is the root view, which is the TextView itself.
        this.textViewVehiclePickerInfoItem = (TextView) mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds)[0];
        this.textViewVehiclePickerInfoItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    /**
     * There are no included bindings, so only this binding's own bits count.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Accepts only BR.text; any other id returns false and changes nothing.
        if (BR.text == variableId) {
            setText((ObservableString) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setText(@Nullable ObservableString Text) {
        // Moves the listener in slot 0 to the new observable before storing it; passing null only
        // drops the old listener.
        updateRegistration(0, Text);
        this.mText = Text;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.text);
        super.requestRebind();
    }

    @Nullable
    public ObservableString getText() {
        return this.mText;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeText((ObservableString) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeText(ObservableString Text, int fieldId) {
        // Only BR._all counts; other field ids return false and cause no rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    protected void executeBindings() {
        long newTextGetOSStringDirtyFlags;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so a change arriving during this pass
            // triggers another pass.
            newTextGetOSStringDirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ObservableString newText = this.mText;
        String newTextGetOSString = null;
        // Mask 3 matches bit 1 or bit 2. For example, after setText the flags are 1, and 1 & 3 =
        // 1, so the text is converted and written; with flags 0 the view is left as is.
        if ((newTextGetOSStringDirtyFlags & 3) != 0) {
            newTextGetOSString = ObservableString.convertObservableStringToString(newText);
        }
        if ((newTextGetOSStringDirtyFlags & 3) != 0) {
            TextViewBindingAdapter.setText(this.textViewVehiclePickerInfoItem, newTextGetOSString);
        }
    }

    @NonNull
    public static LayoutVehiclePickerInfoListStatusEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutVehiclePickerInfoListStatusEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Lets DataBindingUtil inflate the layout, optionally attached to root, and create this
        // binding.
        return (LayoutVehiclePickerInfoListStatusEntryBinding) DataBindingUtil.inflate(inflater, R.layout.layout_vehicle_picker_info_list_status_entry, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutVehiclePickerInfoListStatusEntryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutVehiclePickerInfoListStatusEntryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then goes through the tag check in bind.
        return bind(inflater.inflate(R.layout.layout_vehicle_picker_info_list_status_entry, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutVehiclePickerInfoListStatusEntryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutVehiclePickerInfoListStatusEntryBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view inflated from this layout carries this tag; any other view raises a
        // RuntimeException.
        if ("layout/layout_vehicle_picker_info_list_status_entry_0".equals(view.getTag())) {
            return new LayoutVehiclePickerInfoListStatusEntryBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
