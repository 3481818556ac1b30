/*
 * Binds the search screen layout: a bottom-sheet root, a search bar, a results list and two
 * included map-button layouts. The constructor maps the inflated views into fields once, then
 * marks everything dirty so a first binding pass runs. The two included bindings are observed as
 * local fields 0 and 1. A whole-binding change in either sets its bit in mDirtyFlags.
 * executeBindings clears the flags and forwards the pass to both included bindings, since this
 * layout binds no expressions of its own.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.search.SearchViewModel;
import de.evrirel.onetouch.navigation.view.BottomSheetCoordinatorLayout;
import de.ixmevex.audiui.widget.FitSystemWindowsScrollViewFrameLayout;

public class FragmentNavigationSearchBinding extends ViewDataBinding {
    /**
     * Holds 12 slots, one per mapped view. Slot 0 is the root, slots 1 and 2 are the included
     * layouts, and slots 3–11 are the views with IDs. mapBindings is given the same count.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(12);
    /**
     * Maps each view resource ID to its slot in the bindings array, so mapBindings can place the
     * view there.
     */
    private static final SparseIntArray sViewsWithIds;
    public final EditText editTextFragmentNavigationSearchTerm;
    public final FrameLayout frameLayoutFragmentNavigationBottomSheet;
    public final FitSystemWindowsScrollViewFrameLayout frameLayoutFragmentNavigationSearchRecyclerViewContainer;
    public final ImageButton imageButtonFragmentNavigationSearchCancel;
    public final ImageButton imageButtonFragmentNavigationSearchToMap;
    public final LayoutMapButtonsBinding includeFragmentMapSearchMapButtons;
    public final LayoutTopMapButtonsBinding includeTopMapButtons;
    public final LinearLayout linearLayoutFragmentSearchSearchBar;
    /**
     * Bit 1 means the map-buttons include changed, bit 2 means the top map-buttons include
     * changed, and 8 is written by invalidateAll. It is read and written only under
     * synchronized(this). The starting value -1 keeps it nonzero until the constructor's
     * invalidateAll replaces it.
     */
    private long mDirtyFlags = -1L;
    private SearchViewModel mSearchViewModel;
    private final BottomSheetCoordinatorLayout mboundView0;
    public final RecyclerView recyclerViewFragmentNavigationSearchResults;
    public final View viewFragmentNavigationMapDebugViewPort;
    public final View viewFragmentNavigationSearchBarDivider;

    static {
        // The names, slot indexes and layout resources are parallel arrays: layout_map_buttons
        // goes in slot 1 and layout_top_map_buttons in slot 2. The leading 0 places both under the
        // root view in slot 0.
        sIncludes.setIncludes(0, new String[]{"layout_map_buttons", "layout_top_map_buttons"}, new int[]{1, 2}, new int[]{R.layout.layout_map_buttons, R.layout.layout_top_map_buttons});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_fragment_search_search_bar, 3);
        sViewsWithIds.put(R.id.imageButton_fragment_navigation_search_to_map, 4);
        sViewsWithIds.put(R.id.editText_fragment_navigation_searchTerm, 5);
        sViewsWithIds.put(R.id.view_fragment_navigation_search_bar_divider, 6);
        sViewsWithIds.put(R.id.imageButton_fragment_navigation_search_cancel, 7);
        sViewsWithIds.put(R.id.view_fragment_navigation_map_debug_view_port, 8);
        sViewsWithIds.put(R.id.frameLayout_fragment_navigation_bottom_sheet, 9);
        sViewsWithIds.put(R.id.frameLayout_fragment_navigation_search_recyclerView_container, 10);
        sViewsWithIds.put(R.id.recyclerView_fragment_navigation_search_results, 11);
    }

    public FragmentNavigationSearchBinding(DataBindingComponent bindingComponent, View root) {
        // The 2 is the number of observed local fields, matching localFieldId 0 and 1 in
        // onFieldChange.
        super(bindingComponent, root, 2);
        // Walks the view tree from root and fills a 12-slot array with views and included
        // bindings; each cast below reads the slot assigned in the static block.
        Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.editTextFragmentNavigationSearchTerm = (EditText) bindings[5];
        this.frameLayoutFragmentNavigationBottomSheet = (FrameLayout) bindings[9];
        this.frameLayoutFragmentNavigationSearchRecyclerViewContainer = (FitSystemWindowsScrollViewFrameLayout) bindings[10];
        this.imageButtonFragmentNavigationSearchCancel = (ImageButton) bindings[7];
        this.imageButtonFragmentNavigationSearchToMap = (ImageButton) bindings[4];
        this.includeFragmentMapSearchMapButtons = (LayoutMapButtonsBinding) bindings[1];
        // Makes this binding the container of the included one, so the child's rebinds run through
        // this binding's pass.
        setContainedBinding(this.includeFragmentMapSearchMapButtons);
        this.includeTopMapButtons = (LayoutTopMapButtonsBinding) bindings[2];
        setContainedBinding(this.includeTopMapButtons);
        this.linearLayoutFragmentSearchSearchBar = (LinearLayout) bindings[3];
        this.mboundView0 = (BottomSheetCoordinatorLayout) bindings[0];
        // Clears the layout tag that bind() checked on the root, before setRootTag records this
        // binding on it.
        this.mboundView0.setTag(null);
        this.recyclerViewFragmentNavigationSearchResults = (RecyclerView) bindings[11];
        this.viewFragmentNavigationMapDebugViewPort = (View) bindings[8];
        this.viewFragmentNavigationSearchBarDivider = (View) bindings[6];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits 1 or 2 are replaced; any nonzero value is
            // enough for hasPendingBindings, and executeBindings just clears it.
            this.mDirtyFlags = 8;
        }
        this.includeFragmentMapSearchMapButtons.invalidateAll();
        this.includeTopMapButtons.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked under the lock first; the children are then asked outside it, and
        // either one having work makes the answer true.
        if (this.includeFragmentMapSearchMapButtons.hasPendingBindings() || this.includeTopMapButtons.hasPendingBindings()) {
            return true;
        } else {
            return false;
        }
    }

    public boolean setVariable(int variableId, Object variable) {
        // 182 is the generated binding id of the searchViewModel variable
        if (BR.searchViewModel != variableId) {
            return false;
        }
        setSearchViewModel((SearchViewModel) variable);
        return true;
    }

    /**
     * Only stores the reference: no dirty bit is set, no rebind is requested, and executeBindings
     * never reads it.
     */
    public void setSearchViewModel(SearchViewModel SearchViewModel) {
        this.mSearchViewModel = SearchViewModel;
    }

    public SearchViewModel getSearchViewModel() {
        return this.mSearchViewModel;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the observed-field slot: 0 is the map-buttons include, 1 the top
        // map-buttons include.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeFragmentMapSearchMapButtons((LayoutMapButtonsBinding) object, fieldId);
            case 1:
                return onChangeIncludeTopMapButtons((LayoutTopMapButtonsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeFragmentMapSearchMapButtons(LayoutMapButtonsBinding IncludeFragmentMapSearchMapButtons, int fieldId) {
        // Only a whole-binding notification marks this binding dirty; other field ids return false
        // and schedule nothing. If both includes report BR._all, the flags become 1 | 2 = 3.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeIncludeTopMapButtons(LayoutTopMapButtonsBinding IncludeTopMapButtons, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Flags are read and reset inside the lock, so a change arriving during the pass sets
            // fresh bits and leads to another pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The included bindings are driven in a fixed order: map buttons first, then the top map
        // buttons.
        executeBindingsOn(this.includeFragmentMapSearchMapButtons);
        executeBindingsOn(this.includeTopMapButtons);
    }

    @NonNull
    public static FragmentNavigationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under root, attaching it if asked, and returns the
        // binding created for that layout.
        return (FragmentNavigationSearchBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNavigationSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and without attaching, then validates and wraps the result
        // through bind.
        return bind(inflater.inflate(R.layout.fragment_navigation_search, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentNavigationSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry exactly this layout tag. A null tag or a view from another layout
        // fails equals and ends in the RuntimeException, which shows the tag found.
        if ("layout/fragment_navigation_search_0".equals(view.getTag())) {
            return new FragmentNavigationSearchBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
