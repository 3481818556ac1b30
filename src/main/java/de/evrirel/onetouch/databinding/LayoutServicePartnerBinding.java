/*
 * Binds an ObservableDealer and an enabled flag to a layout holding a dealer icon, title and
 * address. Setters and observer callbacks mark bits in a shared dirty mask under the instance
 * lock, then ask for a rebind; executeBindings later takes and clears that mask and updates only
 * the views whose inputs changed. The inflate and bind factories produce an instance from the
 * layout_service_partner layout, and the constructor starts with every bit dirty so the first pass
 * fills all views.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.service.ObservableDealer;

public class LayoutServicePartnerBinding extends ViewDataBinding {
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the untagged icon view's id to slot 3 of the views array that mapBindings fills.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.imageView_layout_service_partner_dealer_icon, 3);
    }

    @NonNull
    public final ConstraintLayout constraintLayoutLayoutServicePartner;
    @NonNull
    public final ImageView imageViewLayoutServicePartnerDealerIcon;
    @NonNull
    public final TextView textViewLayoutServicePartnerDealerAddress;
    @NonNull
    public final TextView textViewLayoutServicePartnerDealerTitle;

    /**
     * Bit mask of pending work: 0x1 means the dealer changed, 0x2 means isEnabled changed, and 0x4
     * means everything must be refreshed. Any access goes through synchronized (this).
     */
    private long mDirtyFlags = -1;

    private boolean mIsEnabled;

    @Nullable
    private ObservableDealer mDealer;

    public LayoutServicePartnerBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // The count of 1 reserves one observed-object slot, and local field id 0 is the dealer.
        super(bindingComponent, root, 1);
        // Slots 0 to 2 are the tagged root, title and address views, and slot 3 is the icon found
        // through sViewsWithIds. Four views in all.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.constraintLayoutLayoutServicePartner = (ConstraintLayout) bindings[0];
        // Clears the binding tags from the tagged views once they have been mapped.
        this.constraintLayoutLayoutServicePartner.setTag(null);
        this.imageViewLayoutServicePartnerDealerIcon = (ImageView) bindings[3];
        this.textViewLayoutServicePartnerDealerAddress = (TextView) bindings[2];
        this.textViewLayoutServicePartnerDealerAddress.setTag(null);
        this.textViewLayoutServicePartnerDealerTitle = (TextView) bindings[1];
        this.textViewLayoutServicePartnerDealerTitle.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings fills text, colours and the enabled
        // state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns 0x4 rather than OR-ing it in, because 0x4 already overlaps both tests in
            // executeBindings (0x4 & 0x6 and 0x4 & 0x5 are both non-zero).
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Stays true from any setter or change callback until executeBindings resets the mask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        if (BR.isEnabled == variableId) {
            setIsEnabled((Boolean) variable);
        } else if (BR.dealer == variableId) {
            setDealer((de.evrirel.onetouch.service.ObservableDealer) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setIsEnabled(final boolean IsEnabled) {
        this.mIsEnabled = IsEnabled;
        synchronized (this) {
            // Bit 0x2 alone refreshes the colours and the root's enabled state. Since 0x2 & 0x5 is
            // 0, the texts are not rewritten.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isEnabled);
        super.requestRebind();
    }

    public boolean getIsEnabled() {
        return mIsEnabled;
    }

    public void setDealer(@Nullable final de.evrirel.onetouch.service.ObservableDealer Dealer) {
        // Moves the property-change listener in slot 0 to the new dealer, so later changes on it
        // reach onFieldChange.
        updateRegistration(0, Dealer);
        this.mDealer = Dealer;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.dealer);
        super.requestRebind();
    }

    @Nullable
    public ObservableDealer getDealer() {
        return mDealer;
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeDealer((de.evrirel.onetouch.service.ObservableDealer) object, fieldId);
        }
        return false;
    }

    private boolean onChangeDealer(final de.evrirel.onetouch.service.ObservableDealer Dealer,
            final int fieldId) {
        // Only a whole-object change (BR._all) marks the dealer dirty. Other field ids return
        // false and schedule no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and resets the mask in one locked step, so a setter racing with this pass leaves
        // its bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        final boolean isEnabled = mIsEnabled;
        java.lang.String dealerAddress = null;
        java.lang.String dealerName = null;
        int titleColor = 0;
        int addressColor = 0;
        final ObservableDealer dealer = mDealer;


        // True for bit 0x2 or 0x4. For example, after invalidateAll the mask is 0x4, so both this
        // test and the 0x5 test below pass.
        if ((dirtyFlags & 0x6L) != 0) {
            if ((dirtyFlags & 0x6L) != 0) {
                if (isEnabled) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x20L;
                }
            }
            // Enabled rows use grayDark and disabled rows use grayMedium. Each colour is looked up
            // through its own TextView.
            titleColor = isEnabled ? getColorFromResource(this.textViewLayoutServicePartnerDealerTitle, R.color.grayDark) : getColorFromResource(this.textViewLayoutServicePartnerDealerTitle, R.color.grayMedium);
            addressColor = isEnabled ? getColorFromResource(this.textViewLayoutServicePartnerDealerAddress, R.color.grayDark) : getColorFromResource(this.textViewLayoutServicePartnerDealerAddress, R.color.grayMedium);
        }

        if ((dirtyFlags & 0x5L) != 0) {
            // A null dealer leaves both strings null, and the text setter then receives null for
            // each view.
            if (dealer != null) {
                dealerAddress = dealer.getAddress();
                dealerName = dealer.getName();
            }
        }
        if ((dirtyFlags & 0x6L) != 0) {
            // Views are written only after all values are computed, and each group is written only
            // when its dirty bits are set.
            this.constraintLayoutLayoutServicePartner.setEnabled(isEnabled);
            this.textViewLayoutServicePartnerDealerAddress.setTextColor(addressColor);
            this.textViewLayoutServicePartnerDealerTitle.setTextColor(titleColor);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.textViewLayoutServicePartnerDealerAddress, dealerAddress);
            TextViewBindingAdapter.setText(this.textViewLayoutServicePartnerDealerTitle, dealerName);
        }
    }

    @NonNull
    public static LayoutServicePartnerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutServicePartnerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final ViewGroup root, final boolean attachToRoot,
            @Nullable final DataBindingComponent bindingComponent) {
        return DataBindingUtil.<LayoutServicePartnerBinding>inflate(inflater, de.evrirel.onetouch.R.layout.layout_service_partner, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static LayoutServicePartnerBinding inflate(@NonNull final LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutServicePartnerBinding inflate(@NonNull final LayoutInflater inflater,
            @Nullable final DataBindingComponent bindingComponent) {
        // Inflates without a parent, so the resulting view is attached nowhere until the caller
        // adds it.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.layout_service_partner, null, false), bindingComponent);
    }

    @NonNull
    public static LayoutServicePartnerBinding bind(@NonNull final View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static LayoutServicePartnerBinding bind(@NonNull final View view,
            @Nullable final DataBindingComponent bindingComponent) {
        // Rejects a view whose tag is not the one set on this layout's root, which guards against
        // binding a different layout.
        if (!"layout/layout_service_partner_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutServicePartnerBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): dealer
        flag 1 (0x2L): isEnabled
        flag 2 (0x4L): null
    flag mapping end*/
}
