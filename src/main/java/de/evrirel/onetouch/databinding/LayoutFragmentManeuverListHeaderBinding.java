/*
 * Binds a header layout to an ActiveRouteFragment variable, showing its formatted duration and
 * destination subtitle in two TextViews under a root LinearLayout with an ImageView. Four dirty
 * bits drive updates: one per observed ObservableString, one for the fragment variable and one for
 * a full invalidate. Setting the fragment or invalidating refreshes both texts, while a
 * notification from one ObservableString refreshes only its own TextView. executeBindings reads
 * the strings from the fragment, re-subscribes to them as observed fields 0 and 1, and writes
 * their text.
 */
package de.evrirel.onetouch.databinding;

import android.view.View;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class LayoutFragmentManeuverListHeaderBinding extends android.databinding.ViewDataBinding {
    @android.support.annotation.Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @android.support.annotation.Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // The image has no binding expression, so it is found by its id and placed in binding slot
        // 3, after the three views that carry binding tags.
        sViewsWithIds.put(R.id.imageView_layout_fragment_maneuver_list_destination_icon, 3);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageView imageViewLayoutFragmentManeuverListDestinationIcon;
    @android.support.annotation.NonNull
    private final android.widget.LinearLayout mboundView0;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewLayoutFragmentManeuverListDestinationDuration;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewLayoutFragmentManeuverListDestinationSubTitle;
    // variables
    @android.support.annotation.Nullable
    private de.evrirel.onetouch.navigation.route.active.ActiveRouteFragment mActiveRouteFragment;

    /**
     * All bits are set at the start, so everything is dirty until the constructor's invalidateAll
     * sets just 0x8.
     */
    private long mDirtyFlags = -1L;
    public LayoutFragmentManeuverListHeaderBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        // Two observable local fields: field 0 is the formatted duration string and field 1 the
        // destination subtitle, matching the onFieldChange switch.
        super(bindingComponent, root, 2);
        // Four slots: 0 is the root, 1 and 2 are the TextViews, and 3 is the image from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.imageViewLayoutFragmentManeuverListDestinationIcon = (android.widget.ImageView) bindings[3];
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewLayoutFragmentManeuverListDestinationDuration = (android.widget.TextView) bindings[1];
        this.textViewLayoutFragmentManeuverListDestinationDuration.setTag(null);
        this.textViewLayoutFragmentManeuverListDestinationSubTitle = (android.widget.TextView) bindings[2];
        this.textViewLayoutFragmentManeuverListDestinationSubTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only the full-refresh bit 0x8 is set. It is part of both masks 0xd and 0xe in
                // executeBindings, so both texts are re-read and rewritten.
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
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        // Any other id returns false, so the caller knows this binding does not hold that
        // variable.
        if (BR.activeRouteFragment == variableId) {
            setActiveRouteFragment((de.evrirel.onetouch.navigation.route.active.ActiveRouteFragment) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setActiveRouteFragment(@android.support.annotation.Nullable de.evrirel.onetouch.navigation.route.active.ActiveRouteFragment ActiveRouteFragment) {
        this.mActiveRouteFragment = ActiveRouteFragment;
        synchronized(this) {
            // Bit 0x4 is in both masks 0xd and 0xe, so a new fragment refreshes both the duration
            // and the subtitle, including re-registering both observers.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.activeRouteFragment);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public de.evrirel.onetouch.navigation.route.active.ActiveRouteFragment getActiveRouteFragment() {
        return mActiveRouteFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local field id given to updateRegistration in executeBindings; unknown
        // ids return false and mark nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeActiveRouteFragmentFormattedDuration((ObservableString) object, fieldId);
            case 1 :
                return onChangeActiveRouteFragmentDestinationSubtitle((ObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActiveRouteFragmentFormattedDuration(ObservableString ActiveRouteFragmentFormattedDuration, int fieldId) {
        // Only a whole-object change notification marks the bit; any other field id is ignored,
        // and false means no rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActiveRouteFragmentDestinationSubtitle(ObservableString ActiveRouteFragmentDestinationSubtitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ObservableString activeRouteFragmentFormattedDuration = null;
        ObservableString activeRouteFragmentDestinationSubtitle = null;
        de.evrirel.onetouch.navigation.route.active.ActiveRouteFragment activeRouteFragment = mActiveRouteFragment;

        // 0xf covers all four bits; with none set, no getter is read and no view is touched.
        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd is bits 0x1, 0x4 and 0x8. For example, after only the duration string
            // notifies, flags are 0x1, so 0x1 & 0xd is 1 and the duration is re-read. Meanwhile
            // 0x1 & 0xe is 0, so the subtitle is left alone.
            if (((dirtyFlags & 0xdL) != 0)) {
                    if (activeRouteFragment != null) {
                        // read activeRouteFragment.formattedDuration
                        activeRouteFragmentFormattedDuration = activeRouteFragment.getFormattedDuration();
                    }
                    // Observes the string the fragment currently holds in slot 0, replacing
                    // whichever string was registered there before; with no fragment the value
                    // stays null.
                    updateRegistration(0, activeRouteFragmentFormattedDuration);
            }
            // Mask 0xe is bits 0x2, 0x4 and 0x8, so the subtitle is refreshed on its own
            // notification, on a new fragment, or on a full invalidate.
            if (((dirtyFlags & 0xeL) != 0)) {
                    if (activeRouteFragment != null) {
                        // read activeRouteFragment.destinationSubtitle
                        activeRouteFragmentDestinationSubtitle = activeRouteFragment.getDestinationSubtitle();
                    }
                    updateRegistration(1, activeRouteFragmentDestinationSubtitle);
            }
        }
        // Uses the same mask as the read above, so text is written only when the value was read in
        // this pass; otherwise the local would still be null.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLayoutFragmentManeuverListDestinationDuration, ObservableString.convertObservableStringToString(activeRouteFragmentFormattedDuration));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLayoutFragmentManeuverListDestinationSubTitle, ObservableString.convertObservableStringToString(activeRouteFragmentDestinationSubtitle));
        }
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFragmentManeuverListHeaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFragmentManeuverListHeaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutFragmentManeuverListHeaderBinding>inflate(inflater, R.layout.layout_fragment_maneuver_list_header, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFragmentManeuverListHeaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFragmentManeuverListHeaderBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflated without a parent or attachment; bind then checks the root's layout tag before
        // constructing.
        return bind(inflater.inflate(R.layout.layout_fragment_maneuver_list_header, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFragmentManeuverListHeaderBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static de.evrirel.onetouch.databinding.LayoutFragmentManeuverListHeaderBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Views whose tag differs from this layout's, or that have no tag, throw instead of being
        // bound.
        if (!"layout/layout_fragment_maneuver_list_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new de.evrirel.onetouch.databinding.LayoutFragmentManeuverListHeaderBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): activeRouteFragment.formattedDuration
        flag 1 (0x2L): activeRouteFragment.destinationSubtitle
        flag 2 (0x4L): activeRouteFragment
        flag 3 (0x8L): null
    flag mapping end*/
}
