/*
 * Binds one click listener onto the button of the UI elements catalog layout and keeps the outer
 * ScrollView. A caller sets the listener through setVariable or setDummyOnClickListener, which
 * store it, mark bit 0x1 dirty and request a rebind. Later, executeBindings passes the stored
 * listener to the button. Bit 0x2 is the invalidate-all bit, and either bit leads to the same
 * update. All inflate and bind methods end in the constructor, which runs one full invalidation.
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
import android.widget.Button;
import android.widget.ScrollView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

/**
 * Binding for the catalog of UI elements of the developer menu; its button calls the listener
 * that is set.
 */
public class FragmentGemUiElementsCatalogBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view is exposed by id, so the binding has no public view fields; mapBindings still
        // fills both slots.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final Button mboundView1;
    // variables
    @Nullable
    private View.OnClickListener mDummyOnClickListener;
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentGemUiElementsCatalogBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 0);
        // Two slots: 0 is the ScrollView and 1 is the Button that receives the listener.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (Button) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only bit 0x2. executeBindings tests the mask 0x3, so a full invalidation
                // reapplies the listener just as a change to bit 0x1 would.
                mDirtyFlags = 0x2L;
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
        // Only BR.dummyOnClickListener is accepted, and its value is cast to View.OnClickListener,
        // so a value of another type throws ClassCastException. Any other id returns false and
        // changes nothing.
        if (BR.dummyOnClickListener == variableId) {
            setDummyOnClickListener((View.OnClickListener) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the listener, marks bit 0x1 under the lock, notifies property observers and requests
     * a rebind. The button gets the listener only when executeBindings runs, not during this call.
     */
    public void setDummyOnClickListener(@Nullable View.OnClickListener DummyOnClickListener) {
        this.mDummyOnClickListener = DummyOnClickListener;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dummyOnClickListener);
        super.requestRebind();
    }
    @Nullable
    public View.OnClickListener getDummyOnClickListener() {
        return mDummyOnClickListener;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes and zeroes the flags in one locked step, so a setter that runs during the pass
        // sets a fresh bit and causes another pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field after the flags are taken, and any bit in 0x3 applies it. After
        // construction the flags are 0x2 and the listener is null, so the button gets null. After
        // setDummyOnClickListener(l) the flags hold 0x1, and 0x1 & 0x3 = 1 gives the button l.
        View.OnClickListener dummyOnClickListener = mDummyOnClickListener;

        if ((dirtyFlags & 0x3L) != 0) {
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            this.mboundView1.setOnClickListener(dummyOnClickListener);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    @NonNull
    public static FragmentGemUiElementsCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default DataBindingComponent; attachToRoot decides whether the view
        // joins root.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGemUiElementsCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentGemUiElementsCatalogBinding>inflate(inflater, R.layout.fragment_gem_ui_elements_catalog, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentGemUiElementsCatalogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGemUiElementsCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the root's layout parameters stay unresolved, and then
        // validates the view through bind.
        return bind(inflater.inflate(R.layout.fragment_gem_ui_elements_catalog, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentGemUiElementsCatalogBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentGemUiElementsCatalogBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag must match this string exactly; a foreign or null tag throws a RuntimeException
        // naming it.
        if (!"layout/fragment_gem_ui_elements_catalog_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentGemUiElementsCatalogBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): dummyOnClickListener
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
