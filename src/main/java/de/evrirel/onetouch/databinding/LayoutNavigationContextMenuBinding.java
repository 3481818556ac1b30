/*
 * Keeps a context-menu layout in sync with a ContextMenuViewModel by showing or hiding three
 * LinearLayout containers according to three ObservableBoolean values that the view model exposes.
 * Setting the view model, or a change notice from one of those booleans, sets a bit in mDirtyFlags
 * and requests a rebind. executeBindings later reads the bits, re-reads only the affected
 * booleans, re-registers listeners on them and applies VISIBLE or GONE. Flag bits 0 to 2 track the
 * three booleans, bit 3 the view model and bit 4 a full invalidation, so either bit 3 or bit 4
 * refreshes all three containers. Every static inflate and bind method ends in the constructor,
 * which maps the views and marks everything dirty.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class LayoutNavigationContextMenuBinding extends android.databinding.ViewDataBinding  {

    /**
     * Both tables stay null because the layout has no included layouts and no views looked up by
     * id alone, so mapBindings finds the four views only through their binding tags.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    @NonNull
    public final android.widget.FrameLayout frameLayoutFragmentNavigationContextMenuLayout;
    @NonNull
    public final android.widget.LinearLayout linearLayoutContextMenuFavoritsContainer;
    @NonNull
    public final android.widget.LinearLayout linearLayoutContextMenuLastDestinationsContainer;
    @NonNull
    public final android.widget.LinearLayout linearLayoutContextMenuMyAudiDestinationsContainer;
    /**
     * Current view model. Null is allowed: executeBindings then treats every boolean as false, so
     * all three containers become GONE.
     */
    @Nullable
    private de.evrirel.onetouch.navigation.contextmenu.ContextMenuViewModel mContextMenuViewModel;

    /**
     * Expects a root view inflated from this layout. The 3 passed to the superclass is the number
     * of observable slots, matching local field ids 0 to 2 used by updateRegistration and
     * onFieldChange.
     */
    public LayoutNavigationContextMenuBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 3);
        // Slot order differs from field order: slot 2 holds the container driven by the third
        // boolean and slot 3 holds the last-destinations container, so a swapped index would
        // toggle the wrong list.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.frameLayoutFragmentNavigationContextMenuLayout = (android.widget.FrameLayout) bindings[0];
        // Clears the binding marker tag once the view has been mapped.
        this.frameLayoutFragmentNavigationContextMenuLayout.setTag(null);
        this.linearLayoutContextMenuFavoritsContainer = (android.widget.LinearLayout) bindings[1];
        this.linearLayoutContextMenuFavoritsContainer.setTag(null);
        this.linearLayoutContextMenuLastDestinationsContainer = (android.widget.LinearLayout) bindings[3];
        this.linearLayoutContextMenuLastDestinationsContainer.setTag(null);
        this.linearLayoutContextMenuMyAudiDestinationsContainer = (android.widget.LinearLayout) bindings[2];
        this.linearLayoutContextMenuMyAudiDestinationsContainer.setTag(null);
        // Marks the root so that later lookups of the binding for this view find this instance.
        setRootTag(root);
        // Forces the first executeBindings to evaluate every expression, even though no view model
        // is set yet.
        invalidateAll();
    }

    /**
     * Overwrites the flags with bit 4 rather than OR-ing it in. Every mask checked in
     * executeBindings (0x19, 0x1a, 0x1c) includes that bit, so the next pass recomputes all three
     * visibilities.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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

    /**
     * Accepts only the contextMenuViewModel variable id. Any other id returns false and leaves the
     * binding unchanged. A value of the wrong type makes the cast throw ClassCastException.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.contextMenuViewModel == variableId) {
            setContextMenuViewModel((de.evrirel.onetouch.navigation.contextmenu.ContextMenuViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the reference before setting bit 3, so the next executeBindings reads the new model.
     * Bit 3 is in all three masks, so switching models re-registers listeners on the new model's
     * booleans in place of the old ones.
     */
    public void setContextMenuViewModel(@Nullable de.evrirel.onetouch.navigation.contextmenu.ContextMenuViewModel ContextMenuViewModel) {
        this.mContextMenuViewModel = ContextMenuViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        // notifyPropertyChanged informs observers of this binding that the variable changed.
        // requestRebind schedules executeBindings instead of running it now.
        notifyPropertyChanged(BR.contextMenuViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.navigation.contextmenu.ContextMenuViewModel getContextMenuViewModel() {
        return mContextMenuViewModel;
    }

    /**
     * localFieldId is the slot passed to updateRegistration in executeBindings: 0 for recent, 1
     * for favorites and 2 for the third boolean. Returning true makes the base class request a
     * rebind; an unknown slot returns false and nothing happens.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeContextMenuViewModelAreRecentEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeContextMenuViewModelAreFavoritesEnabled((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeContextMenuViewModelAreMyAudiDestinationsEnabled((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContextMenuViewModelAreRecentEnabled(android.databinding.ObservableBoolean ContextMenuViewModelAreRecentEnabled, int fieldId) {
        // Only a whole-object change notice (BR._all) sets the dirty bit. Any other field id is
        // ignored and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContextMenuViewModelAreFavoritesEnabled(android.databinding.ObservableBoolean ContextMenuViewModelAreFavoritesEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeContextMenuViewModelAreMyAudiDestinationsEnabled(android.databinding.ObservableBoolean ContextMenuViewModelAreMyAudiDestinationsEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs on the rebind pass. For example, after setContextMenuViewModel the flags are 0x8, and
     * 0x8 & 0x19, 0x8 & 0x1a and 0x8 & 0x1c are all non-zero, so every boolean is re-read. If only
     * favorites changes later, the flags are 0x2, only 0x1a matches, and only the favorites
     * container is touched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are snapshotted and cleared under the lock, so a change arriving during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int contextMenuViewModelAreFavoritesEnabledViewVISIBLEViewGONE = 0;
        boolean contextMenuViewModelAreMyAudiDestinationsEnabledGet = false;
        android.databinding.ObservableBoolean contextMenuViewModelAreRecentEnabled = null;
        int contextMenuViewModelAreRecentEnabledViewVISIBLEViewGONE = 0;
        int contextMenuViewModelAreMyAudiDestinationsEnabledViewVISIBLEViewGONE = 0;
        boolean contextMenuViewModelAreFavoritesEnabledGet = false;
        android.databinding.ObservableBoolean contextMenuViewModelAreFavoritesEnabled = null;
        android.databinding.ObservableBoolean contextMenuViewModelAreMyAudiDestinationsEnabled = null;
        de.evrirel.onetouch.navigation.contextmenu.ContextMenuViewModel contextMenuViewModel = mContextMenuViewModel;
        boolean contextMenuViewModelAreRecentEnabledGet = false;

        // 0x1f covers bits 0 to 4. With none of them set, no expression is re-evaluated.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (contextMenuViewModel != null) {
                        // read ContextMenuViewModel.areRecentEnabled()
                        contextMenuViewModelAreRecentEnabled = contextMenuViewModel.areRecentEnabled();
                    }
                    // Called even when the observable is null, so the listener on a previous view
                    // model's boolean is released. The value then stays false and the container
                    // becomes GONE.
                    updateRegistration(0, contextMenuViewModelAreRecentEnabled);


                    if (contextMenuViewModelAreRecentEnabled != null) {
                        // read ContextMenuViewModel.areRecentEnabled().get()
                        contextMenuViewModelAreRecentEnabledGet = contextMenuViewModelAreRecentEnabled.get();
                    }
                if((dirtyFlags & 0x19L) != 0) {
                    if(contextMenuViewModelAreRecentEnabledGet) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                    // read ContextMenuViewModel.areRecentEnabled().get() ? View.VISIBLE : View.GONE
                    contextMenuViewModelAreRecentEnabledViewVISIBLEViewGONE = ((contextMenuViewModelAreRecentEnabledGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Same steps for favorites under mask 0x1a (bits 1, 3 and 4), using observable slot 1.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (contextMenuViewModel != null) {
                        // read ContextMenuViewModel.areFavoritesEnabled()
                        contextMenuViewModelAreFavoritesEnabled = contextMenuViewModel.areFavoritesEnabled();
                    }
                    updateRegistration(1, contextMenuViewModelAreFavoritesEnabled);


                    if (contextMenuViewModelAreFavoritesEnabled != null) {
                        // read ContextMenuViewModel.areFavoritesEnabled().get()
                        contextMenuViewModelAreFavoritesEnabledGet = contextMenuViewModelAreFavoritesEnabled.get();
                    }
                if((dirtyFlags & 0x1aL) != 0) {
                    if(contextMenuViewModelAreFavoritesEnabledGet) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }


                    // read ContextMenuViewModel.areFavoritesEnabled().get() ? View.VISIBLE : View.GONE
                    contextMenuViewModelAreFavoritesEnabledViewVISIBLEViewGONE = ((contextMenuViewModelAreFavoritesEnabledGet) ? (View.VISIBLE) : (View.GONE));
            }
            // Same steps again for the third boolean under mask 0x1c (bits 2, 3 and 4), using
            // observable slot 2.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (contextMenuViewModel != null) {
                        // read ContextMenuViewModel.areMyAudiDestinationsEnabled()
                        contextMenuViewModelAreMyAudiDestinationsEnabled = contextMenuViewModel.areMyAudiDestinationsEnabled();
                    }
                    updateRegistration(2, contextMenuViewModelAreMyAudiDestinationsEnabled);


                    if (contextMenuViewModelAreMyAudiDestinationsEnabled != null) {
                        // read ContextMenuViewModel.areMyAudiDestinationsEnabled().get()
                        contextMenuViewModelAreMyAudiDestinationsEnabledGet = contextMenuViewModelAreMyAudiDestinationsEnabled.get();
                    }
                if((dirtyFlags & 0x1cL) != 0) {
                    if(contextMenuViewModelAreMyAudiDestinationsEnabledGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }


                    // read ContextMenuViewModel.areMyAudiDestinationsEnabled().get() ? View.VISIBLE : View.GONE
                    contextMenuViewModelAreMyAudiDestinationsEnabledViewVISIBLEViewGONE = ((contextMenuViewModelAreMyAudiDestinationsEnabledGet) ? (View.VISIBLE) : (View.GONE));
            }
        }
        // The view updates use the same masks, so a container whose inputs did not change keeps
        // its current visibility.
        if ((dirtyFlags & 0x1aL) != 0) {

            this.linearLayoutContextMenuFavoritsContainer.setVisibility(contextMenuViewModelAreFavoritesEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.linearLayoutContextMenuLastDestinationsContainer.setVisibility(contextMenuViewModelAreRecentEnabledViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.linearLayoutContextMenuMyAudiDestinationsContainer.setVisibility(contextMenuViewModelAreMyAudiDestinationsEnabledViewVISIBLEViewGONE);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contextMenuViewModel.areRecentEnabled()
        flag 1 (0x2L): contextMenuViewModel.areFavoritesEnabled()
        flag 2 (0x4L): contextMenuViewModel.areMyAudiDestinationsEnabled()
        flag 3 (0x8L): contextMenuViewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): contextMenuViewModel.areFavoritesEnabled() ? View.VISIBLE : View.GONE
        flag 6 (0x40L): contextMenuViewModel.areFavoritesEnabled() ? View.VISIBLE : View.GONE
        flag 7 (0x80L): contextMenuViewModel.areRecentEnabled() ? View.VISIBLE : View.GONE
        flag 8 (0x100L): contextMenuViewModel.areRecentEnabled() ? View.VISIBLE : View.GONE
        flag 9 (0x200L): contextMenuViewModel.areMyAudiDestinationsEnabled() ? View.VISIBLE : View.GONE
        flag 10 (0x400L): contextMenuViewModel.areMyAudiDestinationsEnabled() ? View.VISIBLE : View.GONE
    flag mapping end*/

    @NonNull
    public static LayoutNavigationContextMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Overloads without a component use DataBindingUtil's default component. The overloads
        // with a parent leave inflation to DataBindingUtil, which returns the binding for the
        // inflated layout.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutNavigationContextMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutNavigationContextMenuBinding>inflate(inflater, R.layout.layout_navigation_context_menu, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutNavigationContextMenuBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutNavigationContextMenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent, so no container layout params are applied, then checks and
        // binds the new root.
        return bind(inflater.inflate(R.layout.layout_navigation_context_menu, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutNavigationContextMenuBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutNavigationContextMenuBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag this layout gives it when inflated. Any other view,
        // including one with a null tag, throws a RuntimeException naming the tag found.
        if (!"layout/layout_navigation_context_menu_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutNavigationContextMenuBinding(bindingComponent, view);
    }
}
