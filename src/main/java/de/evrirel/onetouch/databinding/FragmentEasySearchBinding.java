/*
 * Binds the easy-search layout: a LinearLayout root holding a search bar with icon, search-term
 * field and cancel button, plus a RecyclerView for results, all exposed as final fields for other
 * code to wire up. The layout declares no variables or expressions, so after the constructor maps
 * the views by id the binding only tracks a flag that invalidateAll sets and executeBindings
 * clears. The static inflate and bind methods lead to the constructor, with bind rejecting any
 * root whose tag names another layout.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import de.evrirel.onetouch.R;

public class FragmentEasySearchBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText editTextFragmentEasySearchSearchTerm;
    @NonNull
    public final ImageButton imageButtonFragmentEasySearchCancel;
    @NonNull
    public final ImageView imageViewFragmentEasySearchSearchIcon;
    @NonNull
    public final LinearLayout linearLayoutFragmentEasySearchSearchBar;
    private long mDirtyFlags;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final RecyclerView recyclerViewFragmentEasySearchResults;

    static {
        // No includes; the five child views are found by id at binding indexes 1 to 5.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();

        // The bar holds the icon, field and cancel button; it is mapped as its own view at index
        // 1.
        sViewsWithIds.put(R.id.linearLayout_fragment_easy_search_search_bar, 1);
        sViewsWithIds.put(R.id.imageView_fragment_easy_search_search_icon, 2);
        sViewsWithIds.put(R.id.editText_fragment_easy_search_searchTerm, 3);
        sViewsWithIds.put(R.id.imageButton_fragment_easy_search_cancel, 4);
        sViewsWithIds.put(R.id.recyclerView_fragment_easy_search_results, 5);
    }

    public FragmentEasySearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 observed fields, so onFieldChange never has a registration to answer.
        super(bindingComponent, root, 0);
        this.mDirtyFlags = -1;
        // Six slots: 0 the root, then the five id-mapped views; the casts below depend on this
        // order.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        this.editTextFragmentEasySearchSearchTerm = (EditText) bindings[3];
        this.imageButtonFragmentEasySearchCancel = (ImageButton) bindings[4];
        this.imageViewFragmentEasySearchSearchIcon = (ImageView) bindings[2];
        this.linearLayoutFragmentEasySearchSearchBar = (LinearLayout) bindings[1];
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the layout tag that bind matched, after mapBindings has read it.
        this.mboundView0.setTag(null);
        this.recyclerViewFragmentEasySearchResults = (RecyclerView) bindings[5];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 1 is the single full-refresh flag; it keeps hasPendingBindings true until the
            // next pass.
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as set although nothing is stored, as the layout has no variables.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the entire pass; no view is written here.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @NonNull
    public static FragmentEasySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEasySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The cast holds because DataBindingUtil builds the binding that belongs to this layout.
        return (FragmentEasySearchBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_easy_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentEasySearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEasySearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, then binds the new root.
        return bind(inflater.inflate(R.layout.fragment_easy_search, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentEasySearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentEasySearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root tagged with this layout's tag is bound; any other view throws.
        if ("layout/fragment_easy_search_0".equals(view.getTag())) {
            return new FragmentEasySearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
