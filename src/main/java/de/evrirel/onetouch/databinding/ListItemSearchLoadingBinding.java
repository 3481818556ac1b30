/*
 * Binds the loading row of the search list, where a single text view shows the loading text from a
 * SearchLoadingEntryViewModel. Setting the model sets bit 0x1 and requests a rebind, and
 * invalidateAll sets 0x2. executeBindings acts on either bit and copies getLoadingText into the
 * view. No observable fields are watched, so a new text inside the same model instance shows only
 * after the model is set again or the binding is invalidated.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.search.SearchLoadingEntryViewModel;

public class ListItemSearchLoadingBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    public final TextView editTextListItemPoiTitle;
    @NonNull
    private final LinearLayout mboundView0;
    // variables
    @Nullable
    private SearchLoadingEntryViewModel mSearchLoadingViewModel;

    private long mDirtyFlags = -1L;

    public ListItemSearchLoadingBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 0 listener slots, because the loading text is read as a plain value and not observed.
        super(bindingComponent, root, 0);
        // Two entries: the root at index 0 and the text view at index 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds);
        this.editTextListItemPoiTitle = (TextView) bindings[1];
        this.editTextListItemPoiTitle.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Full-invalidation bit; the constructor calls this so the text view is written on the
            // first pass even without a model.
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
            // Only searchLoadingViewModel is accepted; any other id returns false.
            if (BR.searchLoadingViewModel == variableId) {
                setSearchLoadingViewModel((SearchLoadingEntryViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setSearchLoadingViewModel(@Nullable SearchLoadingEntryViewModel SearchLoadingViewModel) {
        this.mSearchLoadingViewModel = SearchLoadingViewModel;
        synchronized (this) {
            // Bit 0x1 together with the invalidation bit forms mask 0x3, which executeBindings
            // tests.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding about the variable change before scheduling the
        // rebind.
        notifyPropertyChanged(BR.searchLoadingViewModel);
        super.requestRebind();
    }

    @Nullable
    public SearchLoadingEntryViewModel getSearchLoadingViewModel() {
        return mSearchLoadingViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock keeps a change that arrives during binding for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String searchLoadingViewModelLoadingText = null;
        SearchLoadingEntryViewModel searchLoadingViewModel = mSearchLoadingViewModel;

        // With a null model the text stays null, and setText receives null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (searchLoadingViewModel != null) {
                    // read searchLoadingViewModel.loadingText
                    searchLoadingViewModelLoadingText = searchLoadingViewModel.getLoadingText();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            TextViewBindingAdapter.setText(this.editTextListItemPoiTitle, searchLoadingViewModelLoadingText);
        }
    }

    @NonNull
    public static ListItemSearchLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchLoadingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and creates this binding; the overloads without a
        // component pass the default one.
        return (ListItemSearchLoadingBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_search_loading, root,
                attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemSearchLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_search_loading, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemSearchLoadingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchLoadingBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag must match this layout's tag, or a RuntimeException is thrown before the
        // constructor reads the child views.
        if (!"layout/list_item_search_loading_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemSearchLoadingBinding(bindingComponent, view);
    }
}
