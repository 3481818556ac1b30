/*
 * Binds the dealer search results screen. It wraps an inflated layout, exposes its views as public
 * final fields, and passes binding work down to two included layouts. The constructor maps the
 * root's view tree into a 12-slot array: slot 0 is the root, slots 1 and 2 are the includes, and
 * slots 3 to 11 are the ids listed in the static block. mDirtyFlags records what is stale,
 * requestRebind leads to executeBindings, and executeBindings clears the flags and runs the
 * included bindings. The static inflate and bind methods create instances, and bind rejects a view
 * that lacks this layout's marker tag.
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
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.view.BottomSheetCoordinatorLayout;

public class FragmentDealerSearchResultsBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Bit 1 means the map buttons include changed, bit 2 means the top map buttons include
     * changed, and bit 4 means a full invalidation. Every method except the constructor reads or
     * writes it under synchronized(this).
     */
    private long mDirtyFlags;
    private final BottomSheetCoordinatorLayout bottomSheetCoordinatorLayout;
    public final FrameLayout frameLayoutFragmentDealerSearchResultsBottomSheet;
    public final FrameLayout frameLayoutFragmentDealerSearchResultsMapContainer;
    public final ImageButton imageButtonFragmentDealerSearchResultsToggleMap;
    @Nullable
    public final LayoutMapButtonsBinding includeFragmentDealerSearchResultsMapButtons;
    @Nullable
    public final LayoutTopMapButtonsBinding includeTopMapButtons;
    public final LinearLayout linearLayoutFragmentDealerSearchResultsHeader;
    public final RecyclerView recyclerViewFragmentDealerSearchResultsList;
    public final TextView textViewFragmentDealerSearchResultsNewSearch;
    public final TextView textViewFragmentDealerSearchResultsSearchText;
    public final View viewFragmentDealerSearchResultsDivider;
    public final View viewFragmentDealerSearchResultsMapDebugViewPort;

    static {
        // The 12 is the total slot count and must equal the count passed to mapBindings in the
        // constructor. Both includes hang under the view at slot 0 (the root) and take slots 1 and
        // 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        sIncludes.setIncludes(0, new String[]{"layout_map_buttons", "layout_top_map_buttons"}, new int[]{1, 2}, new int[]{R.layout.layout_map_buttons, R.layout.layout_top_map_buttons});
        // These slot numbers are the same indices the constructor casts from the bindings array,
        // so renumbering one side without the other breaks the casts.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.frameLayout_fragment_dealer_search_results_map_container, 3);
        sViewsWithIds.put(R.id.linearLayout_fragment_dealer_search_results_header, 4);
        sViewsWithIds.put(R.id.imageButton_fragment_dealer_search_results_toggle_map, 5);
        sViewsWithIds.put(R.id.textView_fragment_dealer_search_results_search_text, 6);
        sViewsWithIds.put(R.id.view_fragment_dealer_search_results_divider, 7);
        sViewsWithIds.put(R.id.textView_fragment_dealer_search_results_new_search, 8);
        sViewsWithIds.put(R.id.view_fragment_dealer_search_results_map_debug_view_port, 9);
        sViewsWithIds.put(R.id.frameLayout_fragment_dealer_search_results_bottom_sheet, 10);
        sViewsWithIds.put(R.id.recyclerView_fragment_dealer_search_results_list, 11);
    }

    public FragmentDealerSearchResultsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 reserves local field ids 0 and 1, which onFieldChange maps to the two includes.
        super(bindingComponent, root, 2);
        // Starts with every bit set, so the binding counts as pending before invalidateAll runs.
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.frameLayoutFragmentDealerSearchResultsBottomSheet = (FrameLayout) bindings[10];
        this.frameLayoutFragmentDealerSearchResultsMapContainer = (FrameLayout) bindings[3];
        this.imageButtonFragmentDealerSearchResultsToggleMap = (ImageButton) bindings[5];
        this.includeFragmentDealerSearchResultsMapButtons = (LayoutMapButtonsBinding) bindings[1];
        // Ties the included binding to this one as its container.
        setContainedBinding(this.includeFragmentDealerSearchResultsMapButtons);
        this.includeTopMapButtons = (LayoutTopMapButtonsBinding) bindings[2];
        setContainedBinding(this.includeTopMapButtons);
        this.linearLayoutFragmentDealerSearchResultsHeader = (LinearLayout) bindings[4];
        this.bottomSheetCoordinatorLayout = (BottomSheetCoordinatorLayout) bindings[0];
        // Clears the root's plain tag, which held the layout marker that bind checked.
        this.bottomSheetCoordinatorLayout.setTag(null);
        this.recyclerViewFragmentDealerSearchResultsList = (RecyclerView) bindings[11];
        this.textViewFragmentDealerSearchResultsNewSearch = (TextView) bindings[8];
        this.textViewFragmentDealerSearchResultsSearchText = (TextView) bindings[6];
        this.viewFragmentDealerSearchResultsDivider = (View) bindings[7];
        this.viewFragmentDealerSearchResultsMapDebugViewPort = (View) bindings[9];
        // Records this binding on the root view, so DataBindingUtil can look it up from that view.
        setRootTag(root);
        // Must run last, because invalidateAll dereferences both include fields, and here they
        // would still be null.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of ORing, so bits 1 and 2 are dropped and only the full-invalidation
            // bit stays.
            this.mDirtyFlags = 4;
        }
        this.includeFragmentDealerSearchResultsMapButtons.invalidateAll();
        this.includeTopMapButtons.invalidateAll();
        // Schedules executeBindings.
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The includes are asked outside this object's lock. For example, own flags 0 with the top
        // buttons include still dirty still returns true.
        if (this.includeFragmentDealerSearchResultsMapButtons.hasPendingBindings() || this.includeTopMapButtons.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Stores nothing and reports true for any id and any value, null included.
        return true;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Example: localFieldId 1 with fieldId BR._all ORs in 2, so flags 0 become 2 and the call
        // returns true. Any other localFieldId returns false.
        switch (localFieldId) {
            case 0:
                return onChangeIncludeFragmentDealerSearchResultsMapButtons((LayoutMapButtonsBinding) object, fieldId);
            case 1:
                return onChangeIncludeTopMapButtons((LayoutTopMapButtonsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeIncludeFragmentDealerSearchResultsMapButtons(LayoutMapButtonsBinding includeFragmentDealerSearchResultsMapButtons, int fieldId) {
        // Only the whole-object notification marks this binding dirty; a single-property change
        // from the include returns false and leaves the flags unchanged.
        if (fieldId != de.evrirel.onetouch.BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeIncludeTopMapButtons(LayoutTopMapButtonsBinding includeTopMapButtons, int fieldId) {
        if (fieldId != de.evrirel.onetouch.BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    protected void executeBindings() {
        synchronized (this) {
            // Snapshots and resets under the lock, so a change reported after this point sets
            // fresh bits for the next pass.
            long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Runs each include's pending bindings; this layout applies nothing to its own views.
        executeBindingsOn(this.includeFragmentDealerSearchResultsMapButtons);
        executeBindingsOn(this.includeTopMapButtons);
    }

    @NonNull
    public static FragmentDealerSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealerSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which may attach the inflated view to root when
        // attachToRoot is true.
        return (FragmentDealerSearchResultsBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_dealer_search_results, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDealerSearchResultsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealerSearchResultsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attaching, then wraps the view through bind.
        return bind(inflater.inflate(R.layout.fragment_dealer_search_results, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDealerSearchResultsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealerSearchResultsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // A null tag also fails this check, and the exception message then ends in "null".
        if ("layout/fragment_dealer_search_results_0".equals(view.getTag())) {
            return new FragmentDealerSearchResultsBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
