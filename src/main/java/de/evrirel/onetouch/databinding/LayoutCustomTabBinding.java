/*
 * Binds a Tab's observable icon and badge-visibility flag to two ImageViews inside a tab button
 * layout. setTab, invalidateAll and changes to the Tab's two observables each set dirty bits under
 * the object lock and request a rebind. executeBindings then takes and clears those bits, re-reads
 * the Tab, moves its listeners to the current observables and updates only the views whose bits
 * are set. The static bind method checks the root view's tag before wrapping it, and the inflate
 * overloads either inflate through DataBindingUtil or inflate the layout and pass it to bind.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.tabs.Tab;

public class LayoutCustomTabBinding extends android.databinding.ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    @NonNull
    public final android.widget.LinearLayout customButton;
    @NonNull
    public final android.widget.ImageView customButtonBadgeIcon;
    @NonNull
    public final android.widget.ImageView customButtonIcon;
    @Nullable
    private Tab mTab;

    /**
     * Dirty bits: 0x1 means the tab's icon observable changed, 0x2 its badge-visibility observable
     * changed, 0x4 a new Tab was set, and 0x8 means full invalidation. The field starts at -1,
     * with every bit set, until the constructor's invalidateAll replaces it with 0x8.
     */
    private long mDirtyFlags = -1;

    public LayoutCustomTabBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 declares two observable listener slots, slot 0 for the tab icon and slot 1 for
        // badge visibility, matching the ids used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Collects the layout's 3 bound views into an array by binding position: 0 for the root, 1
        // for the icon and 2 for the badge.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds);
        this.customButton = (android.widget.LinearLayout) bindings[0];
        this.customButton.setTag(null);
        this.customButtonBadgeIcon = (android.widget.ImageView) bindings[2];
        this.customButtonBadgeIcon.setTag(null);
        this.customButtonIcon = (android.widget.ImageView) bindings[1];
        this.customButtonIcon.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first pass fills both image views even before any Tab is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment, not OR, because a full refresh already covers every partial
                // bit.
                mDirtyFlags = 0x8L;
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
        if (BR.tab == variableId) {
            setTab((Tab) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setTab(@Nullable Tab Tab) {
        this.mTab = Tab;
        synchronized(this) {
            // Only the new-Tab bit is set, but 0x4 lies in both masks, 0xd and 0xe. The next pass
            // therefore re-reads icon and badge state from the new Tab and moves both listeners to
            // its observables.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.tab);
        super.requestRebind();
    }
    @Nullable
    public Tab getTab() {
        return mTab;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration. Returning true tells the
        // base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeTabIcon((android.databinding.ObservableField<Drawable>) object, fieldId);
            case 1 :
                return onChangeTabBadgeIconVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeTabIcon(android.databinding.ObservableField<Drawable> TabIcon, int fieldId) {
        // Only whole-object notifications (BR._all) mark the icon dirty. Any other property id is
        // ignored and requests no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTabBadgeIconVisible(android.databinding.ObservableBoolean TabBadgeIconVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the lock, so bits set by another thread during this
        // pass survive for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int tabBadgeIconVisibleViewVISIBLEViewGONE = 0;
        ObservableField<Drawable> tabIcon = null;
        Drawable tabIconGet = null;
        boolean tabBadgeIconVisibleGet = false;
        ObservableBoolean tabBadgeIconVisible = null;
        Tab tab = mTab;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines icon changed (0x1), new Tab (0x4) and full refresh (0x8). Example: a
            // badge-only change sets 0x2, and 0x2 & 0xd is 0, so the icon is neither re-read nor
            // reset.
            if ((dirtyFlags & 0xdL) != 0) {

                    // With a null Tab the drawable stays null, so the icon view is cleared.
                    if (tab != null) {
                        // read Tab.icon
                        tabIcon = tab.getIcon();
                    }
                    // This runs even when tabIcon is null, so a listener left on a previous Tab's
                    // icon is dropped.
                    updateRegistration(0, tabIcon);


                    if (tabIcon != null) {
                        // read Tab.icon.get()
                        tabIconGet = tabIcon.get();
                    }
            }
            // 0xe combines badge changed (0x2), new Tab (0x4) and full refresh (0x8).
            if ((dirtyFlags & 0xeL) != 0) {

                    if (tab != null) {
                        // read Tab.badgeIconVisible
                        tabBadgeIconVisible = tab.getBadgeIconVisible();
                    }
                    updateRegistration(1, tabBadgeIconVisible);


                    // With a null Tab or a null observable the flag stays false, so the badge
                    // becomes GONE rather than INVISIBLE and takes no space in the layout.
                    if (tabBadgeIconVisible != null) {
                        // read Tab.badgeIconVisible.get()
                        tabBadgeIconVisibleGet = tabBadgeIconVisible.get();
                    }
                if((dirtyFlags & 0xeL) != 0) {
                    if(tabBadgeIconVisibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read Tab.badgeIconVisible.get() ? View.VISIBLE : View.GONE
                    tabBadgeIconVisibleViewVISIBLEViewGONE = tabBadgeIconVisibleGet ? android.view.View.VISIBLE : android.view.View.GONE;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            this.customButtonBadgeIcon.setVisibility(tabBadgeIconVisibleViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.customButtonIcon, tabIconGet);
        }
    }
    @NonNull
    public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent.
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout and returns its binding. The view is attached to
        // root only when attachToRoot is true.
        return android.databinding.DataBindingUtil.<LayoutCustomTabBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_custom_tab, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCustomTabBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root's XML layout params are not applied. The view is
        // then tag-checked and wrapped through bind.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_custom_tab, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutCustomTabBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutCustomTabBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag written for this layout. Any other view, including one with
        // a null tag, throws rather than being bound to the wrong views.
        if (!"layout/layout_custom_tab_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutCustomTabBinding(bindingComponent, view);
    }

}
