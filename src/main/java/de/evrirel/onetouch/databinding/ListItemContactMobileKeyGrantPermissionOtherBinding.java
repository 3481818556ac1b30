/*
 * Binds one contact row of a list to its views: the contact's image, a name-or-email line, an
 * optional email line and a divider below the row. The static inflate and bind methods build an
 * instance around an inflated layout. The setters and property-change callbacks only set bits in a
 * shared dirty mask and request a rebind. executeBindings later consumes that mask and pushes just
 * the affected values into the views. All reads and writes of the mask happen under a lock on the
 * binding object, so updates that arrive during a binding pass are kept for the next pass.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;

/**
 * Outside this class, callers set the contact and divider state and read the public views; the
 * image view is private and only written by executeBindings.
 */
public class ListItemContactMobileKeyGrantPermissionOtherBinding extends ViewDataBinding  {

    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 5 and 6 hold the two inner containers, which are found by resource id rather than by
     * binding tag.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.linearLayout_contact_list_item_info_container, 5);
        sViewsWithIds.put(R.id.linearLayout_contact_list_item_contact_container, 6);
    }
    // views
    @NonNull
    public final android.widget.LinearLayout linearLayoutContactListItemContactContainer;
    @NonNull
    public final android.widget.LinearLayout linearLayoutContactListItemContainer;
    @NonNull
    public final android.widget.LinearLayout linearLayoutContactListItemInfoContainer;
    @NonNull
    private final android.widget.ImageView contactImageView;
    @NonNull
    public final android.widget.TextView textViewContactListItemContactEmail;
    @NonNull
    public final android.widget.TextView textViewContactListItemContactNameEmail;
    @NonNull
    public final android.view.View viewContactListItemDivider;
    // variables
    @Nullable
    private de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyContact mContact;
    @Nullable
    private boolean mIsDividerVisible;

    public ListItemContactMobileKeyGrantPermissionOtherBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count of 1 reserves one observed-field slot, used by the contact at local id 0.
        super(bindingComponent, root, 1);
        // mapBindings fills an array of 7 views: slots 0 to 4 come from binding tags in the
        // layout, and slots 5 and 6 come from the id table above.
        final Object[] bindings = mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds);
        this.linearLayoutContactListItemContactContainer = (android.widget.LinearLayout) bindings[6];
        this.linearLayoutContactListItemContainer = (android.widget.LinearLayout) bindings[0];
        // Tagged views have their binding tags cleared once they are captured, so the layout tags
        // do not linger; the id-found containers need no clearing.
        this.linearLayoutContactListItemContainer.setTag(null);
        this.linearLayoutContactListItemInfoContainer = (android.widget.LinearLayout) bindings[5];
        this.contactImageView = (android.widget.ImageView) bindings[1];
        this.contactImageView.setTag(null);
        this.textViewContactListItemContactEmail = (android.widget.TextView) bindings[3];
        this.textViewContactListItemContactEmail.setTag(null);
        this.textViewContactListItemContactNameEmail = (android.widget.TextView) bindings[2];
        this.textViewContactListItemContactNameEmail.setTag(null);
        this.viewContactListItemDivider = (android.view.View) bindings[4];
        this.viewContactListItemDivider.setTag(null);
        setRootTag(root);
        // The first pass is forced here so every view shows the initial values, null contact and a
        // false divider flag, before any setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 5 is part of every mask tested in executeBindings, so this single bit makes
                // each view refresh on the next pass.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left by a property change still waiting for its pass,
            // counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Unknown variable ids return false and change nothing. A wrong value type fails with
        // ClassCastException, and a null isDividerVisible fails when the Boolean is unboxed.
        boolean variableSet = true;
            // contact
            if (de.evrirel.onetouch.BR.contact == variableId) {
                setContact((de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyContact) variable);
            }
            // isDividerVisible
            else if (de.evrirel.onetouch.BR.isDividerVisible == variableId) {
                setIsDividerVisible((Boolean) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
    }

    public void setContact(@Nullable de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyContact Contact) {
        // Local id 0 ties the contact to onFieldChange, so property changes on the new contact
        // reach onChangeContact and the previous contact stops being observed.
        updateRegistration(0, Contact);
        this.mContact = Contact;
        synchronized(this) {
            // Bit 0 is in the image, email and name masks, so replacing the contact refreshes all
            // three contact views but not the divider.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.contact);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyContact getContact() {
        return mContact;
    }
    /**
     * This flag is a plain field and is not observed, so a change reaches the view only through
     * this setter.
     */
    public void setIsDividerVisible(boolean IsDividerVisible) {
        this.mIsDividerVisible = IsDividerVisible;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(de.evrirel.onetouch.BR.isDividerVisible);
        super.requestRebind();
    }
    public boolean getIsDividerVisible() {
        return mIsDividerVisible;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local id 0 is registered, so any other id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeContact((de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyContact) object, fieldId);
        }
        return false;
    }
    private boolean onChangeContact(de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyContact Contact, int fieldId) {
        // A change notice for all properties is treated like a new contact: bit 0 marks every
        // contact-derived view dirty.
        if (fieldId == de.evrirel.onetouch.BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // contact.image
        else if (fieldId == 68) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        // contact.nameOrEmailAddress
        else if (fieldId == 123) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        // contact.emailAddress
        else if (fieldId == 45) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The mask is copied and cleared atomically; bits set by other threads after this point
        // trigger a later pass rather than being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String contactEmailAddress = null;
        de.evrirel.onetouch.mobilekey.grantpermission.MobileKeyContact contact = mContact;
        int contactEmailAddressTextViewVISIBLEGONE = 0;
        boolean isDividerVisible = mIsDividerVisible;
        android.graphics.drawable.Drawable contactImage = null;
        boolean contactEmailAddressNotNull = false;
        int isDividerVisibleViewVISIBLEINVISIBLE = 0;
        java.lang.String contactNameOrEmailAddress = null;

        // 0x3d is bits 0, 2, 3, 4 and 5, any reason a contact getter must be read. With a null
        // contact the getters are skipped and the values stay null.
        if ((dirtyFlags & 0x3dL) != 0) {


            // 0x25 is bits 0, 2 and 5: a new contact, an image change or a full refresh.
            if ((dirtyFlags & 0x25L) != 0) {

                    if (contact != null) {
                        // read contact.image
                        contactImage = contact.getImage();
                    }
            }
            // 0x31 is bits 0, 4 and 5. A null email, including one caused by a null contact,
            // yields GONE, so the email line takes up no space.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (contact != null) {
                        // read contact.emailAddress
                        contactEmailAddress = contact.getEmailAddress();
                    }


                    // read (ContactEmailAddress) != null
                    contactEmailAddressNotNull = (contactEmailAddress) != (null);
                if((dirtyFlags & 0x31L) != 0) {
                    if(contactEmailAddressNotNull) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read ContactEmailAddress != null ? View.VISIBLE : View.GONE
                    contactEmailAddressTextViewVISIBLEGONE = ((contactEmailAddressNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x29 is bits 0, 3 and 5, the triggers for the name-or-email text.
            if ((dirtyFlags & 0x29L) != 0) {

                    if (contact != null) {
                        // read contact.nameOrEmailAddress
                        contactNameOrEmailAddress = contact.getNameOrEmailAddress();
                    }
            }
        }

        // 0x22 is bits 1 and 5. A false flag gives INVISIBLE, which hides the divider but keeps
        // its height in the row.
        if ((dirtyFlags & 0x22L) != 0) {
            if((dirtyFlags & 0x22L) != 0) {
                if(isDividerVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read isDividerVisible ? View.VISIBLE : View.INVISIBLE
                isDividerVisibleViewVISIBLEINVISIBLE = ((isDividerVisible) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
        }
        // For example, an email change alone sets 0x10: 0x10 & 0x25 and 0x10 & 0x29 are 0, while
        // 0x10 & 0x31 is nonzero, so only the email text and its visibility are written.
        if ((dirtyFlags & 0x25L) != 0) {

            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.contactImageView, contactImage);
        }
        // Text and visibility are written together so an email line that was shown can be hidden
        // again once its address becomes null.
        if ((dirtyFlags & 0x31L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewContactListItemContactEmail, contactEmailAddress);
            this.textViewContactListItemContactEmail.setVisibility(contactEmailAddressTextViewVISIBLEGONE);
        }
        if ((dirtyFlags & 0x29L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewContactListItemContactNameEmail, contactNameOrEmailAddress);
        }
        // Each write is guarded by the same mask used to compute its value, so a view is never set
        // from a value that was left at its default in this pass.
        if ((dirtyFlags & 0x22L) != 0) {

            this.viewContactListItemDivider.setVisibility(isDividerVisibleViewVISIBLEINVISIBLE);
        }
    }

    @NonNull
    public static ListItemContactMobileKeyGrantPermissionOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default binding component; the overload below lets a caller pass its
        // own.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemContactMobileKeyGrantPermissionOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ListItemContactMobileKeyGrantPermissionOtherBinding>inflate(inflater, R.layout.list_item_contact_mobile_key_grant_permission_other, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ListItemContactMobileKeyGrantPermissionOtherBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemContactMobileKeyGrantPermissionOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // The layout is inflated without a parent, so the caller must attach the returned root
        // view itself.
        return bind(inflater.inflate(R.layout.list_item_contact_mobile_key_grant_permission_other, null, false), bindingComponent);
    }
    @NonNull
    public static ListItemContactMobileKeyGrantPermissionOtherBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ListItemContactMobileKeyGrantPermissionOtherBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The tag check rejects a view inflated from another layout, throwing with the tag it
        // found instead of building a binding over the wrong views.
        if (!"layout/list_item_contact_mobile_key_grant_permission_other_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ListItemContactMobileKeyGrantPermissionOtherBinding(bindingComponent, view);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): contact
        flag 1 (0x2L): isDividerVisible
        flag 2 (0x4L): contact.image
        flag 3 (0x8L): contact.nameOrEmailAddress
        flag 4 (0x10L): contact.emailAddress
        flag 5 (0x20L): null
        flag 6 (0x40L): ContactEmailAddress != null ? View.VISIBLE : View.GONE
        flag 7 (0x80L): ContactEmailAddress != null ? View.VISIBLE : View.GONE
        flag 8 (0x100L): isDividerVisible ? View.VISIBLE : View.INVISIBLE
        flag 9 (0x200L): isDividerVisible ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
