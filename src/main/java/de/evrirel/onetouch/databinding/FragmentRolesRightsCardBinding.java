/*
 * Connects a roles-and-rights notice card to a RolesRightsUserNoticeFragment. The binding reads
 * four observables from the fragment: a button title, card visibility, notice text and button
 * visibility. It pushes them into the button, the root ConstraintLayout and the notice TextView.
 * Changes arrive through setUserNoticeFragment or through listeners on those observables. Each
 * change sets a bit in mDirtyFlags. executeBindings later takes and clears the flags under the
 * lock and refreshes only the views whose bits are set. The static inflate and bind methods build
 * an instance, and bind first checks the root view's layout tag.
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
import android.widget.Button;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.observables.NotifyingObservableString;
import de.evrirel.onetouch.rolesandrights.RolesRightsUserNoticeFragment;
import de.ixmevex.audiui.widget.HeadlineTextView;

public class FragmentRolesRightsCardBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Only the headline view is found by resource id, at bindings index 3, because nothing is
     * bound to it; indexes 0 to 2 are the views mapBindings locates for bound expressions.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.headlineTextView_pairing_card_title, 3);
    }

    @NonNull
    public final Button buttonRolesRightsUnserNoticeVerify;
    @NonNull
    public final HeadlineTextView headlineTextViewPairingCardTitle;
    @NonNull
    public final ConstraintLayout linearLayout;
    @NonNull
    public final TextView textViewRolesRightsUserNotice;
    @Nullable
    private RolesRightsUserNoticeFragment mUserNoticeFragment;
    /**
     * Bit layout: 0x1 button title, 0x2 card visible, 0x4 user notice, 0x8 button visible (local
     * field ids 0 to 3), 0x10 fragment variable replaced, 0x20 full invalidation; the -1 start
     * value is overwritten by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1;

    public FragmentRolesRightsCardBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of local observable fields, matching ids 0 to 3 in onFieldChange and
        // updateRegistration.
        super(bindingComponent, root, 4);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.buttonRolesRightsUnserNoticeVerify = (Button) bindings[2];
        // Views found for bound expressions have their tags cleared once mapped, so they no longer
        // carry binding markers.
        this.buttonRolesRightsUnserNoticeVerify.setTag(null);
        this.headlineTextViewPairingCardTitle = (HeadlineTextView) bindings[3];
        this.linearLayout = (ConstraintLayout) bindings[0];
        this.linearLayout.setTag(null);
        this.textViewRolesRightsUserNotice = (TextView) bindings[1];
        this.textViewRolesRightsUserNotice.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings to fill every view, because 0x20 lies inside all four
        // view masks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR, because 0x20 alone already selects every update
            // path.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one left by a listener since the last executeBindings, counts
            // as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Any other variable id is ignored, and false tells the caller this layout has no such
        // variable.
        if (BR.userNoticeFragment == variableId) {
            setUserNoticeFragment((RolesRightsUserNoticeFragment) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setUserNoticeFragment(@Nullable RolesRightsUserNoticeFragment userNoticeFragment) {
        this.mUserNoticeFragment = userNoticeFragment;
        synchronized (this) {
            // Bit 0x10 lies inside masks 0x31, 0x32, 0x34 and 0x38, so a new fragment re-reads and
            // re-registers all four observables on the next pass.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.userNoticeFragment);
        super.requestRebind();
    }

    @Nullable
    public RolesRightsUserNoticeFragment getUserNoticeFragment() {
        return mUserNoticeFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that updateRegistration used; an unknown slot returns false, so
        // no rebind is scheduled.
        switch (localFieldId) {
            case 0:
                return onChangeUserNoticeFragmentButtonTitle((NotifyingObservableString) object, fieldId);
            case 1:
                return onChangeUserNoticeFragmentCardVisible((NotifyingObservableBoolean) object, fieldId);
            case 2:
                return onChangeUserNoticeFragmentUserNotice((NotifyingObservableString) object, fieldId);
            case 3:
                return onChangeUserNoticeFragmentButtonVisible((NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }

    private boolean onChangeUserNoticeFragmentButtonTitle(NotifyingObservableString UserNoticeFragmentButtonTitle, int fieldId) {
        // Only a whole-object change (BR._all) marks the slot dirty; a notification for any other
        // field id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserNoticeFragmentCardVisible(NotifyingObservableBoolean UserNoticeFragmentCardVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserNoticeFragmentUserNotice(NotifyingObservableString UserNoticeFragmentUserNotice, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeUserNoticeFragmentButtonVisible(NotifyingObservableBoolean UserNoticeFragmentButtonVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and zeroed under the same lock the setters use, so a change that
        // arrives during this pass sets a fresh bit for the next pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        NotifyingObservableString userNoticeFragmentButtonTitle = null;
        NotifyingObservableBoolean userNoticeFragmentCardVisible = null;
        NotifyingObservableString userNoticeFragmentUserNotice = null;
        NotifyingObservableBoolean userNoticeFragmentButtonVisible = null;
        RolesRightsUserNoticeFragment userNoticeFragment = mUserNoticeFragment;

        // 0x3f covers all six bits; with no bit set, nothing is read and no view is touched.
        if ((dirtyFlags & 0x3fL) != 0) {


            // Mask 0x31 = 0x20 | 0x10 | 0x1. For example, if only the title observable fired
            // (flags 0x1), only this branch and the button-text update run.
            if ((dirtyFlags & 0x31L) != 0) {

                if (userNoticeFragment != null) {
                    // read userNoticeFragment.buttonTitle
                    userNoticeFragmentButtonTitle = userNoticeFragment.getButtonTitle();
                }
                // Moves the listener in slot 0 to the current observable; a null value leaves the
                // slot without a listener, so a stale observable stops causing rebinds.
                updateRegistration(0, userNoticeFragmentButtonTitle);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (userNoticeFragment != null) {
                    // read userNoticeFragment.cardVisible
                    userNoticeFragmentCardVisible = userNoticeFragment.getCardVisible();
                }
                updateRegistration(1, userNoticeFragmentCardVisible);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (userNoticeFragment != null) {
                    // read userNoticeFragment.userNotice
                    userNoticeFragmentUserNotice = userNoticeFragment.getUserNotice();
                }
                updateRegistration(2, userNoticeFragmentUserNotice);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (userNoticeFragment != null) {
                    // read userNoticeFragment.buttonVisible
                    userNoticeFragmentButtonVisible = userNoticeFragment.getButtonVisible();
                }
                updateRegistration(3, userNoticeFragmentButtonVisible);
            }
        }
        // The view updates repeat the read masks, so each view changes only when its own
        // observable, the fragment or a full invalidation is dirty.
        if ((dirtyFlags & 0x31L) != 0) {

            TextViewBindingAdapter.setText(this.buttonRolesRightsUnserNoticeVerify, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(userNoticeFragmentButtonTitle));
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The converter maps the observable boolean to a visibility constant; the card root
            // below uses the same converter for cardVisible.
            this.buttonRolesRightsUnserNoticeVerify.setVisibility(NotifyingObservableBoolean.convertNotifyingObservableBooleanToVisibleOrGone(userNoticeFragmentButtonVisible));
        }
        if ((dirtyFlags & 0x32L) != 0) {

            this.linearLayout.setVisibility(NotifyingObservableBoolean.convertNotifyingObservableBooleanToVisibleOrGone(userNoticeFragmentCardVisible));
        }
        if ((dirtyFlags & 0x34L) != 0) {

            TextViewBindingAdapter.setText(this.textViewRolesRightsUserNotice, NotifyingObservableString.convertNotifyingObservableStringToCharSequence(userNoticeFragmentUserNotice));
        }
    }

    @NonNull
    public static FragmentRolesRightsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRolesRightsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout under the optional parent and builds this binding
        // class for it.
        return DataBindingUtil.<FragmentRolesRightsCardBinding>inflate(inflater, R.layout.fragment_roles_rights_card, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentRolesRightsCardBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRolesRightsCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, then applies the same tag check as bind.
        return bind(inflater.inflate(R.layout.fragment_roles_rights_card, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentRolesRightsCardBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRolesRightsCardBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry this exact layout tag; any other tag, null included, throws instead
        // of mapping views by the wrong indexes.
        if (!"layout/fragment_roles_rights_card_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentRolesRightsCardBinding(bindingComponent, view);
    }
    
}
