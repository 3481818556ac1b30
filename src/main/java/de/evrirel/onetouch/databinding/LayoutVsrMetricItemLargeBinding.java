/*
 * Binds a larger metric item to three variables: value, icon and label. The item is a LinearLayout
 * holding an ImageView, a label TextView and a value TextView. It uses the same dirty-bit scheme
 * as the other bindings: each setter sets one bit and requests a rebind, and executeBindings
 * updates only the views tied to set bits. The value TextView is a public field, so callers can
 * reach it directly. The other views change only through the variables.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class LayoutVsrMetricItemLargeBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * Shows value. Text written to it directly is replaced whenever a pass runs with bit 0x1 or
     * 0x8 set.
     */
    @NonNull
    public final TextView textViewVehicleStatusReportFuelLevelValue;
    @NonNull
    private final ImageView iconView;
    @NonNull
    private final TextView labelView;
    // variables
    @Nullable
    private String mValue;
    @Nullable
    private Drawable mIcon;
    @Nullable
    private String mLabel;
    // 0x1 value, 0x2 icon, 0x4 label, 0x8 rebind all
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns four views: index 0 root, 1 icon, 2 label, 3 value. This field order
     * differs from the declaration order, so the indexes must match the layout, not the fields.
     */
    public LayoutVsrMetricItemLargeBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.labelView = (TextView) bindings[2];
        this.labelView.setTag(null);
        this.textViewVehicleStatusReportFuelLevelValue = (TextView) bindings[3];
        this.textViewVehicleStatusReportFuelLevelValue.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Setting the flags to 0x8 makes every mask in executeBindings match, so the first and any
        // forced pass set all three views.
        synchronized (this) {
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.value == variableId) {
            setValue((String) variable);
        } else if (BR.icon == variableId) {
            setIcon((Drawable) variable);
        } else if (BR.label == variableId) {
            setLabel((String) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1: only the value text is rewritten.
     */
    public void setValue(@Nullable String Value) {
        this.mValue = Value;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.value);
        super.requestRebind();
    }

    @Nullable
    public String getValue() {
        return mValue;
    }

    /**
     * Bit 0x2 here belongs to the icon, unlike the metric row binding, where 0x2 is the title.
     */
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    /**
     * Bit 0x4: only the label text is rewritten.
     */
    public void setLabel(@Nullable String Label) {
        this.mLabel = Label;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.label);
        super.requestRebind();
    }

    @Nullable
    public String getLabel() {
        return mLabel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Reading and clearing the flags in one locked step keeps a bit set by a concurrent setter
        // for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mValue = this.mValue;
        Drawable mIcon = this.mIcon;
        String mLabel = this.mLabel;
        // Masks are 0xa for icon, 0xc for label and 0x9 for value, each including rebind-all.
        // Example: setLabel(null) alone leaves 0x4. Only 0x4 & 0xc is nonzero, so the label is
        // cleared while the image and value stay.
        if ((dirtyFlags & 0xaL) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.iconView, mIcon);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setText(this.labelView, mLabel);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.textViewVehicleStatusReportFuelLevelValue, mValue);
        }
    }

    /**
     * Uses the default DataBindingComponent, and DataBindingUtil inflates the item and creates the
     * binding, attaching to root only if asked.
     */
    public static LayoutVsrMetricItemLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutVsrMetricItemLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutVsrMetricItemLargeBinding>inflate(inflater, R.layout.layout_vsr_metric_item_large, root, attachToRoot, bindingComponent);
    }

    public static LayoutVsrMetricItemLargeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and binds the resulting view directly.
     */
    public static LayoutVsrMetricItemLargeBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_vsr_metric_item_large, null, false), bindingComponent);
    }

    public static LayoutVsrMetricItemLargeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The view must carry this layout's marker tag, otherwise a RuntimeException reports the tag
     * it had.
     */
    public static LayoutVsrMetricItemLargeBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_vsr_metric_item_large_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutVsrMetricItemLargeBinding(bindingComponent, view);
    }
}
