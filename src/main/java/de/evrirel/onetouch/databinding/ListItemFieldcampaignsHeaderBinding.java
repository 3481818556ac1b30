/*
 * Keeps the field campaign list header in step with a FieldCampaignsFragment. The fragment's
 * title, description and description list title are each a NotifyingObservableString and are shown
 * in three TextViews under a root LinearLayout. Setting the fragment marks a dirty bit and
 * requests a rebind. executeBindings then reads each string from the fragment, registers a
 * listener on it in its own slot, converts it to a CharSequence and sets the text. When a
 * registered string later reports a change, onFieldChange marks only that string's bit, so the
 * next pass rewrites just the view that depends on it.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.service.FieldCampaignsFragment;

public class ListItemFieldcampaignsHeaderBinding extends ViewDataBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    /**
     * Bits: 0x1 title, 0x2 description list title, 0x4 description, 0x8 fragment, 0x10 full
     * invalidation; the -1 start value is replaced by 0x10 in the constructor.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Receives the fragment's title.
     */
    @NonNull
    private final de.ixmevex.audiui.widget.HeadlineTextView mboundView1;
    /**
     * Receives the description, while mboundView3 receives the description list title, so the view
     * order differs from the slot order (title 0, list title 1, description 2).
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @Nullable
    private FieldCampaignsFragment mFragment;

    public ListItemFieldcampaignsHeaderBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable slots: 0 title, 1 description list title, 2
        // description, matching the cases in onFieldChange.
        super(bindingComponent, root, 3);
        // Maps four views: the root LinearLayout at index 0 and the three text views at indexes 1
        // to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (de.ixmevex.audiui.widget.HeadlineTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x10 is part of every mask in executeBindings, so the next pass re-reads all three
            // strings and rewrites all three views.
            mDirtyFlags = 0x10L;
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
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 54 is the binding id of the "fragment" variable
        if (de.evrirel.onetouch.BR.fragment == variableId) {
            setFragment((FieldCampaignsFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Bit 0x8 is also in all three read masks, so a new fragment re-reads and re-registers every
     * string; notifyPropertyChanged informs callbacks registered on this binding that the fragment
     * property changed.
     */
    public void setFragment(@Nullable FieldCampaignsFragment Fragment) {
        this.mFragment = Fragment;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.fragment);
        super.requestRebind();
    }

    @Nullable
    public FieldCampaignsFragment getFragment() {
        return mFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers come from the updateRegistration calls in executeBindings; any other slot
        // returns false, which requests no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeFragmentTitle((NotifyingObservableString) object, fieldId);
            case 1 :
                return onChangeFragmentDescriptionListTitle((NotifyingObservableString) object, fieldId);
            case 2 :
                return onChangeFragmentDescription((NotifyingObservableString) object, fieldId);
        }
        return false;
    }
    private boolean onChangeFragmentTitle(NotifyingObservableString FragmentTitle, int fieldId) {
        // Only the catch-all BR._all notification marks the title dirty and returns true, which
        // makes the base class request a rebind; a change reported for any other property id
        // returns false and leaves the view as it is.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentDescriptionListTitle(NotifyingObservableString FragmentDescriptionListTitle, int fieldId) {
        // Same rule as for the title, using bit 0x2 for the description list title.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeFragmentDescription(NotifyingObservableString FragmentDescription, int fieldId) {
        // Same rule again, using bit 0x4 for the description.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized (this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets a change that arrives during this
            // pass set a new bit for a later pass instead of being wiped.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.evrirel.onetouch.observables.NotifyingObservableString fragmentTitle = null;
        de.evrirel.onetouch.observables.NotifyingObservableString fragmentDescriptionListTitle = null;
        de.evrirel.onetouch.observables.NotifyingObservableString fragmentDescription = null;
        // Read once into a local, so the whole pass works on one fragment even if setFragment runs
        // meanwhile.
        de.evrirel.onetouch.service.FieldCampaignsFragment fragment = mFragment;
        java.lang.CharSequence converterOnTextChangedFragmentTitleQuartettAppKitObservableStringDefaultableCharSequenceFragmentTitle = null;
        java.lang.CharSequence converterOnTextChangedFragmentDescriptionQuartettAppKitObservableStringDefaultableCharSequenceFragmentDescription = null;
        java.lang.CharSequence converterOnTextChangedFragmentDescriptionListTitleQuartettAppKitObservableStringDefaultableCharSequenceFragmentDescriptionListTitle = null;

        // 0x1f covers all five bits; a pass with no flags skips the reads here and each setter
        // below.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is full invalidation, fragment or title; for example, a change on the
            // description alone (0x4) fails this test, so the title is neither re-read nor
            // re-registered.
            if (((dirtyFlags & 0x19L) != 0)) {
                    if (fragment != null) {
                        // read fragment.title
                        fragmentTitle = fragment.getTitle();
                    }
                    // With no fragment, a null title is registered, which drops any listener held
                    // in slot 0, and the converter is then called with null.
                    updateRegistration(0, fragmentTitle);


                    // read NotifyingObservableString.convertNotifyingObservableStringToCharSequence(fragment.title)
                    converterOnTextChangedFragmentTitleQuartettAppKitObservableStringDefaultableCharSequenceFragmentTitle = NotifyingObservableString.convertNotifyingObservableStringToCharSequence(fragmentTitle);
            }
            // 0x1a is full invalidation, fragment or description list title.
            if (((dirtyFlags & 0x1aL) != 0)) {
                    if (fragment != null) {
                        // read fragment.descriptionListTitle
                        fragmentDescriptionListTitle = fragment.getDescriptionListTitle();
                    }
                    updateRegistration(1, fragmentDescriptionListTitle);


                    // read NotifyingObservableString.convertNotifyingObservableStringToCharSequence(fragment.descriptionListTitle)
                    converterOnTextChangedFragmentDescriptionListTitleQuartettAppKitObservableStringDefaultableCharSequenceFragmentDescriptionListTitle = NotifyingObservableString.convertNotifyingObservableStringToCharSequence(fragmentDescriptionListTitle);
            }
            // 0x1c is full invalidation, fragment or description.
            if (((dirtyFlags & 0x1cL) != 0)) {
                    if (fragment != null) {
                        // read fragment.description
                        fragmentDescription = fragment.getDescription();
                    }
                    updateRegistration(2, fragmentDescription);


                    // read NotifyingObservableString.convertNotifyingObservableStringToCharSequence(fragment.description)
                    converterOnTextChangedFragmentDescriptionQuartettAppKitObservableStringDefaultableCharSequenceFragmentDescription = NotifyingObservableString.convertNotifyingObservableStringToCharSequence(fragmentDescription);
            }
        }
        // Each setter uses the same mask as the read that produced its value, so a view is written
        // only in a pass that recomputed its text; with flags 0x4, only mboundView2 gets new text.
        if ((dirtyFlags & 0x19L) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, converterOnTextChangedFragmentTitleQuartettAppKitObservableStringDefaultableCharSequenceFragmentTitle);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, converterOnTextChangedFragmentDescriptionQuartettAppKitObservableStringDefaultableCharSequenceFragmentDescription);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, converterOnTextChangedFragmentDescriptionListTitleQuartettAppKitObservableStringDefaultableCharSequenceFragmentDescriptionListTitle);
        }
    }
    @NonNull
    public static ListItemFieldcampaignsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
}
    @NonNull
    public static ListItemFieldcampaignsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attaching it if asked, and returns this
        // layout's binding.
        return android.databinding.DataBindingUtil.<ListItemFieldcampaignsHeaderBinding>inflate(inflater, de.evrirel.onetouch.R.layout.list_item_fieldcampaigns_header, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemFieldcampaignsHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemFieldcampaignsHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then passes through bind so the root's tag is
        // checked.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.list_item_fieldcampaigns_header, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemFieldcampaignsHeaderBinding bind(@NonNull View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemFieldcampaignsHeaderBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Throws unless the view carries this layout's root tag, so a view from another layout
        // never reaches the constructor's casts.
        if (!"layout/list_item_fieldcampaigns_header_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemFieldcampaignsHeaderBinding(bindingComponent, view);
    }
}
