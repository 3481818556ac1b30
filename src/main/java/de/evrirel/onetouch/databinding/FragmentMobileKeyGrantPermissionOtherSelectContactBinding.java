/*
 * Binds an inflated layout to a view model that exposes two observable booleans, isLoadingContacts
 * and hasContactsRight, and turns them into the visibility of three containers. The constructor
 * maps the inflated view tree into fields through the static include and id tables, then marks
 * everything dirty so the first pass binds every view. Setting the view model, or a change on
 * either observable, sets bits in mDirtyFlags and requests a rebind. executeBindings later
 * consumes those bits, re-registers listeners, updates only the affected containers and then runs
 * the included footer's bindings.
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

/**
 * Dirty bits: 0x1 isLoadingContacts changed, 0x2 hasContactsRight changed, 0x4 included footer
 * changed, 0x8 view model replaced, 0x10 full invalidation; the masks 0x19, 0x1a and 0x1b below
 * combine the last two with one or both observable bits.
 */
public class FragmentMobileKeyGrantPermissionOtherSelectContactBinding extends android.databinding.ViewDataBinding  {

    /**
     * Describes the 11-slot binding array: slot 3 hosts an included layout whose binding lands in
     * slot 4.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps plain view ids to binding-array slots 5 to 10 so mapBindings can find views that carry
     * no binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(11);
        // The FrameLayout at slot 3 includes the footer layout, whose binding is stored at slot 4.
        sIncludes.setIncludes(3, 
            new String[] {"layout_footer_list_contact_rights_deactivated"},
            new int[] {4},
            new int[] {R.layout.layout_footer_list_contact_rights_deactivated});
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar_mobile_key_grant_permission_other_select_contact, 5);
        sViewsWithIds.put(R.id.progress_bar_text_mobile_key_grant_permission_other_select_contact, 6);
        sViewsWithIds.put(R.id.editText_mobile_key_grant_permission_other_select_filter, 7);
        sViewsWithIds.put(R.id.view_mobile_key_grant_permission_other_select_filter_divider, 8);
        sViewsWithIds.put(R.id.listView_mobile_key_grant_permission_other_select_contact, 9);
        sViewsWithIds.put(R.id.textView_mobile_key_grant_permission_other_select_contact_empty, 10);
    }
    // views
    @NonNull
    public final android.widget.EditText editTextMobileKeyGrantPermissionOtherSelectFilter;
    /**
     * Marked nullable, yet the constructor registers it, and invalidateAll, hasPendingBindings and
     * executeBindings call it without a null check, so the layout must supply it.
     */
    @Nullable
    public final de.evrirel.onetouch.databinding.LayoutFooterListContactRightsDeactivatedBinding layoutMobileKeyGrantPermissionOtherSelectContactContactRightsDeactivated;
    @NonNull
    public final android.widget.LinearLayout linearLayoutMobileKeyGrantPermissionOtherSelectContainer;
    @NonNull
    public final android.widget.ListView listViewMobileKeyGrantPermissionOtherSelectContact;
    /**
     * Container shown only while contacts are loading; mboundView2 and mboundView3 follow the
     * other two visibility rules in executeBindings.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.FrameLayout mboundView3;
    @NonNull
    public final android.widget.ProgressBar progressBarMobileKeyGrantPermissionOtherSelectContact;
    @NonNull
    public final android.widget.TextView progressBarTextMobileKeyGrantPermissionOtherSelectContact;
    @NonNull
    public final android.widget.TextView textViewMobileKeyGrantPermissionOtherSelectContactEmpty;
    @NonNull
    public final android.view.View viewMobileKeyGrantPermissionOtherSelectFilterDivider;
    // variables
    @Nullable
    private de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantOtherPermissionSelectContactViewModel mMobileKeyGrantOtherPermissionSelectContactViewModel;

    /**
     * Needs a root view that already carries this layout's binding tag; bind checks that before
     * calling here.
     */
    public FragmentMobileKeyGrantPermissionOtherSelectContactBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 reserves local field ids 0 to 2, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Walks the tree once and fills an array indexed by the slots in sIncludes and
        // sViewsWithIds; the casts below rely on those slot numbers.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);
        this.editTextMobileKeyGrantPermissionOtherSelectFilter = (android.widget.EditText) bindings[7];
        this.layoutMobileKeyGrantPermissionOtherSelectContactContactRightsDeactivated = (de.evrirel.onetouch.databinding.LayoutFooterListContactRightsDeactivatedBinding) bindings[4];
        // Attaches the footer binding to this one, so the footer's rebind requests are routed
        // through this binding.
        setContainedBinding(this.layoutMobileKeyGrantPermissionOtherSelectContactContactRightsDeactivated);
        this.linearLayoutMobileKeyGrantPermissionOtherSelectContainer = (android.widget.LinearLayout) bindings[0];
        // Clearing the binding tags on the bound containers leaves the views themselves unchanged;
        // only the root keeps a tag, set by setRootTag.
        this.linearLayoutMobileKeyGrantPermissionOtherSelectContainer.setTag(null);
        this.listViewMobileKeyGrantPermissionOtherSelectContact = (android.widget.ListView) bindings[9];
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.FrameLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.progressBarMobileKeyGrantPermissionOtherSelectContact = (android.widget.ProgressBar) bindings[5];
        this.progressBarTextMobileKeyGrantPermissionOtherSelectContact = (android.widget.TextView) bindings[6];
        this.textViewMobileKeyGrantPermissionOtherSelectContactEmpty = (android.widget.TextView) bindings[10];
        this.viewMobileKeyGrantPermissionOtherSelectFilterDivider = (android.view.View) bindings[8];
        setRootTag(root);
        // Forces a first binding pass, so the containers get visibilities even before a view model
        // is set.
        invalidateAll();
    }

    /**
     * Resets all pending bits to the single full-invalidation bit 0x10, which every mask in
     * executeBindings includes, and invalidates the footer too.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x10 already covers every update, so older bits add
                // nothing.
                mDirtyFlags = 0x10L;
        }
        layoutMobileKeyGrantPermissionOtherSelectContactContactRightsDeactivated.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding has dirty bits or the included footer still does.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (layoutMobileKeyGrantPermissionOtherSelectContactContactRightsDeactivated.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for any id other than the view-model id, so callers can tell the variable does
     * not belong to this layout.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.mobileKeyGrantOtherPermissionSelectContactViewModel == variableId) {
            setMobileKeyGrantOtherPermissionSelectContactViewModel((de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantOtherPermissionSelectContactViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Replacing the view model sets bit 0x8, which is in all three masks, so every container is
     * recomputed against the new model even when its observables are equal.
     */
    public void setMobileKeyGrantOtherPermissionSelectContactViewModel(@Nullable de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantOtherPermissionSelectContactViewModel MobileKeyGrantOtherPermissionSelectContactViewModel) {
        this.mMobileKeyGrantOtherPermissionSelectContactViewModel = MobileKeyGrantOtherPermissionSelectContactViewModel;
        synchronized(this) {
            // The field write above happens outside the lock; only the flag update is
            // synchronized.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.mobileKeyGrantOtherPermissionSelectContactViewModel);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantOtherPermissionSelectContactViewModel getMobileKeyGrantOtherPermissionSelectContactViewModel() {
        return mMobileKeyGrantOtherPermissionSelectContactViewModel;
    }

    /**
     * Maps each registered local field id to the dirty bit it owns; a true result lets the base
     * class schedule a rebind, and unknown ids return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeMobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContacts((android.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeMobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRight((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangeLayoutMobileKeyGrantPermissionOtherSelectContactContactRightsDeactivated((de.evrirel.onetouch.databinding.LayoutFooterListContactRightsDeactivatedBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Reacts only to whole-object notifications (BR._all), which an ObservableBoolean sends when
     * its value is set; any other field id is ignored and returns false.
     */
    private boolean onChangeMobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContacts(android.databinding.ObservableBoolean MobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContacts, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for isLoadingContacts, but it sets bit 0x2, which only the masks for
     * mboundView2 and mboundView3 include.
     */
    private boolean onChangeMobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRight(android.databinding.ObservableBoolean MobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRight, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x4, which no visibility mask includes; the footer is refreshed anyway by
     * executeBindingsOn at the end of every pass.
     */
    private boolean onChangeLayoutMobileKeyGrantPermissionOtherSelectContactContactRightsDeactivated(de.evrirel.onetouch.databinding.LayoutFooterListContactRightsDeactivatedBinding LayoutMobileKeyGrantPermissionOtherSelectContactContactRightsDeactivated, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Computes three visibilities. With loading=false and right=true the results are: mboundView1
     * GONE, mboundView2 VISIBLE, mboundView3 GONE. With a null view model, both reads stay false,
     * so mboundView1 and mboundView2 are GONE and mboundView3 is VISIBLE.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        android.databinding.ObservableBoolean MobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContacts = null;
        boolean MobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRightGet = false;
        int notLoadingAndHasContactsRightViewVISIBLEViewGONE = 0;
        boolean MobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContactsGet = false;
        int isLoadingContactsViewVISIBLEViewGONE = 0;
        de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyGrantOtherPermissionSelectContactViewModel MobileKeyGrantOtherPermissionSelectContactViewModel = mMobileKeyGrantOtherPermissionSelectContactViewModel;
        android.databinding.ObservableBoolean MobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRight = null;
        int hasContactsRightViewGONEViewVISIBLE = 0;

        // Snapshot and clear under the lock, so a change that arrives during this pass sets fresh
        // bits for the next pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // 0x1b covers every input that feeds any visibility; with none of them dirty, no getter is
        // read.
        if ((dirtyFlags & 0x1bL) != 0) {

                // When the view model is null, both observables stay null and their values keep
                // the default false.
                if (MobileKeyGrantOtherPermissionSelectContactViewModel != null) {
                    // read MobileKeyGrantOtherPermissionSelectContactViewModel.isLoadingContacts
                    MobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContacts = MobileKeyGrantOtherPermissionSelectContactViewModel.getIsLoadingContacts();
                    // read MobileKeyGrantOtherPermissionSelectContactViewModel.hasContactsRight
                    MobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRight = MobileKeyGrantOtherPermissionSelectContactViewModel.getHasContactsRight();
                }
                // Registers a listener on the current observable and drops the one on any earlier
                // instance; passing null just unregisters. A later change therefore reaches
                // onFieldChange with ids 0 and 1.
                updateRegistration(0, MobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContacts);
                updateRegistration(1, MobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRight);

                // A null observable leaves the value false, which counts as not loading.
                if (MobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContacts != null) {
                    // read MobileKeyGrantOtherPermissionSelectContactViewModel.isLoadingContacts.get()
                    MobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContactsGet = MobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContacts.get();
                }
            if((dirtyFlags & 0x19L) != 0) {
                if(MobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContactsGet) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                if (MobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRight != null) {
                    // read MobileKeyGrantOtherPermissionSelectContactViewModel.hasContactsRight.get()
                    MobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRightGet = MobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRight.get();
                }
            if((dirtyFlags & 0x1aL) != 0) {
                if(MobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRightGet) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

            // Only recomputed when bit 0x1, 0x8 or 0x10 is dirty; otherwise the default is never
            // applied, because the setter below uses the same mask.
            if((dirtyFlags & 0x19L) != 0) {
                // read MobileKeyGrantOtherPermissionSelectContactViewModel.isLoadingContacts.get() ? View.VISIBLE : View.GONE
                isLoadingContactsViewVISIBLEViewGONE = MobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContactsGet ? View.VISIBLE : View.GONE;
            }

            // read !MobileKeyGrantOtherPermissionSelectContactViewModel.isLoadingContacts.get() & MobileKeyGrantOtherPermissionSelectContactViewModel.hasContactsRight.get()
            boolean notLoadingAndHasContactsRight = !MobileKeyGrantOtherPermissionSelectContactViewModelIsLoadingContactsGet & MobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRightGet;
            if((dirtyFlags & 0x1bL) != 0) {
                if(notLoadingAndHasContactsRight) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // read (!isLoadingContacts.get() & hasContactsRight.get()) ? View.VISIBLE : View.GONE
            notLoadingAndHasContactsRightViewVISIBLEViewGONE = notLoadingAndHasContactsRight ? View.VISIBLE : View.GONE;

            // Inverted rule: the footer frame is shown when the right is missing, e.g. right=false
            // gives VISIBLE.
            if((dirtyFlags & 0x1aL) != 0) {
                // read MobileKeyGrantOtherPermissionSelectContactViewModel.hasContactsRight.get() ? View.GONE : View.VISIBLE
                hasContactsRightViewGONEViewVISIBLE = MobileKeyGrantOtherPermissionSelectContactViewModelHasContactsRightGet ? View.GONE : View.VISIBLE;
            }
        }
        // Each setter uses the same mask as its computation, so a view is touched only when one of
        // its inputs changed.
        if ((dirtyFlags & 0x19L) != 0) {
                this.mboundView1.setVisibility(isLoadingContactsViewVISIBLEViewGONE);
        }
        // Visible only when loading is false and the right is true; the non-short-circuit &
        // evaluates both booleans.
        if ((dirtyFlags & 0x1bL) != 0) {
                this.mboundView2.setVisibility(notLoadingAndHasContactsRightViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
                this.mboundView3.setVisibility(hasContactsRightViewGONEViewVISIBLE);
        }
        // Runs the included footer's pending bindings after this layout's, on every pass
        // regardless of the dirty bits.
        executeBindingsOn(layoutMobileKeyGrantPermissionOtherSelectContactContactRightsDeactivated);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    /**
     * Uses the default binding component; the root and attachToRoot arguments follow
     * LayoutInflater semantics.
     */
    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherSelectContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Looks up the binding through DataBindingUtil for this layout resource, so the inflated root
     * gets the tag that bind checks.
     */
    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherSelectContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<FragmentMobileKeyGrantPermissionOtherSelectContactBinding>inflate(inflater, R.layout.fragment_mobile_key_grant_permission_other_select_contact, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherSelectContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent and without attaching, then binds the detached root through bind,
     * including its tag check.
     */
    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherSelectContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_mobile_key_grant_permission_other_select_contact, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherSelectContactBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Rejects views that were not inflated from this layout; the tag names the layout, and any
     * other tag, including null, throws a RuntimeException.
     */
    @NonNull
    public static FragmentMobileKeyGrantPermissionOtherSelectContactBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Calling equals on the constant string lets a null tag fail the check instead of throwing
        // a NullPointerException.
        if (!"layout/fragment_mobile_key_grant_permission_other_select_contact_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentMobileKeyGrantPermissionOtherSelectContactBinding(bindingComponent, view);
    }
}
