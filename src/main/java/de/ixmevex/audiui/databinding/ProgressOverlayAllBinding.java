/*
 * Connects the progress overlay layout to two bound values: a visibility flag that shows or hides
 * the container, and a subtitle placed in the text view. Each setter stores its value, sets a bit
 * in mDirtyFlags under the object lock and requests a rebind. executeBindings later snapshots and
 * clears those bits and pushes only the changed values into the views. The static inflate and bind
 * methods are the entry points, and bind refuses any view whose tag does not match this layout.
 */
package de.ixmevex.audiui.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.ixmevex.audiui.R;

public class ProgressOverlayAllBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the progress bar is registered here, at slot 2. The container and the subtitle view
        // are found through their layout tags and fill slots 0 and 1 of the three-slot array built
        // in the constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar_progress_overlay, 2);
    }
    @NonNull
    public final android.widget.LinearLayout linearLayoutProgressOverlayContainer;
    @NonNull
    public final android.widget.ProgressBar progressBarProgressOverlay;
    @NonNull
    public final android.widget.TextView textViewProgressOverlaySubTitle;
    @Nullable
    private boolean mIsVisible;
    @Nullable
    private String mSubTitle;
    /**
     * Bits: 0x1 means visibility changed, 0x2 means subtitle changed, 0x4 means everything is
     * invalid. Starting at -1 makes hasPendingBindings report true even before the constructor's
     * invalidateAll runs.
     */
    private long mDirtyFlags = -1L;

    public ProgressOverlayAllBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.linearLayoutProgressOverlayContainer = (android.widget.LinearLayout) bindings[0];
        // Clearing the tag that mapBindings used to find this view leaves the tag free for other
        // uses.
        this.linearLayoutProgressOverlayContainer.setTag(null);
        this.progressBarProgressOverlay = (android.widget.ProgressBar) bindings[2];
        this.textViewProgressOverlaySubTitle = (android.widget.TextView) bindings[1];
        this.textViewProgressOverlaySubTitle.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to write both views. With the default false flag and
        // null subtitle, the container starts out GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing is enough, because 0x4 on its own selects both the
                // visibility and the subtitle update in executeBindings.
                mDirtyFlags = 0x4L;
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
        // Any other id leaves variableSet false, so the caller learns that this binding has no
        // such variable.
        if (93 == variableId) {
            setIsVisible((Boolean) variable);
        }
        else if (208 == variableId) {
            setSubTitle((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setIsVisible(boolean IsVisible) {
        this.mIsVisible = IsVisible;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(93);
        super.requestRebind();
    }
    public boolean getIsVisible() {
        return mIsVisible;
    }
    public void setSubTitle(@Nullable String SubTitle) {
        this.mSubTitle = SubTitle;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(208);
        super.requestRebind();
    }
    @Nullable
    public String getSubTitle() {
        return mSubTitle;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }


    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and then zeroing under the lock means a setter that runs during the view
            // updates sets its bit again and gets its own later pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int isVisibleViewVISIBLEViewGONE = 0;
        boolean isVisible = mIsVisible;
        String subTitle = mSubTitle;

        // 0x5 matches the visibility bit or the invalidate-all bit. For example, after only
        // setSubTitle the flags are 0x2, and 0x2 & 0x5 is 0, so the container's visibility is left
        // untouched.
        if ((dirtyFlags & 0x5L) != 0) {

                // isVisible ? View.VISIBLE : View.GONE
                isVisibleViewVISIBLEViewGONE = ((isVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x5L) != 0) {
                if(isVisible) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

            this.linearLayoutProgressOverlayContainer.setVisibility(isVisibleViewVISIBLEViewGONE);
        }
        // 0x6 matches the subtitle bit or invalidate-all. A lone setIsVisible leaves the flags at
        // 0x1, which skips this text update.
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewProgressOverlaySubTitle, subTitle);
        }
    }
    @NonNull
    public static ProgressOverlayAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProgressOverlayAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Passing the parent lets the inflated view take layout params from it; attachToRoot
        // decides whether the view is also added to that parent.
        return ((ProgressOverlayAllBinding)android.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, de.ixmevex.audiui.R.layout.progress_overlay_all, root, attachToRoot, bindingComponent));
    }
    @NonNull
    public static ProgressOverlayAllBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProgressOverlayAllBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then goes through bind so the tag check
        // still applies.
        return bind(inflater.inflate(de.ixmevex.audiui.R.layout.progress_overlay_all, null, false), bindingComponent);
    }
    @NonNull
    public static ProgressOverlayAllBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ProgressOverlayAllBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. Any other view, including one with a null tag,
        // makes bind throw before a binding is built.
        if (!"layout/progress_overlay_all_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ProgressOverlayAllBinding(bindingComponent, view);
    }
}
