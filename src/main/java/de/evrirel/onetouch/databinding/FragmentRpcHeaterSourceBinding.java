/*
 * Gives typed access to the single ListView that makes up the fragment_rpc_heater_source layout.
 * It also holds an RDTHeaterSourceViewModel that no view reads. executeBindings only clears the
 * dirty flags and observes nothing. The static inflate and bind methods create the instance, and
 * bind first checks the root view's layout tag.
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
import android.widget.ListView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel;

public class FragmentRpcHeaterSourceBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * No view is looked up by resource id; the ListView is the root and mapBindings places it at
     * index 0.
     */
    private static final SparseIntArray sViewsWithIds = null;
    @NonNull
    public final ListView listViewRpcHeaterSource;
    @Nullable
    private RDTHeaterSourceViewModel mHeaterSourceViewModel;
    /**
     * Only bit 0x2, full invalidation, is ever set after construction.
     */
    private long mDirtyFlags = -1;

    public FragmentRpcHeaterSourceBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable fields, and a bindings array of one slot for the root ListView.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds);
        this.listViewRpcHeaterSource = (ListView) bindings[0];
        // Clears the root's binding tag once it has been mapped.
        this.listViewRpcHeaterSource.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // After this call, hasPendingBindings is true until executeBindings runs.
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
        // Only heaterSourceViewModel is accepted; any other id returns false.
        if (BR.heaterSourceViewModel == variableId) {
            setHeaterSourceViewModel((RDTHeaterSourceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setHeaterSourceViewModel(@Nullable RDTHeaterSourceViewModel heaterSourceViewModel) {
        // Stores the reference only, without marking anything dirty or requesting a rebind.
        this.mHeaterSourceViewModel = heaterSourceViewModel;
    }

    @Nullable
    public RDTHeaterSourceViewModel getHeaterSourceViewModel() {
        return mHeaterSourceViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so every change notification is declined.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Zeroing the flags under the lock ends the pending state; no view is written.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentRpcHeaterSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcHeaterSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentRpcHeaterSourceBinding>inflate(inflater, R.layout.fragment_rpc_heater_source, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRpcHeaterSourceBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcHeaterSourceBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then runs the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_rpc_heater_source, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRpcHeaterSourceBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRpcHeaterSourceBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A root whose tag is not exactly this string, null included, throws a RuntimeException.
        if (!"layout/fragment_rpc_heater_source_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRpcHeaterSourceBinding(bindingComponent, view);
    }
    
}
