/*
 * Binds the map search bar fragment layout to a SearchBarViewModel, and also drives the three
 * included layouts' bindings. The constructor maps the inflated view tree into fields and
 * schedules a first bind. Setters and observable callbacks OR bits into mDirtyFlags under the
 * object lock. executeBindings later snapshots those bits and updates only the parts they cover:
 * the context-menu button icon follows the nav-sync flag, and the button and divider visibility
 * follow the favorites, recent and destinations flags. Instances come from the static inflate and
 * bind methods, which accept only a view carrying this layout's root tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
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
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.contextmenu.ContextMenuViewModel;
import de.evrirel.onetouch.navigation.searchbar.SearchBarViewModel;
import de.evrirel.onetouch.navigation.view.BottomSheetCoordinatorLayout;

public class FragmentMapSearchBarBinding extends ViewDataBinding {
    /**
     * Maps view indices to included layouts: the root (index 0) hosts two includes in slots 4 and
     * 5, and the context-menu container (index 3) hosts one in slot 6.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps resource ids to slots 7 to 12 for views that have an id but no bound expression, so
     * mapBindings can place them in the bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final EditText editTextFragmentNavigationSearch;
    @NonNull
    public final FrameLayout frameLayoutFragmentNavigationBottomSheet;
    @NonNull
    public final FrameLayout frameLayoutFragmentSearchBarContextMenuContainer;
    @NonNull
    public final ImageButton imageButtonFragmentNavigationContextMenu;
    @NonNull
    public final ImageButton imageButtonFragmentNavigationSearchBarToSearch;
    @Nullable
    public final LayoutMapButtonsBinding includeFragmentMapSearchBarMapButtons;
    @Nullable
    public final LayoutNavigationContextMenuBinding includeLayoutFragmentNavigationContextMenu;
    @Nullable
    public final LayoutTopMapButtonsBinding includeTopMapButtons;
    @NonNull
    public final LinearLayout linearLayoutFragmentNavigationSearchBarLayout;
    /**
     * Dirty bits: 1 nav-sync flag, 2 context-menu include, 4 destinations flag, 8 favorites flag,
     * 16 recent flag, 32 top map buttons include, 64 map buttons include, 128 view model replaced,
     * 256 full invalidation; bits from 512 up only mark branches taken inside executeBindings.
     */
    private long mDirtyFlags = -1L;
    @Nullable
    private SearchBarViewModel mSearchBarViewModel;
    @NonNull
    private final BottomSheetCoordinatorLayout mboundView0;
    @NonNull
    public final View viewFragmentMapSearchBarDivider;
    @NonNull
    public final View viewFragmentNavigationCloseClickListener;
    @NonNull
    public final View viewFragmentNavigationMapDebugViewPort;

    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"layout_map_buttons", "layout_top_map_buttons"}, new int[]{4, 5}, new int[]{R.layout.layout_map_buttons, R.layout.layout_top_map_buttons});
        sIncludes.setIncludes(3, new String[]{"layout_navigation_context_menu"}, new int[]{6}, new int[]{R.layout.layout_navigation_context_menu});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_fragment_navigation_search_bar_layout, 7);
        sViewsWithIds.put(R.id.imageButton_fragment_navigation_search_bar_to_search, 8);
        sViewsWithIds.put(R.id.editText_fragment_navigation_search, 9);
        sViewsWithIds.put(R.id.view_fragment_navigation_map_debug_view_port, 10);
        sViewsWithIds.put(R.id.frameLayout_fragment_navigation_bottom_sheet, 11);
        sViewsWithIds.put(R.id.view_fragment_navigation_close_click_listener, 12);
    }

    /**
     * The 7 passed to super is the number of observed local fields, matching cases 0 to 6 in
     * onFieldChange; 13 is the size of the view array that mapBindings fills.
     */
    public FragmentMapSearchBarBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 7);
        Object[] bindings = mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.editTextFragmentNavigationSearch = (EditText) bindings[9];
        this.frameLayoutFragmentNavigationBottomSheet = (FrameLayout) bindings[11];
        this.frameLayoutFragmentSearchBarContextMenuContainer = (FrameLayout) bindings[3];
        // Clearing the binding tags on bound views (indices 0 to 3) drops the markers that
        // mapBindings used to find them.
        this.frameLayoutFragmentSearchBarContextMenuContainer.setTag(null);
        this.imageButtonFragmentNavigationContextMenu = (ImageButton) bindings[2];
        this.imageButtonFragmentNavigationContextMenu.setTag(null);
        this.imageButtonFragmentNavigationSearchBarToSearch = (ImageButton) bindings[8];
        this.includeFragmentMapSearchBarMapButtons = (LayoutMapButtonsBinding) bindings[4];
        setContainedBinding(this.includeFragmentMapSearchBarMapButtons);
        this.includeLayoutFragmentNavigationContextMenu = (LayoutNavigationContextMenuBinding) bindings[6];
        setContainedBinding(this.includeLayoutFragmentNavigationContextMenu);
        this.includeTopMapButtons = (LayoutTopMapButtonsBinding) bindings[5];
        setContainedBinding(this.includeTopMapButtons);
        this.linearLayoutFragmentNavigationSearchBarLayout = (LinearLayout) bindings[7];
        this.mboundView0 = (BottomSheetCoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.viewFragmentMapSearchBarDivider = (View) bindings[1];
        this.viewFragmentMapSearchBarDivider.setTag(null);
        this.viewFragmentNavigationCloseClickListener = (View) bindings[12];
        this.viewFragmentNavigationMapDebugViewPort = (View) bindings[10];
        setRootTag(root);
        // Schedules the first executeBindings, so views show model state even if no variable is
        // ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigning rather than OR-ing is enough because bit 256 is inside every mask that
            // executeBindings checks, so every dependent value is recomputed.
            this.mDirtyFlags = 256;
        }
        // Included bindings are invalidated too, so that a full refresh reaches their views.
        this.includeFragmentMapSearchBarMapButtons.invalidateAll();
        this.includeTopMapButtons.invalidateAll();
        this.includeLayoutFragmentNavigationContextMenu.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True as soon as this binding has dirty bits; otherwise true only if any included binding
        // still has pending work.
        boolean pending = true;
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return pending;
            }
        }
        if (!this.includeFragmentMapSearchBarMapButtons.hasPendingBindings() && !this.includeTopMapButtons.hasPendingBindings() && !this.includeLayoutFragmentNavigationContextMenu.hasPendingBindings()) {
            pending = false;
        }
        return pending;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.searchBarViewModel == variableId) {
            setSearchBarViewModel((SearchBarViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setSearchBarViewModel(@Nullable SearchBarViewModel SearchBarViewModel) {
        this.mSearchBarViewModel = SearchBarViewModel;
        synchronized (this) {
            // Bit 128 is part of masks 413, 412 and 385, so a new model recomputes both the icon
            // and the visibility.
            this.mDirtyFlags |= 128;
        }
        notifyPropertyChanged(BR.searchBarViewModel);
        super.requestRebind();
    }

    @Nullable
    public SearchBarViewModel getSearchBarViewModel() {
        return this.mSearchBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeSearchBarViewModelNavigationContextIsNavSyncEnabled((ObservableBoolean) object, fieldId);
            case 1:
                return onChangeIncludeLayoutFragmentNavigationContextMenu((LayoutNavigationContextMenuBinding) object, fieldId);
            case 2:
                return onChangeSearchBarViewModelContextMenuViewModelAreMyAudiDestinationsEnabled((ObservableBoolean) object, fieldId);
            case 3:
                return onChangeSearchBarViewModelContextMenuViewModelAreFavoritesEnabled((ObservableBoolean) object, fieldId);
            case 4:
                return onChangeSearchBarViewModelContextMenuViewModelAreRecentEnabled((ObservableBoolean) object, fieldId);
            case 5:
                return onChangeIncludeTopMapButtons((LayoutTopMapButtonsBinding) object, fieldId);
            case 6:
                return onChangeIncludeFragmentMapSearchBarMapButtons((LayoutMapButtonsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeSearchBarViewModelNavigationContextIsNavSyncEnabled(ObservableBoolean SearchBarViewModelNavigationContextIsNavSyncEnabled, int fieldId) {
        // Only a whole-object change (BR._all) marks the binding dirty; a change to any other
        // property id returns false and schedules nothing.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeIncludeLayoutFragmentNavigationContextMenu(LayoutNavigationContextMenuBinding IncludeLayoutFragmentNavigationContextMenu, int fieldId) {
        // Same pattern as the nav-sync handler, using bit 2 for the context-menu include.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeSearchBarViewModelContextMenuViewModelAreMyAudiDestinationsEnabled(ObservableBoolean SearchBarViewModelContextMenuViewModelAreMyAudiDestinationsEnabled, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeSearchBarViewModelContextMenuViewModelAreFavoritesEnabled(ObservableBoolean SearchBarViewModelContextMenuViewModelAreFavoritesEnabled, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    private boolean onChangeSearchBarViewModelContextMenuViewModelAreRecentEnabled(ObservableBoolean SearchBarViewModelContextMenuViewModelAreRecentEnabled, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        return true;
    }

    private boolean onChangeIncludeTopMapButtons(LayoutTopMapButtonsBinding IncludeTopMapButtons, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 32;
        }
        return true;
    }

    private boolean onChangeIncludeFragmentMapSearchBarMapButtons(LayoutMapButtonsBinding IncludeFragmentMapSearchBarMapButtons, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 64;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and cleared under the lock, so a change that arrives while views
        // are being updated sets fresh bits for the next pass instead of being lost.
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        Drawable drawable = null;
        boolean isNavSyncEnabledGet = false;
        ObservableBoolean isRecentEnabled = null;
        int panelButtonVisibleGone = 0;
        ContextMenuViewModel contextMenuViewModel = null;
        SearchBarViewModel SearchBarViewModel = this.mSearchBarViewModel;
        ObservableBoolean isFavoritesEnabled = null;
        ObservableBoolean isNavSyncEnabled = null;
        ObservableBoolean AreMyAudiDestinationsEnabled = null;
        boolean favoritesOrRecentEnabled = false;
        boolean recentEnabledGet = false;
        boolean isFavoritesEnabledGet = false;
        boolean myAudiDestinationsEnabledGet = false;
        NavigationContext navigationContext = null;
        // 413 is 256|128|16|8|4|1: a full invalidation, a new model, any of the three context-menu
        // flags, or the nav-sync flag.
        if ((413 & dirtyFlags) != 0) {
            // 412 is 256|128|16|8|4, the inputs that decide the context-menu button's visibility.
            if ((412 & dirtyFlags) != 0) {
                if (SearchBarViewModel != null) {
                    contextMenuViewModel = SearchBarViewModel.getContextMenuViewModel();
                }
                if (contextMenuViewModel != null) {
                    isFavoritesEnabled = contextMenuViewModel.areFavoritesEnabled();
                }
                // Registering under id 3 routes later changes of this ObservableBoolean to the
                // favorites handler; a null value stays false.
                updateRegistration(3, isFavoritesEnabled);
                if (isFavoritesEnabled != null) {
                    isFavoritesEnabledGet = isFavoritesEnabled.get();
                }
                if ((412 & dirtyFlags) != 0) {
                    // Bit 8192 (favorites false) tells the next step that the recent flag must be
                    // read; bit 16384 marks the true branch.
                    if (isFavoritesEnabledGet) {
                        dirtyFlags |= 16384;
                    } else {
                        dirtyFlags |= 8192;
                    }
                }
            }
            // 385 is 256|128|1: the icon depends only on the nav-sync flag and on the model
            // itself.
            if ((385 & dirtyFlags) != 0) {
                if (SearchBarViewModel != null) {
                    navigationContext = SearchBarViewModel.getNavigationContext();
                }
                if (navigationContext != null) {
                    isNavSyncEnabled = navigationContext.isNavSyncEnabled();
                }
                updateRegistration(0, isNavSyncEnabled);
                if (isNavSyncEnabled != null) {
                    isNavSyncEnabledGet = isNavSyncEnabled.get();
                }
                if ((385 & dirtyFlags) != 0) {
                    if (isNavSyncEnabledGet) {
                        dirtyFlags |= 65536;
                    } else {
                        dirtyFlags |= 32768;
                    }
                }
                // With nav sync on the button shows the down icon; otherwise it shows the
                // send-to-vehicle icon.
                if (isNavSyncEnabledGet) {
                    drawable = getDrawableFromResource(this.imageButtonFragmentNavigationContextMenu, R.drawable.icon_all_down_small_24dp);
                } else {
                    drawable = getDrawableFromResource(this.imageButtonFragmentNavigationContextMenu, R.drawable.icon_all_send_to_vehicle_small_24dp);
                }
            }
        }
        // The recent flag is read and registered only when favorites is false, since a true
        // favorites flag already decides the OR. For example, favorites false and recent true
        // gives favoritesOrRecentEnabled true, and the destinations flag is never read.
        if ((8192 & dirtyFlags) != 0) {
            if (contextMenuViewModel != null) {
                isRecentEnabled = contextMenuViewModel.areRecentEnabled();
            }
            updateRegistration(4, isRecentEnabled);
            if (isRecentEnabled != null) {
                recentEnabledGet = isRecentEnabled.get();
            }
        }
        if ((412 & dirtyFlags) != 0) {
            if (isFavoritesEnabledGet) {
                favoritesOrRecentEnabled = true;
            } else {
                favoritesOrRecentEnabled = recentEnabledGet;
            }
            if ((412 & dirtyFlags) != 0) {
                // Bit 2048 (neither favorites nor recent enabled) makes the next block read the
                // destinations flag; bit 4096 marks the true branch.
                if (favoritesOrRecentEnabled) {
                    dirtyFlags |= 4096;
                } else {
                    dirtyFlags |= 2048;
                }
            }
        }
        // Reached only when favorites and recent are both false; the destinations flag then alone
        // decides visibility, so with all three false the button and divider become GONE.
        if ((2048 & dirtyFlags) != 0) {
            if (contextMenuViewModel != null) {
                AreMyAudiDestinationsEnabled = contextMenuViewModel.areMyAudiDestinationsEnabled();
            }
            updateRegistration(2, AreMyAudiDestinationsEnabled);
            if (AreMyAudiDestinationsEnabled != null) {
                myAudiDestinationsEnabledGet = AreMyAudiDestinationsEnabled.get();
            }
        }
        if ((412 & dirtyFlags) != 0) {
            // True if any of favorites, recent or destinations is enabled, evaluated in that order
            // with short-circuiting.
            boolean anyContextMenuEntryEnabled;
            if (favoritesOrRecentEnabled) {
                anyContextMenuEntryEnabled = true;
            } else {
                anyContextMenuEntryEnabled = myAudiDestinationsEnabledGet;
            }
            if ((412 & dirtyFlags) != 0) {
                if (anyContextMenuEntryEnabled) {
                    dirtyFlags |= 1024;
                } else {
                    dirtyFlags |= 512;
                }
            }
            // 0 = View.VISIBLE, 8 = View.GONE
            if (anyContextMenuEntryEnabled) {
                panelButtonVisibleGone = View.VISIBLE;
            } else {
                panelButtonVisibleGone = View.GONE;
            }
        }
        // The drawable is pushed only when its inputs changed, so a flag change that affects only
        // visibility leaves the icon as it is.
        if ((385 & dirtyFlags) != 0) {
            ImageViewBindingAdapter.setImageDrawable(this.imageButtonFragmentNavigationContextMenu, drawable);
        }
        if ((412 & dirtyFlags) != 0) {
            // The context-menu button and the divider share one visibility, so the divider
            // disappears together with the button.
            this.imageButtonFragmentNavigationContextMenu.setVisibility(panelButtonVisibleGone);
            this.viewFragmentMapSearchBarDivider.setVisibility(panelButtonVisibleGone);
        }
        // Each included binding runs its own pending bindings after this layout's views are
        // updated, on every pass.
        executeBindingsOn(this.includeFragmentMapSearchBarMapButtons);
        executeBindingsOn(this.includeTopMapButtons);
        executeBindingsOn(this.includeLayoutFragmentNavigationContextMenu);
    }

    @NonNull
    public static FragmentMapSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMapSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentMapSearchBarBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_map_search_bar, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentMapSearchBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMapSearchBarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching it, then checks and binds the new view
        // through bind.
        return bind(inflater.inflate(R.layout.fragment_map_search_bar, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentMapSearchBarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentMapSearchBarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a view whose tag equals this layout's root tag is accepted; any other view,
        // including one with a null tag, throws a RuntimeException that shows the tag it found.
        if ("layout/fragment_map_search_bar_0".equals(view.getTag())) {
            return new FragmentMapSearchBarBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
