/*
 * Binds a map-button layout whose root LinearLayout is shown or hidden by an ObservableBoolean.
 * Setting the boolean registers it as observed field 0, so both replacing it and changing its
 * value set dirty bit 1 and lead to a rebind. executeBindings then turns true into VISIBLE, and
 * false or a missing boolean into GONE, on the root. The image button is exposed to callers but
 * never bound. Static inflate and bind helpers create instances after checking the root tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class LayoutMapButtonBinding extends ViewDataBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final ImageButton imageButtonLayoutMapButton;
    @NonNull
    private final LinearLayout mboundView0;
    @Nullable
    private ObservableBoolean mVisibility;
    /**
     * Bit 1 means the visibility object was replaced or changed, and bit 2 means a full rebind.
     * The start value -1 is narrowed to 2 by the constructor's invalidateAll.
     */
    private long mDirtyFlags = -1;

    public LayoutMapButtonBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The final argument 1 reserves one observed-field slot, which setVisibility uses as local
        // id 0.
        super(bindingComponent, root, 1);
        // Slot 0, the root, is found by its tag, and that tag is then cleared. Slot 1, the image
        // button, is found through its id in sViewsWithIds, so its tag is left as it is.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.imageButtonLayoutMapButton = (ImageButton)bindings[1];
        this.mboundView0 = (LinearLayout)bindings[0];
        this.mboundView0.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            // This overwrites the flags, and bit 2 alone satisfies the mask-3 checks in
            // executeBindings.
            this.mDirtyFlags = 2L;
        }

        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            return this.mDirtyFlags != 0L;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(BR.visibility == variableId) {
            this.setVisibility((ObservableBoolean)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setVisibility(@Nullable ObservableBoolean Visibility) {
        // Registers the new boolean at slot 0 and drops the listener on any previous one, so only
        // the current boolean can trigger a rebind. Passing null just leaves nothing registered.
        this.updateRegistration(0, Visibility);
        this.mVisibility = Visibility;
        synchronized(this) {
            this.mDirtyFlags |= 1L;
        }

        this.notifyPropertyChanged(BR.visibility);
        super.requestRebind();
    }

    @Nullable
    public ObservableBoolean getVisibility() {
        return this.mVisibility;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean onChangeVisibility;
        switch(localFieldId) {
        case 0:
            // Local id 0 is the only observed slot, so any other id reports no change.
            onChangeVisibility = this.onChangeVisibility((ObservableBoolean)object, fieldId);
            break;
        default:
            onChangeVisibility = false;
        }

        return onChangeVisibility;
    }

    private boolean onChangeVisibility(ObservableBoolean Visibility, int fieldId) {
        // Only a whole-object change marks bit 1; this is the id ObservableBoolean reports when
        // its value is set. Other field ids are ignored and return false.
        if(fieldId == BR._all) {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
            }

            return true;
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0L;
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            // The flags are copied and cleared under the lock, so a change that arrives during
            // this pass sets a bit that the next pass will see.
            this.mDirtyFlags = 0L;
        }

        // The default of false means a null visibility hides the root.
        boolean visibilityGet = false;
        ObservableBoolean visibility = this.mVisibility;
        int visibilityViewVISIBLEViewGONE = 0;
        if((dirtyFlags & 3L) != 0L) {
            if(visibility != null) {
                visibilityGet = visibility.get();
            }

            if((dirtyFlags & 3L) != 0L) {
                if(visibilityGet) {
                    dirtyFlags |= 8L;
                } else {
                    dirtyFlags |= 4L;
                }
            }

            // For example, visibility.get() returning true gives View.VISIBLE, while false, or no
            // boolean at all, gives View.GONE.
            visibilityViewVISIBLEViewGONE = visibilityGet?View.VISIBLE:View.GONE;
        }

        if((dirtyFlags & 3L) != 0L) {
            // Visibility is applied to the whole root LinearLayout, so the image button inside it
            // is hidden along with it.
            this.mboundView0.setVisibility(visibilityViewVISIBLEViewGONE);
        }

    }

    @NonNull
    public static LayoutMapButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMapButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutMapButtonBinding)DataBindingUtil.inflate(inflater, R.layout.layout_map_button, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutMapButtonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMapButtonBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, then passes the view through bind, which checks its tag.
        return bind(inflater.inflate(R.layout.layout_map_button, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutMapButtonBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutMapButtonBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag, so an untagged view or a view from any other
        // layout throws.
        if(!"layout/layout_map_button_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new LayoutMapButtonBinding(bindingComponent, view);
        }
    }

    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the button's id to slot 1, the index the constructor casts to ImageButton.
        sViewsWithIds.put(R.id.imageButton_layout_map_button, 1);
    }
}
