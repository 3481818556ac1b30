/*
 * Binds one status TextView to four variables: two candidate texts, a visibility switch and an ok
 * flag. Each setter stores its value, sets one bit in mDirtyFlags under the object lock and
 * requests a rebind. executeBindings later takes and clears those bits and updates only the view
 * properties whose inputs changed. The ok flag picks which text is shown, the text colour and
 * whether an end drawable appears, and the visibility switch shows the view or removes it from
 * layout. Every inflate overload and bind ends in the constructor, which marks all properties
 * dirty for the first pass.
 */
package de.evrirel.onetouch.databinding;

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

public class LayoutVsrBodyStatusItemBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final TextView statusTextView;
    // variables
    @Nullable
    private String mPositiveText;
    @Nullable
    private String mNegativeText;
    @Nullable
    private boolean mVisible;
    @Nullable
    private boolean mStatusOk;
    // 0x1 negativeText, 0x2 positiveText, 0x4 visible, 0x8 statusOk, 0x10 rebind all
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks root for one view, and bindings[0] is the TextView itself. Its layout tag
     * is cleared after mapping, and root is tagged with this binding. invalidateAll then makes the
     * first executeBindings set text, colour, drawable and visibility together.
     */
    public LayoutVsrBodyStatusItemBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.statusTextView = (TextView) bindings[0];
        this.statusTextView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are replaced, not ORed, by the rebind-all bit 0x10. Each mask in
        // executeBindings (0x14, 0x1b, 0x18) contains 0x10, so the next pass rewrites every view
        // property.
        synchronized (this) {
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Returns true from any setter call or invalidateAll until the next executeBindings clears
        // the flags.
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Dispatches by BR id, and an unknown id returns false without changing anything. A value
        // of the wrong type throws ClassCastException. A null for visible or statusOk throws
        // NullPointerException when the Boolean is unboxed.
        boolean variableSet = true;
        if (BR.negativeText == variableId) {
            setNegativeText((String) variable);
        } else if (BR.positiveText == variableId) {
            setPositiveText((String) variable);
        } else if (BR.visible == variableId) {
            setVisible((Boolean) variable);
        } else if (BR.statusOk == variableId) {
            setStatusOk((Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Each setter does the same four steps: store the field, OR its bit (0x1 here) under the lock,
     * notify property listeners, request a rebind. Several calls before a pass leave only the last
     * value, because the bit is simply set again.
     */
    public void setNegativeText(@Nullable String NegativeText) {
        this.mNegativeText = NegativeText;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.negativeText);
        super.requestRebind();
    }

    @Nullable
    public String getNegativeText() {
        return mNegativeText;
    }

    public void setPositiveText(@Nullable String PositiveText) {
        this.mPositiveText = PositiveText;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.positiveText);
        super.requestRebind();
    }

    @Nullable
    public String getPositiveText() {
        return mPositiveText;
    }

    /**
     * Sets bit 0x4, which only the visibility step reads.
     */
    public void setVisible(boolean Visible) {
        this.mVisible = Visible;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.visible);
        super.requestRebind();
    }

    public boolean getVisible() {
        return mVisible;
    }

    /**
     * Sets bit 0x8, which drives the text choice, the colour and the end drawable.
     */
    public void setStatusOk(boolean StatusOk) {
        this.mStatusOk = StatusOk;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.statusOk);
        super.requestRebind();
    }

    public boolean getStatusOk() {
        return mStatusOk;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are read and cleared in one locked step. A setter running during this pass
        // therefore sets a bit for the next pass instead of being wiped out here.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int androidxDatabindingViewDataBindingSafeUnboxBooleanMVisible = 0;
        android.graphics.drawable.Drawable androidxDatabindingViewDataBindingSafeUnboxBooleanMStatusOkAndroidDrawableDrawableNull = null;
        int androidxDatabindingViewDataBindingSafeUnboxBooleanMStatusOkAndroidColorColorRedAndroidColorColorGrayerJavaLangObjectNull = 0;
        // The rest of the pass works on local copies of the four variables.
        String mNegativeText = this.mNegativeText;
        String mPositiveText = this.mPositiveText;
        boolean mVisible = this.mVisible;
        boolean mStatusOk = this.mStatusOk;
        java.lang.String javaLangStringMNegativeTextMNegativeTextJavaLangStringMPositiveTextMPositiveText = null;
        // 0x14 is the visible bit plus rebind-all. Visible true maps to 0 (View.VISIBLE) and false
        // to 8 (View.GONE).
        if ((dirtyFlags & 0x14L) != 0) {

            if ((dirtyFlags & 0x14L) != 0) {
                if (mVisible) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            androidxDatabindingViewDataBindingSafeUnboxBooleanMVisible = ((mVisible) ? (0x0) : (0x8));
        }
        // 0x1b joins both text bits, statusOk and rebind-all, because any of them can change which
        // text is shown.
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x18L) != 0) {
                if (mStatusOk) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
                }
            }
            if ((dirtyFlags & 0x1bL) != 0) {
                if (mStatusOk) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            // Colour and end drawable depend only on statusOk, so they use the narrower mask 0x18.
            // Ok gives grayDarker with the check drawable, and not ok gives red with a null
            // drawable, which removes it.
            if ((dirtyFlags & 0x18L) != 0) {
                androidxDatabindingViewDataBindingSafeUnboxBooleanMStatusOkAndroidColorColorRedAndroidColorColorGrayerJavaLangObjectNull =
                        ((mStatusOk) ? (getColorFromResource(statusTextView, R.color.grayDarker)) :
                                (getColorFromResource(statusTextView, R.color.red)));
                androidxDatabindingViewDataBindingSafeUnboxBooleanMStatusOkAndroidDrawableDrawableNull =
                        ((mStatusOk) ? (getDrawableFromResource(statusTextView, R.drawable.icon_all_select_black_24dp)) :
                                (null));
            }
            // Example: with statusOk true, a lone setNegativeText leaves flags 0x1. 0x1 & 0x1b is
            // nonzero, so the text is set again, still to the positive text. 0x1 & 0x18 and 0x1 &
            // 0x14 are zero, so colour, drawable and visibility stay as they were.
            if ((dirtyFlags & 0x1bL) != 0) {
                javaLangStringMNegativeTextMNegativeTextJavaLangStringMPositiveTextMPositiveText =
                        ((mStatusOk) ? (mPositiveText) : (mNegativeText));
            }
        }
        // The apply steps reuse the masks from the compute steps. A local still holding its
        // default (0, null) is therefore never written to the view.
        if ((dirtyFlags & 0x18L) != 0) {

            TextViewBindingAdapter.setDrawableEnd(this.statusTextView, androidxDatabindingViewDataBindingSafeUnboxBooleanMStatusOkAndroidDrawableDrawableNull);
            this.statusTextView.setTextColor(androidxDatabindingViewDataBindingSafeUnboxBooleanMStatusOkAndroidColorColorRedAndroidColorColorGrayerJavaLangObjectNull);
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            TextViewBindingAdapter.setText(this.statusTextView, javaLangStringMNegativeTextMNegativeTextJavaLangStringMPositiveTextMPositiveText);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            this.statusTextView.setVisibility(androidxDatabindingViewDataBindingSafeUnboxBooleanMVisible);
        }
    }

    /**
     * Uses the default DataBindingComponent, and DataBindingUtil inflates the layout and builds
     * this binding, attaching to root only if asked.
     */
    public static LayoutVsrBodyStatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    public static LayoutVsrBodyStatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutVsrBodyStatusItemBinding>inflate(inflater, R.layout.layout_vsr_body_status_item, root, attachToRoot, bindingComponent);
    }

    public static LayoutVsrBodyStatusItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and passes the new view straight to bind.
     */
    public static LayoutVsrBodyStatusItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.layout_vsr_body_status_item, null, false), bindingComponent);
    }

    public static LayoutVsrBodyStatusItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Accepts only a view whose tag is this layout's marker string. A view from any other layout
     * fails at once with a RuntimeException that shows the tag found.
     */
    public static LayoutVsrBodyStatusItemBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/layout_vsr_body_status_item_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutVsrBodyStatusItemBinding(bindingComponent, view);
    }
}
