/*
 * Holds references to the four views of one maneuver row, so callers can fill the icon and the
 * three texts themselves. The binding declares no variables, so executeBindings writes nothing to
 * these views. The constructor maps the inflated tree into a five-slot array: the root is slot 0
 * and the views listed in sViewsWithIds are slots 1 to 4. Every static inflate and bind method
 * ends in this constructor, either through bind or through DataBindingUtil with this layout's id.
 * mDirtyFlags only records whether a rebind is pending: invalidateAll sets it and executeBindings
 * clears it.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.R;

/**
 * Binding for one maneuver row of the active route list: icon, direction, street and distance.
 */
public class LayoutFragmentManeuverListManeuverBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. These slot numbers must match the
        // casts in the constructor; for example, the distance TextView is slot 4 here and
        // bindings[4] there.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_layout_fragment_maneuver_list_maneuver_icon, 1);
        sViewsWithIds.put(R.id.textView_layout_fragment_maneuver_list_maneuver_direction, 2);
        sViewsWithIds.put(R.id.textView_layout_fragment_maneuver_list_maneuver_street, 3);
        sViewsWithIds.put(R.id.textView_layout_fragment_maneuver_list_maneuver_distance, 4);
    }
    // views
    @NonNull
    public final ImageView imageViewLayoutFragmentManeuverListManeuverIcon;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView textViewLayoutFragmentManeuverListManeuverDirection;
    @NonNull
    public final TextView textViewLayoutFragmentManeuverListManeuverDistance;
    @NonNull
    public final TextView textViewLayoutFragmentManeuverListManeuverStreet;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public LayoutFragmentManeuverListManeuverBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The last argument 0 means no observable fields are tracked, so onFieldChange never
        // receives a local field id.
        super(bindingComponent, root, 0);
        // The count 5 is the root plus the four views with ids. Any view added to sViewsWithIds
        // needs a slot within this count.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageViewLayoutFragmentManeuverListManeuverIcon = (ImageView) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout marker tag on the root (bindings[0] is the root view). Calling bind on
        // this same view again would therefore fail the tag check and throw.
        this.mboundView0.setTag(null);
        this.textViewLayoutFragmentManeuverListManeuverDirection = (TextView) bindings[2];
        this.textViewLayoutFragmentManeuverListManeuverDistance = (TextView) bindings[4];
        this.textViewLayoutFragmentManeuverListManeuverStreet = (TextView) bindings[3];
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag. executeBindings has no views to update, so it only clears
                // this flag.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings rather than running it now, so repeated invalidations collapse
        // into one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The field starts with all bits set, so this returns true from construction until the
            // first executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every variable id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no tracked observables there are no cases, so every call returns false and no
        // rebind is requested.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing the flags under the lock is what makes hasPendingBindings turn
            // false after a pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static LayoutFragmentManeuverListManeuverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFragmentManeuverListManeuverBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // When attachToRoot is true the row is added to root. Otherwise root only supplies layout
        // parameters.
        return DataBindingUtil.<LayoutFragmentManeuverListManeuverBinding>inflate(inflater, R.layout.layout_fragment_maneuver_list_maneuver, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutFragmentManeuverListManeuverBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFragmentManeuverListManeuverBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so no parent layout parameters are applied, then validates and
        // wraps the view through bind.
        return bind(inflater.inflate(R.layout.layout_fragment_maneuver_list_maneuver, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutFragmentManeuverListManeuverBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutFragmentManeuverListManeuverBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this layout's marker tag. A view from another layout, or one whose
        // tag the constructor has already cleared, throws RuntimeException.
        if (!"layout/layout_fragment_maneuver_list_maneuver_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutFragmentManeuverListManeuverBinding(bindingComponent, view);
    }
    //end
}
