/*
 * Holds typed references to the fragment_root layout's containers: a root RelativeLayout and the
 * FrameLayout and popup-notification layers inside it. The binding observes nothing.
 * setRootViewModel only stores the RootViewModel, and executeBindings just clears the dirty flags,
 * so no view is ever updated from the model. The static inflate and bind methods create the
 * instance, and bind first checks the root view's layout tag.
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
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.root.RootViewModel;
import de.ixmevex.quartettuikit.widget.popupnotification.PopupNotificationLayout;

public class FragmentRootBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * All five child layers are found by resource id, at bindings indexes 1 to 5; index 0 is the
     * root, which mapBindings supplies.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.frameLayout_fragment_container, 1);
        sViewsWithIds.put(R.id.popupNotificationLayout_layer, 2);
        sViewsWithIds.put(R.id.frameLayout_fragment_notification_overlay, 3);
        sViewsWithIds.put(R.id.frameLayout_fragment_progress_layer, 4);
        sViewsWithIds.put(R.id.frameLayout_fragment_debug_overlay, 5);
    }

    @NonNull
    public final FrameLayout frameLayoutFragmentContainer;
    @NonNull
    public final FrameLayout frameLayoutFragmentDebugOverlay;
    @NonNull
    public final FrameLayout frameLayoutFragmentNotificationOverlay;
    @NonNull
    public final FrameLayout frameLayoutFragmentProgressLayer;
    @NonNull
    public final PopupNotificationLayout popupNotificationLayoutLayer;
    @NonNull
    public final RelativeLayout relativeLayoutRootFragmentContainer;
    @Nullable
    private RootViewModel mRootViewModel;
    /**
     * Only bit 0x2, full invalidation, is ever set; the -1 start value is replaced in the
     * constructor.
     */
    private long mDirtyFlags = -1;

    public FragmentRootBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero local observable fields; the 6 passed to mapBindings is the size of the bindings
        // array, root plus the five layers.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.frameLayoutFragmentContainer = (FrameLayout) bindings[1];
        this.frameLayoutFragmentDebugOverlay = (FrameLayout) bindings[5];
        this.frameLayoutFragmentNotificationOverlay = (FrameLayout) bindings[3];
        this.frameLayoutFragmentProgressLayer = (FrameLayout) bindings[4];
        this.popupNotificationLayoutLayer = (PopupNotificationLayout) bindings[2];
        this.relativeLayoutRootFragmentContainer = (RelativeLayout) bindings[0];
        // Clears the root's binding tag once it has been mapped to index 0.
        this.relativeLayoutRootFragmentContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding pending, so hasPendingBindings reports true until executeBindings
            // clears the flag.
            mDirtyFlags = 0x2L;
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
        // Only rootViewModel is accepted; any other id returns false.
        if (BR.rootViewModel == variableId) {
            setRootViewModel((RootViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setRootViewModel(@Nullable RootViewModel rootViewModel) {
        // Stores the reference only; no dirty bit is set and no rebind is requested, and
        // getRootViewModel returns the same object.
        this.mRootViewModel = rootViewModel;
    }

    @Nullable
    public RootViewModel getRootViewModel() {
        return mRootViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no change notification can schedule a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock ends the pending state; nothing further is
        // applied to the views.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Inflates fragment_root under the optional parent through DataBindingUtil.
        return DataBindingUtil.<FragmentRootBinding>inflate(inflater, R.layout.fragment_root, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRootBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_root, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRootBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRootBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Any root whose tag is not this exact string, null included, throws a RuntimeException.
        if (!"layout/fragment_root_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRootBinding(bindingComponent, view);
    }
    
}
