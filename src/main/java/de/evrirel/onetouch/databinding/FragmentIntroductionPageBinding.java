/*
 * Binds the introduction-page layout's views to an IntroductionPageFragment. The constructor takes
 * the views by slot index from the inflated root. The fragment setter and the two observable
 * callbacks set bits in one shared dirty-flag word. executeBindings reads and clears that word
 * under the object's lock, then writes the continue button's label and the skip text view's
 * visibility. The fragment's label and visibility observables are registered as local fields 0 and
 * 1 whenever their dirty masks fire, so later changes to them come back through onFieldChange.
 * Static inflate and bind helpers build instances, and bind first checks the root's layout tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class FragmentIntroductionPageBinding extends ViewDataBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps the pager and indicator view ids to binding slots 3 and 4. mapBindings fills slots 0 to
     * 2 by other means.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.viewpager_onboarding_page, 3);
        sViewsWithIds.put(R.id.linePageIndicator_onboarding_page, 4);
    }

    @Nullable
    private de.evrirel.onetouch.introduction.IntroductionPageFragment mOnboardingPageFragment;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before invalidateAll runs. The
     * bits are 0x1 for a label change, 0x2 for a skip-visibility change, 0x4 for a new fragment
     * and 0x8 for a full invalidate. Bits 0x10 and 0x20 appear only in executeBindings' local
     * copy.
     */
    private long mDirtyFlags = -1L;
    @NonNull
    public final android.widget.Button buttonOnboardingPageConnectContinue;
    @NonNull
    public final com.viewpagerindicator.LinePageIndicator linePageIndicatorOnboardingPage;
    // views
    @NonNull
    private final android.support.constraint.ConstraintLayout mboundView0;
    @NonNull
    public final android.widget.TextView textViewOnboardingPageConnectSkip;
    @NonNull
    public final android.support.v4.view.ViewPager viewpagerOnboardingPage;

    public FragmentIntroductionPageBinding(@NonNull android.databinding.DataBindingComponent bindingComponent, @NonNull android.view.View root) {
        // The 2 is the number of observable local fields, which onFieldChange handles as ids 0 and
        // 1.
        super(bindingComponent, root, 2);
        // The 5 is the slot count, so the casts below may use indexes 0 to 4 only.
        final Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.buttonOnboardingPageConnectContinue = (android.widget.Button) bindings[2];
        // The three views that executeBindings writes to have their tags reset to null. The pager
        // and the indicator keep their tags.
        this.buttonOnboardingPageConnectContinue.setTag(null);
        this.linePageIndicatorOnboardingPage = (com.viewpagerindicator.LinePageIndicator) bindings[4];
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewOnboardingPageConnectSkip = (android.widget.TextView) bindings[1];
        this.textViewOnboardingPageConnectSkip.setTag(null);
        this.viewpagerOnboardingPage = (android.support.v4.view.ViewPager) bindings[3];
        setRootTag(root);
        // Forces the first executeBindings pass to fill both the label and the visibility, even
        // with no fragment set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Bit 0x8 lies in both masks, 0xd and 0xe, so this one bit refreshes both bound
                // views.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero dirty word counts as pending. The read happens under the same lock the
            // writers use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns false for any variable id other than onboardingPageFragment, so the caller can tell
     * that this binding does not own that variable.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            // 128: id of the onboardingPageFragment variable
            if (BR.onboardingPageFragment == variableId) {
                setOnboardingPageFragment((de.evrirel.onetouch.introduction.IntroductionPageFragment) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    /**
     * Sets bit 0x4, which is in both masks. The next pass therefore re-reads both observables from
     * the new fragment and re-registers them. With a null fragment, the label observable is null
     * and the skip view becomes INVISIBLE.
     */
    public void setOnboardingPageFragment(@Nullable de.evrirel.onetouch.introduction.IntroductionPageFragment onboardingPageFragment) {
        this.mOnboardingPageFragment = onboardingPageFragment;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.onboardingPageFragment);
        super.requestRebind();
    }
    @Nullable
    public de.evrirel.onetouch.introduction.IntroductionPageFragment getOnboardingPageFragment() {
        return mOnboardingPageFragment;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the index passed to updateRegistration in executeBindings: 0 for
        // the label and 1 for skip visibility. Any other id returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeOnboardingPageFragmentContinueButtonLabel((de.ixmevex.quartettappkit.databinding.ObservableString) object, fieldId);
            case 1 :
                return onChangeOnboardingPageFragmentSkipButtonVisible((android.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-object change (BR._all) marks the label dirty. Any other fieldId returns false
     * and schedules nothing.
     */
    private boolean onChangeOnboardingPageFragmentContinueButtonLabel(de.ixmevex.quartettappkit.databinding.ObservableString OnboardingPageFragmentContinueButtonLabel, int fieldId) {
        // 0: change of the whole observable
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Sets bit 0x2, which only mask 0xe contains, so only the skip view's visibility is
     * recomputed.
     */
    private boolean onChangeOnboardingPageFragmentSkipButtonVisible(android.databinding.ObservableBoolean OnboardingPageFragmentSkipButtonVisible, int fieldId) {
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
        // The flags are copied and cleared inside the lock. Changes that arrive during this pass
        // then set fresh bits for a later rebind instead of being wiped out.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        de.ixmevex.quartettappkit.databinding.ObservableString onboardingPageFragmentContinueButtonLabel = null;
        int onboardingPageFragmentSkipButtonVisibleViewVISIBLEViewINVISIBLE = 0;
        android.databinding.ObservableBoolean onboardingPageFragmentSkipButtonVisible = null;
        boolean onboardingPageFragmentSkipButtonVisibleGet = false;
        de.evrirel.onetouch.introduction.IntroductionPageFragment onboardingPageFragment = mOnboardingPageFragment;

        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xd combines the label bit, the fragment bit and the full-invalidate bit.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (onboardingPageFragment != null) {
                        // read onboardingPageFragment.continueButtonLabel
                        onboardingPageFragmentContinueButtonLabel = onboardingPageFragment.getContinueButtonLabel();
                    }
                    // Ties local field 0 to the label observable read just now, so its later
                    // changes reach onFieldChange case 0.
                    updateRegistration(0, onboardingPageFragmentContinueButtonLabel);
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (onboardingPageFragment != null) {
                        // read onboardingPageFragment.skipButtonVisible
                        onboardingPageFragmentSkipButtonVisible = onboardingPageFragment.getSkipButtonVisible();
                    }
                    // Ties local field 1 to the current visibility observable. The value below is
                    // read only after that registration.
                    updateRegistration(1, onboardingPageFragmentSkipButtonVisible);


                    if (onboardingPageFragmentSkipButtonVisible != null) {
                        // read onboardingPageFragment.skipButtonVisible.get()
                        onboardingPageFragmentSkipButtonVisibleGet = onboardingPageFragmentSkipButtonVisible.get();
                    }
                // Records the branch taken in the local copy only: 0x20 if visible, 0x10 if not.
                // mDirtyFlags is not touched.
                if((dirtyFlags & 0xeL) != 0) {
                    if(onboardingPageFragmentSkipButtonVisibleGet) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read onboardingPageFragment.skipButtonVisible.get() ? View.VISIBLE : View.INVISIBLE
                    onboardingPageFragmentSkipButtonVisibleViewVISIBLEViewINVISIBLE = (onboardingPageFragmentSkipButtonVisibleGet) ? View.VISIBLE : View.INVISIBLE;
            }
        }
        // This uses the same mask as the read above, so the label is written only when it was also
        // re-read. For example, a lone 0x2 change (0xd & 0x2 = 0) leaves the button text alone.
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.buttonOnboardingPageConnectContinue, de.ixmevex.quartettappkit.databinding.ObservableString.convertObservableStringToString(onboardingPageFragmentContinueButtonLabel));
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // If the observable is missing or false, this gets View.INVISIBLE rather than GONE, so
            // the skip text keeps its space in the layout.
            this.textViewOnboardingPageConnectSkip.setVisibility(onboardingPageFragmentSkipButtonVisibleViewVISIBLEViewINVISIBLE);
        }
    }
	/**
	 * Uses DataBindingUtil's default component. The four-argument overload lets a caller supply
	 * its own component.
	 */
	public static FragmentIntroductionPageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentIntroductionPageBinding inflate(android.view.LayoutInflater inflater, android.view.ViewGroup root, boolean attachToRoot, android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<FragmentIntroductionPageBinding>inflate(inflater, de.evrirel.onetouch.R.layout.fragment_introduction_page, root, attachToRoot, bindingComponent);
    }
	public static FragmentIntroductionPageBinding inflate(android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentIntroductionPageBinding inflate(android.view.LayoutInflater inflater, android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with no parent and does not attach, then goes through bind so that the root's
        // tag is checked.
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.fragment_introduction_page, null, false), bindingComponent);
    }
	public static FragmentIntroductionPageBinding bind(android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    public static FragmentIntroductionPageBinding bind(android.view.View view, android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry the exact tag "layout/fragment_introduction_page_0". Any other tag,
        // null included, throws a RuntimeException before the constructor runs.
        if (!"layout/fragment_introduction_page_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new FragmentIntroductionPageBinding(bindingComponent, view);
    }
    /* flag mapping
        flag 0 (0x1L): onboardingPageFragment.continueButtonLabel
        flag 1 (0x2L): onboardingPageFragment.skipButtonVisible
        flag 2 (0x4L): onboardingPageFragment
        flag 3 (0x8L): null
        flag 4 (0x10L): onboardingPageFragment.skipButtonVisible.get() ? View.VISIBLE : View.INVISIBLE
        flag 5 (0x20L): onboardingPageFragment.skipButtonVisible.get() ? View.VISIBLE : View.INVISIBLE
    flag mapping end*/
}
