/*
 * Holds the views of the search home and work row: two text views, two frame containers and a
 * divider, with a gray tint applied to both text views. executeBindings writes nothing taken from
 * the view model. It resolves a color resource and tints the text views only when bit 0x2, set by
 * invalidateAll, is dirty. The view model is stored and returned through setHomeWorkViewModel and
 * getHomeWorkViewModel, but storing it marks nothing dirty, so it schedules no rebind.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.search.SearchHomeWorkResultViewModel;
import de.ixmevex.quartettuikit.databinding.DataBindingAdapters;

public class ListItemSearchHomeWorkBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that carry an id but no binding expression are mapped to indices 3 to 5 of the
     * bindings array. The root sits at 0 and the two text views at 1 and 2.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.frameLayout_list_item_search_container_home, 3);
        sViewsWithIds.put(R.id.view_list_item_home_work_divider, 4);
        sViewsWithIds.put(R.id.frameLayout_list_item_search_container_work, 5);
    }
    // views
    @NonNull
    public final FrameLayout frameLayoutListItemSearchContainerHome;
    @NonNull
    public final FrameLayout frameLayoutListItemSearchContainerWork;
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    public final TextView textViewListItemSearchResultHome;
    @NonNull
    public final TextView textViewListItemSearchResultWork;
    @NonNull
    public final View viewListItemHomeWorkDivider;
    // variables
    @Nullable
    private SearchHomeWorkResultViewModel mHomeWorkViewModel;

    private long mDirtyFlags = -1L;

    public ListItemSearchHomeWorkBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // No listener slots are reserved, which is why onFieldChange has no cases and always
        // returns false.
        super(bindingComponent, root, 0);
        // Six entries: the root, the two text views and the three id-mapped views from
        // sViewsWithIds.
        final Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        // The containers and divider are found through their ids rather than binding tags, so only
        // the root and text views get setTag(null).
        this.frameLayoutListItemSearchContainerHome = (FrameLayout) bindings[3];
        this.frameLayoutListItemSearchContainerWork = (FrameLayout) bindings[5];
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewListItemSearchResultHome = (TextView) bindings[1];
        this.textViewListItemSearchResultHome.setTag(null);
        this.textViewListItemSearchResultWork = (TextView) bindings[2];
        this.textViewListItemSearchResultWork.setTag(null);
        this.viewListItemHomeWorkDivider = (View) bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the only bit executeBindings checks, so the tint is applied after this call
            // and never in response to a model change.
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
            // Only homeWorkViewModel is accepted; any other id returns false.
            if (BR.homeWorkViewModel == variableId) {
                setHomeWorkViewModel((SearchHomeWorkResultViewModel) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    public void setHomeWorkViewModel(@Nullable SearchHomeWorkResultViewModel HomeWorkViewModel) {
        this.mHomeWorkViewModel = HomeWorkViewModel;
    }

    @Nullable
    public SearchHomeWorkResultViewModel getHomeWorkViewModel() {
        return mHomeWorkViewModel;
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
            // Flags are taken and cleared under the lock so a concurrent invalidateAll is kept for
            // the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        if ((dirtyFlags & 0x2L) != 0) {

            // getColorFromResource resolves grayDarkerMedium against each text view, and that
            // color is passed to DataBindingAdapters.tintDrawable for the same view.
            DataBindingAdapters.tintDrawable(this.textViewListItemSearchResultHome, getColorFromResource(textViewListItemSearchResultHome, R.color.grayDarkerMedium));
            DataBindingAdapters.tintDrawable(this.textViewListItemSearchResultWork, getColorFromResource(textViewListItemSearchResultWork, R.color.grayDarkerMedium));
        }
    }

    @NonNull
    public static ListItemSearchHomeWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The four-argument form lets DataBindingUtil inflate the layout and create this binding; the
     * shorter overloads supply the default component.
     */
    @NonNull
    public static ListItemSearchHomeWorkBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ListItemSearchHomeWorkBinding) DataBindingUtil.inflate(inflater, R.layout.list_item_search_home_work,
                root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ListItemSearchHomeWorkBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchHomeWorkBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.list_item_search_home_work, null, false), bindingComponent);
    }

    @NonNull
    public static ListItemSearchHomeWorkBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ListItemSearchHomeWorkBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // The root tag must match this layout's tag; otherwise a RuntimeException is thrown before
        // any child view is read.
        if (!"layout/list_item_search_home_work_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemSearchHomeWorkBinding(bindingComponent, view);
    }
}
