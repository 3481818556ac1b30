/*
 * Connects the views of the fragment_permission layout to a PermissionFragment, whose nine
 * observable values drive the texts, the background image and the visibility of the views. Each
 * observable's change callback sets one bit in a shared dirty mask, and the base class then
 * schedules a rebind. executeBindings later takes and clears that mask under the instance lock. It
 * rereads only the values whose bit is set, or all of them when the fragment bit or the
 * invalidate-all bit is set, re-registers listeners for them and pushes the results to the views.
 * Instances come from the static inflate and bind helpers, which pass through the constructor so
 * all views are mapped and a full rebind is scheduled before the object is returned.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.onboarding.PermissionFragment;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Holds one final reference per mapped view plus the bound PermissionFragment. The view fields are
 * fixed at construction, while the fragment can be swapped at any time through
 * setPermissionFragment or setVariable.
 */
public class FragmentPermissionBinding extends android.databinding.ViewDataBinding  {

    /**
     * There are no included layouts, so mapBindings receives null for this argument.
     */
    @Nullable
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Lists views found by resource id rather than by binding tag; each value is that view's slot
     * in the bindings array, so view_onboarding_bottom lands at index 11.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    static {
        sViewsWithIds.put(R.id.view_onboarding_bottom, 11);
    }
    // views
    @NonNull
    public final android.widget.Button buttonOnboardingPrimaryButton;
    @NonNull
    public final android.widget.Button buttonOnboardingSecondaryButton;
    @NonNull
    public final android.widget.ImageView imageViewBackgroundOnboardingWelcome;
    /**
     * Index 0 of the bindings array is the root layout; it is only used here to have its binding
     * tag reset.
     */
    @NonNull
    private final android.support.constraint.ConstraintLayout boundView0;
    @NonNull
    public final android.widget.TextView textViewOnboardingAnalyticsExplanationDescription;
    @NonNull
    public final android.widget.TextView textViewOnboardingAnalyticsExplanationTitle;
    @NonNull
    public final android.widget.TextView textViewOnboardingDescription;
    @NonNull
    public final android.widget.TextView textViewOnboardingPermissionBlockedExplanation;
    @NonNull
    public final android.widget.TextView textViewOnboardingSkip;
    @NonNull
    public final android.widget.TextView textViewOnboardingSteps;
    @NonNull
    public final android.widget.TextView textViewOnboardingTitle;
    /**
     * This is the only view taken from sViewsWithIds and it has no bound expression, so the
     * constructor never resets its tag and executeBindings never touches it.
     */
    @NonNull
    public final android.view.View viewOnboardingBottom;
    // variables
    @Nullable
    private PermissionFragment mPermissionFragment;
    // bits 0-8: observed fields, bit 9: permissionFragment, bit 10: invalidate all
    private long mDirtyFlags = -1L;

    /**
     * Expects root to be the inflated fragment_permission hierarchy. Every view is resolved once
     * here, and later code uses the final fields without null checks.
     */
    public FragmentPermissionBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 tells the base class how many observable slots to manage; it must match the local
        // field ids 0 to 8 used by onFieldChange and updateRegistration.
        super(bindingComponent, root, 9);
        // 12 is the size of the returned array, indices 0 to 11. Tagged views fill their own slots
        // and sViewsWithIds supplies index 11.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds);
        this.buttonOnboardingPrimaryButton = (android.widget.Button) bindings[5];
        // The binding tag was only needed to locate the view inside mapBindings, so it is reset to
        // null; the same applies to each setTag(null) below.
        this.buttonOnboardingPrimaryButton.setTag(null);
        this.buttonOnboardingSecondaryButton = (android.widget.Button) bindings[6];
        this.buttonOnboardingSecondaryButton.setTag(null);
        this.imageViewBackgroundOnboardingWelcome = (android.widget.ImageView) bindings[1];
        this.imageViewBackgroundOnboardingWelcome.setTag(null);
        this.boundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.boundView0.setTag(null);
        this.textViewOnboardingAnalyticsExplanationDescription = (android.widget.TextView) bindings[10];
        this.textViewOnboardingAnalyticsExplanationDescription.setTag(null);
        this.textViewOnboardingAnalyticsExplanationTitle = (android.widget.TextView) bindings[9];
        this.textViewOnboardingAnalyticsExplanationTitle.setTag(null);
        this.textViewOnboardingDescription = (android.widget.TextView) bindings[3];
        this.textViewOnboardingDescription.setTag(null);
        this.textViewOnboardingPermissionBlockedExplanation = (android.widget.TextView) bindings[4];
        this.textViewOnboardingPermissionBlockedExplanation.setTag(null);
        this.textViewOnboardingSkip = (android.widget.TextView) bindings[7];
        this.textViewOnboardingSkip.setTag(null);
        this.textViewOnboardingSteps = (android.widget.TextView) bindings[8];
        this.textViewOnboardingSteps.setTag(null);
        this.textViewOnboardingTitle = (android.widget.TextView) bindings[2];
        this.textViewOnboardingTitle.setTag(null);
        this.viewOnboardingBottom = (android.view.View) bindings[11];
        // Associates this binding with the root view so it can later be looked up from that view.
        setRootTag(root);
        // Schedules the first full bind. This also replaces the initial -1 mask with just the
        // invalidate-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x400 alone is enough because every mask tested in
                // executeBindings includes it, so all nine values and every bound view are
                // refreshed.
                mDirtyFlags = 0x400L;
        }
        // Only schedules the rebind; the views are not updated inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit, even just the fragment bit, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.permissionFragment is accepted. Any other id returns false and leaves the
        // binding unchanged, and a value of the wrong type fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.permissionFragment == variableId) {
            setPermissionFragment((PermissionFragment) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setPermissionFragment(@Nullable PermissionFragment permissionFragment) {
        // The field is written before the lock is taken; executeBindings copies it into a local
        // after its own locked section.
        this.mPermissionFragment = permissionFragment;
        synchronized(this) {
            // 0x200 is part of every per-value mask. A new fragment, even null, therefore makes
            // the next executeBindings reread and re-register all nine observables.
            mDirtyFlags |= 0x200L;
        }
        // Notifies observers of this binding that its variable changed.
        notifyPropertyChanged(BR.permissionFragment);
        super.requestRebind();
    }
    @Nullable
    public PermissionFragment getPermissionFragment() {
        return mPermissionFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateRegistration in executeBindings, and a
        // true result tells the base class a rebind is needed. Example: a change to titleLabel
        // arrives as slot 5 and sets bit 0x20.
        switch (localFieldId) {
            case 0 :
                return onChangePermissionFragmentDescriptionLabel((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 1 :
                return onChangePermissionFragmentIsAnalyticsView((android.databinding.ObservableBoolean) object, fieldId);
            case 2 :
                return onChangePermissionFragmentFormattedStepIndicator((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 3 :
                return onChangePermissionFragmentShowProgress((android.databinding.ObservableBoolean) object, fieldId);
            case 4 :
                return onChangePermissionFragmentPrimaryButtonLabel((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 5 :
                return onChangePermissionFragmentTitleLabel((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 6 :
                return onChangePermissionFragmentSkipVisible((android.databinding.ObservableBoolean) object, fieldId);
            case 7 :
                return onChangePermissionFragmentBackground((android.databinding.ObservableField<android.graphics.drawable.Drawable>) object, fieldId);
            case 8 :
                return onChangePermissionFragmentPermissionBlockedExplanationLabel((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
        }
        // Ids outside 0 to 8 are reported as no change.
        return false;
    }
    private boolean onChangePermissionFragmentDescriptionLabel(ObservableString PermissionFragmentDescriptionLabel, int fieldId) {
        // Only a whole-object change, reported as BR._all, marks the bit; a notification for any
        // other property id returns false and causes no rebind. The eight handlers below follow
        // the same pattern with bits 0x2 through 0x100.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePermissionFragmentIsAnalyticsView(ObservableBoolean PermissionFragmentIsAnalyticsView, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePermissionFragmentFormattedStepIndicator(ObservableString PermissionFragmentFormattedStepIndicator, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePermissionFragmentShowProgress(ObservableBoolean PermissionFragmentShowProgress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePermissionFragmentPrimaryButtonLabel(ObservableString PermissionFragmentPrimaryButtonLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePermissionFragmentTitleLabel(ObservableString PermissionFragmentTitleLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePermissionFragmentSkipVisible(ObservableBoolean PermissionFragmentSkipVisible, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePermissionFragmentBackground(ObservableField<android.graphics.drawable.Drawable> PermissionFragmentBackground, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x80 gates both rereading the Drawable and handing it to the background
                    // image view.
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangePermissionFragmentPermissionBlockedExplanationLabel(ObservableString PermissionFragmentPermissionBlockedExplanationLabel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the mask in one locked step means a change that arrives while the
        // views are being updated sets a fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The fragment is read once into a local, so every block below sees the same instance even
        // if setPermissionFragment runs during this pass.
        de.evrirel.onetouch.onboarding.PermissionFragment permissionFragment = mPermissionFragment;
        // These defaults, false for booleans and null for objects, are what the views receive when
        // the fragment or one of its observables is null.
        boolean permissionFragmentIsAnalyticsViewGet = false;
        de.ixmevex.quartettappkit.databinding.ObservableString permissionFragmentDescriptionLabel = null;
        android.databinding.ObservableBoolean permissionFragmentIsAnalyticsView = null;
        boolean permissionFragmentShowProgressGet = false;
        boolean permissionFragmentSkipVisibleGet = false;
        de.ixmevex.quartettappkit.databinding.ObservableString permissionFragmentFormattedStepIndicator = null;
        android.graphics.drawable.Drawable permissionFragmentBackgroundGet = null;
        android.databinding.ObservableBoolean permissionFragmentShowProgress = null;
        de.ixmevex.quartettappkit.databinding.ObservableString permissionFragmentPrimaryButtonLabel = null;
        boolean permissionFragmentPermissionBlockedExplanationLabelNotNull = false;
        de.ixmevex.quartettappkit.databinding.ObservableString permissionFragmentTitleLabel = null;
        android.databinding.ObservableBoolean permissionFragmentSkipVisible = null;
        android.databinding.ObservableField<android.graphics.drawable.Drawable> permissionFragmentBackground = null;
        de.ixmevex.quartettappkit.databinding.ObservableString permissionFragmentPermissionBlockedExplanationLabel = null;

        // 0x7ff covers all eleven bits, and each inner test pairs one value bit with 0x200 and
        // 0x400. Example: a title change leaves dirtyFlags at 0x20, so only the 0x620 block runs.
        if ((dirtyFlags & 0x7ffL) != 0) {


            if ((dirtyFlags & 0x601L) != 0) {

                    if (permissionFragment != null) {
                        // read permissionFragment.descriptionLabel
                        permissionFragmentDescriptionLabel = permissionFragment.getDescriptionLabel();
                    }
                    // Runs even when the value is null. The slot-0 listener moves to the current
                    // observable, or is dropped when there is none, so later changes are routed to
                    // onChangePermissionFragmentDescriptionLabel.
                    updateRegistration(0, permissionFragmentDescriptionLabel);
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (permissionFragment != null) {
                        // read permissionFragment.isAnalyticsView
                        permissionFragmentIsAnalyticsView = permissionFragment.isAnalyticsView();
                    }
                    // The observable is registered before its value is read, so later flips of the
                    // flag also lead to a rebind.
                    updateRegistration(1, permissionFragmentIsAnalyticsView);


                    if (permissionFragmentIsAnalyticsView != null) {
                        // read permissionFragment.isAnalyticsView.get()
                        permissionFragmentIsAnalyticsViewGet = permissionFragmentIsAnalyticsView.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (permissionFragment != null) {
                        // read permissionFragment.formattedStepIndicator
                        permissionFragmentFormattedStepIndicator = permissionFragment.getFormattedStepIndicator();
                    }
                    updateRegistration(2, permissionFragmentFormattedStepIndicator);
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (permissionFragment != null) {
                        // read permissionFragment.showProgress
                        permissionFragmentShowProgress = permissionFragment.getShowProgress();
                    }
                    updateRegistration(3, permissionFragmentShowProgress);


                    // A null observable leaves the flag false, and that false is what the steps
                    // view's visibility is then set from.
                    if (permissionFragmentShowProgress != null) {
                        // read permissionFragment.showProgress.get()
                        permissionFragmentShowProgressGet = permissionFragmentShowProgress.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (permissionFragment != null) {
                        // read permissionFragment.primaryButtonLabel
                        permissionFragmentPrimaryButtonLabel = permissionFragment.getPrimaryButtonLabel();
                    }
                    updateRegistration(4, permissionFragmentPrimaryButtonLabel);
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (permissionFragment != null) {
                        // read permissionFragment.titleLabel
                        permissionFragmentTitleLabel = permissionFragment.getTitleLabel();
                    }
                    updateRegistration(5, permissionFragmentTitleLabel);
            }
            if ((dirtyFlags & 0x640L) != 0) {

                    if (permissionFragment != null) {
                        // read permissionFragment.skipVisible
                        permissionFragmentSkipVisible = permissionFragment.getSkipVisible();
                    }
                    updateRegistration(6, permissionFragmentSkipVisible);


                    if (permissionFragmentSkipVisible != null) {
                        // read permissionFragment.skipVisible.get()
                        permissionFragmentSkipVisibleGet = permissionFragmentSkipVisible.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (permissionFragment != null) {
                        // read permissionFragment.background
                        permissionFragmentBackground = permissionFragment.getBackground();
                    }
                    // Registration is on the ObservableField itself, so replacing the Drawable
                    // inside it sets bit 0x80 through onChangePermissionFragmentBackground.
                    updateRegistration(7, permissionFragmentBackground);


                    if (permissionFragmentBackground != null) {
                        // read permissionFragment.background.get()
                        permissionFragmentBackgroundGet = permissionFragmentBackground.get();
                    }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (permissionFragment != null) {
                        // read permissionFragment.permissionBlockedExplanationLabel
                        permissionFragmentPermissionBlockedExplanationLabel = permissionFragment.getPermissionBlockedExplanationLabel();
                    }
                    // Slot 8 matches case 8 in onFieldChange and bit 0x100.
                    updateRegistration(8, permissionFragmentPermissionBlockedExplanationLabel);


                    // read permissionFragment.permissionBlockedExplanationLabel != null
                    permissionFragmentPermissionBlockedExplanationLabelNotNull = permissionFragmentPermissionBlockedExplanationLabel != null;
            }
        }
        // View updates are gated by the same masks as the reads above, so a view is only written
        // when its local was actually filled in this pass. Skipped values keep their defaults, but
        // their views are not touched.
        if ((dirtyFlags & 0x610L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonOnboardingPrimaryButton, ObservableString.convertObservableStringToString(permissionFragmentPrimaryButtonLabel));
        }
        if ((dirtyFlags & 0x602L) != 0) {

            // One flag drives three views: the secondary button and both analytics explanation
            // texts always share this visibility.
            this.buttonOnboardingSecondaryButton.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(permissionFragmentIsAnalyticsViewGet));
            this.textViewOnboardingAnalyticsExplanationDescription.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(permissionFragmentIsAnalyticsViewGet));
            this.textViewOnboardingAnalyticsExplanationTitle.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(permissionFragmentIsAnalyticsViewGet));
        }
        if ((dirtyFlags & 0x680L) != 0) {

            // The Drawable is passed as read, including null when the fragment or its background
            // field is absent.
            android.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.imageViewBackgroundOnboardingWelcome, permissionFragmentBackgroundGet);
        }
        if ((dirtyFlags & 0x601L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewOnboardingDescription, ObservableString.convertObservableStringToString(permissionFragmentDescriptionLabel));
        }
        if ((dirtyFlags & 0x700L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewOnboardingPermissionBlockedExplanation, ObservableString.convertObservableStringToString(permissionFragmentPermissionBlockedExplanationLabel));
            // Visibility here depends only on whether the observable object exists, not on the
            // text it holds.
            this.textViewOnboardingPermissionBlockedExplanation.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(permissionFragmentPermissionBlockedExplanationLabelNotNull));
        }
        if ((dirtyFlags & 0x640L) != 0) {

            this.textViewOnboardingSkip.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(permissionFragmentSkipVisibleGet));
        }
        // The steps text and its visibility come from two different observables. A step-indicator
        // change leaves the visibility alone, and a showProgress change leaves the text alone.
        if ((dirtyFlags & 0x604L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewOnboardingSteps, ObservableString.convertObservableStringToString(permissionFragmentFormattedStepIndicator));
        }
        if ((dirtyFlags & 0x608L) != 0) {

            this.textViewOnboardingSteps.setVisibility(de.evrirel.onetouch.databinding.OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(permissionFragmentShowProgressGet));
        }
        if ((dirtyFlags & 0x620L) != 0) {

            // Title text is refreshed only for bits 0x20, 0x200 or 0x400.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewOnboardingTitle, ObservableString.convertObservableStringToString(permissionFragmentTitleLabel));
        }
    }

    /**
     * Delegates with the default binding component.
     */
    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.view.ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // DataBindingUtil inflates the layout into root, attached or not according to
        // attachToRoot, and returns the binding for the inflated view.
        return android.databinding.DataBindingUtil.<FragmentPermissionBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_permission, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPermissionBinding inflate(@NonNull android.view.LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the returned root has no layout parameters from a container
        // until it is added to one.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_permission, null, false), bindingComponent);
    }
    @NonNull
    public static FragmentPermissionBinding bind(@NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static FragmentPermissionBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // A view not tagged as the root of fragment_permission is rejected with a RuntimeException
        // before construction, so mapBindings never runs on a different hierarchy.
        if (!"layout/fragment_permission_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // Each call builds a new binding, which maps the views and schedules a full rebind through
        // the constructor.
        return new FragmentPermissionBinding(bindingComponent, view);
    }
}
