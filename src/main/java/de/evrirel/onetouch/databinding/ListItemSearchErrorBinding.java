/*
 * Binds a search error list row to a SearchErrorEntryViewModel, writing its title and subtitle
 * into two text views. Setting the view model ORs a bit into mDirtyFlags and requests a rebind,
 * and executeBindings takes and clears the flags and rewrites both texts when any bit is set. No
 * observables are registered, so later changes inside the view model reach the views only when the
 * view model is set again or the binding is invalidated. The static inflate and bind methods build
 * the binding from the list_item_search_error layout.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.search.SearchErrorEntryViewModel;

public class ListItemSearchErrorBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The icon has no binding expression, so it is found by its view id and stored at binding
        // index 3.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_list_item_search_result_icon, 3);
    }

    @NonNull
    public final TextView editTextListItemPoiTitle;
    @NonNull
    public final ImageView imageViewListItemSearchResultIcon;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final TextView mboundView2;

    @Nullable
    private SearchErrorEntryViewModel mSearchErrorViewModel;
    /**
     * Bit meanings: 0x1 view model set, 0x2 full refresh; executeBindings tests both through the
     * 0x3 mask.
     */
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ListItemSearchErrorBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Zero observable slots, so onFieldChange never receives a change.
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.editTextListItemPoiTitle = (TextView) bindings[1];
        this.editTextListItemPoiTitle.setTag(null);
        // The icon's tag is not cleared, unlike the bound views, since it was located by id rather
        // than by a binding tag.
        this.imageViewListItemSearchResultIcon = (ImageView) bindings[3];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces the all-ones start value with the full-refresh bit; this matches 0x3, so
            // the first pass writes both texts.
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
        // Returns false for any other id so the caller knows this layout does not use that
        // variable.
        if (BR.searchErrorViewModel == variableId) {
            setSearchErrorViewModel((SearchErrorEntryViewModel) variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setSearchErrorViewModel(@Nullable SearchErrorEntryViewModel SearchErrorViewModel) {
        this.mSearchErrorViewModel = SearchErrorViewModel;
        synchronized (this) {
            // Any bit matches 0x3, so setting the view model, even to null, rewrites both texts on
            // the next pass.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.searchErrorViewModel);
        super.requestRebind();
    }

    @Nullable
    public SearchErrorEntryViewModel getSearchErrorViewModel() {
        return mSearchErrorViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered here, so no change is handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and zeroing the flags under the lock lets a setter that runs during this pass
            // set new bits and trigger another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String searchErrorViewModelSubTitle = null;
        String searchErrorViewModelTitle = null;
        SearchErrorEntryViewModel searchErrorViewModel = mSearchErrorViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

            // With a null view model both strings stay null, so both text views are set to null
            // text.
            if (searchErrorViewModel != null) {
                // read searchErrorViewModel.subTitle
                searchErrorViewModelSubTitle = searchErrorViewModel.getSubTitle();
                // read searchErrorViewModel.title
                searchErrorViewModelTitle = searchErrorViewModel.getTitle();
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Title goes to binding index 1 and subtitle to index 2, the same views stored in the
            // constructor.
            TextViewBindingAdapter.setText(this.editTextListItemPoiTitle, searchErrorViewModelTitle);
            TextViewBindingAdapter.setText(this.mboundView2, searchErrorViewModelSubTitle);
        }
    }

    @NonNull
    public static ListItemSearchErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // With a parent, inflation goes through DataBindingUtil, which attaches to the root only
        // if attachToRoot is true.
        return DataBindingUtil.<ListItemSearchErrorBinding>inflate(inflater, de.evrirel.onetouch.R.layout.list_item_search_error, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemSearchErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchErrorBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and then binds, so no parent layout params are applied.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.list_item_search_error, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemSearchErrorBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchErrorBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root view must carry this layout's tag; any other tag, or none, throws before a
        // binding is built.
        if (!"layout/list_item_search_error_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemSearchErrorBinding(bindingComponent, view);
    }
}
