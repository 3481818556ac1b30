/*
 * Binds a metric row, a LinearLayout holding a title TextView and a value TextView, to three
 * variables: title, value and an icon. Setters store their value, set one dirty bit under the
 * object lock and request a rebind. executeBindings takes and clears the bits and updates only the
 * views tied to changed bits. The icon is shown as the start drawable of the value view, not in a
 * view of its own.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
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

public class LayoutVsrMetricItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final TextView valueView;
    // variables
    @Nullable
    private String mValue;
    @Nullable
    private String mTitle;
    @Nullable
    private Drawable mIcon;
    // 0x1 value, 0x2 title, 0x4 icon, 0x8 rebind all
    private long mDirtyFlags = -1L;

    /**
     * mapBindings returns the three views in the order root layout, title, value. Each has its
     * layout tag cleared, root is tagged with this binding, and invalidateAll makes the first pass
     * set every view.
     */
    public LayoutVsrMetricItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleView = (TextView) bindings[1];
        this.titleView.setTag(null);
        this.valueView = (TextView) bindings[2];
        this.valueView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags become 0x8 alone. Each mask in executeBindings contains 0x8, so all three
        // updates run on the next pass.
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
        } else if (BR.title == variableId) {
            setTitle((String) variable);
        } else if (BR.icon == variableId) {
            setIcon((Drawable) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x1: only the value text is rewritten on the next pass.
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
     * Bit 0x2: only the title text is rewritten.
     */
    public void setTitle(@Nullable String Title) {
        this.mTitle = Title;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.title);
        super.requestRebind();
    }

    @Nullable
    public String getTitle() {
        return mTitle;
    }

    /**
     * Bit 0x4: only the start drawable of the value view is set, and null removes it.
     */
    public void setIcon(@Nullable Drawable Icon) {
        this.mIcon = Icon;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.icon);
        super.requestRebind();
    }

    @Nullable
    public Drawable getIcon() {
        return mIcon;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared under the lock, so a setter racing with this pass keeps
        // its bit for the next one.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String mValue = this.mValue;
        String mTitle = this.mTitle;
        Drawable mIcon = this.mIcon;
        // Each mask pairs one variable bit with rebind-all: 0xa for title, 0xc for icon, 0x9 for
        // value. Example: setIcon then setValue before a pass leave 0x5. 0x5 & 0xa is zero, so the
        // title keeps its text, while the icon and value steps run.
        if ((dirtyFlags & 0xaL) != 0) {
            TextViewBindingAdapter.setText(this.titleView, mTitle);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            TextViewBindingAdapter.setDrawableStart(this.valueView, mIcon);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            TextViewBindingAdapter.setText(this.valueView, mValue);
        }
    }

    /**
     * Uses the default DataBindingComponent, and DataBindingUtil inflates the row and builds the
     * binding, attaching to root only if asked.
     */
    public static LayoutVsrMetricItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutVsrMetricItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutVsrMetricItemBinding>inflate(inflater, R.layout.layout_vsr_metric_item, root, attachToRoot, bindingComponent);
    }

    public static LayoutVsrMetricItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates without a parent and binds the new view directly.
     */
    public static LayoutVsrMetricItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_vsr_metric_item, null, false), bindingComponent);
    }

    public static LayoutVsrMetricItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Only a view carrying this layout's marker tag is accepted, and anything else throws a
     * RuntimeException showing the tag found.
     */
    public static LayoutVsrMetricItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_vsr_metric_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutVsrMetricItemBinding(bindingComponent, view);
    }
}
