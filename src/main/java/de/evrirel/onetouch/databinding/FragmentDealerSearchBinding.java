/*
 * Binds the dealer-search form and keeps its start-search button enabled in step with an
 * observable flag taken from the fragment variable. Setting the fragment marks bit 2 and requests
 * a rebind. executeBindings then reads the fragment's enableSearchButton, re-registers slot 0 on
 * it so later changes to the flag mark bit 1, and applies the flag's value to the button. A full
 * invalidation, such as the one the constructor performs, also clears the error state of both text
 * input layouts.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.service.dealersearch.DealerSearchFragment;
import de.ixmevex.audiui.widget.HeadlineTextView;
import de.ixmevex.quartettuikit.widget.textinputlayout.TextInputLayout;

public class FragmentDealerSearchBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final Button buttonFragmentDealerSearchStartSearch;
    @NonNull
    public final ImageButton imageButtonFragmentDealerSearchMyLocation;
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    public final TextInputLayout textInputLayoutFragmentDealerSearchLocation;
    @NonNull
    public final TextInputLayout textInputLayoutFragmentDealerSearchPartnerName;
    @NonNull
    public final HeadlineTextView textViewFragmentDealerSearchHintLabel;
    @Nullable
    private DealerSearchFragment mFragment;
    /**
     * Bits: 1 the watched enable flag changed, 2 a new fragment was set, 4 full invalidation.
     * Starting at -1 leaves everything dirty until the constructor sets the flags to 4.
     */
    private long mDirtyFlags = -1;

    public FragmentDealerSearchBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        super(bindingComponent, root, 1);
        // Collects six views by index: 0 the root frame, 1 and 2 the two input layouts, 3 the
        // start button, and 4 and 5 the hint label and location button, found by id.
        Object[] bindings = mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds);
        buttonFragmentDealerSearchStartSearch = (Button)bindings[3];
        // Views that receive bound values have their tag cleared here; the id-only views at 4 and
        // 5 are left as they are.
        buttonFragmentDealerSearchStartSearch.setTag(null);
        imageButtonFragmentDealerSearchMyLocation = (ImageButton)bindings[5];
        mboundView0 = (FrameLayout)bindings[0];
        mboundView0.setTag(null);
        textInputLayoutFragmentDealerSearchLocation = (TextInputLayout)bindings[1];
        textInputLayoutFragmentDealerSearchLocation.setTag(null);
        textInputLayoutFragmentDealerSearchPartnerName = (TextInputLayout)bindings[2];
        textInputLayoutFragmentDealerSearchPartnerName.setTag(null);
        textViewFragmentDealerSearchHintLabel = (HeadlineTextView)bindings[4];
        setRootTag(root);
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4;
        }

        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

    /**
     * Only BR.fragment is accepted; any other id returns false and nothing is stored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(BR.fragment == variableId) {
            setFragment((DealerSearchFragment)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setFragment(@Nullable DealerSearchFragment fragment) {
        mFragment = fragment;
        synchronized(this) {
            mDirtyFlags |= 2;
        }

        notifyPropertyChanged(BR.fragment);
        super.requestRebind();
    }

    @Nullable
    public DealerSearchFragment getFragment() {
        return mFragment;
    }

    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeFragmentEnableSearchButton((ObservableBoolean) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    /**
     * Only a BR._all notification marks bit 1; other field ids are ignored and trigger no rebind.
     */
    private boolean onChangeFragmentEnableSearchButton(ObservableBoolean fragmentEnableSearchButton, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 1;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        boolean fragmentEnableSearchButtonGet = false;
        DealerSearchFragment fragment = mFragment;
        ObservableBoolean fragmentEnableSearchButton = null;
        // 7 covers all three bits, so the flag is re-read when the fragment changes, when the flag
        // itself changes, or after invalidateAll.
        if((dirtyFlags & 7) != 0) {
            if(fragment != null) {
                fragmentEnableSearchButton = fragment.getEnableSearchButton();
            }

            // Re-registering on every pass moves the slot-0 listener to the current fragment's
            // flag. With no fragment, or a fragment with no flag, the value is null, the old
            // listener is dropped and the button below is disabled.
            updateRegistration(0, fragmentEnableSearchButton);
            fragmentEnableSearchButtonGet = fragmentEnableSearchButton != null? fragmentEnableSearchButton.get(): false;
        }

        if((dirtyFlags & 7) != 0) {
            // Example: setFragment with a fragment whose flag is true leaves the flags at 2. Since
            // 2 & 7 is nonzero the button is enabled, while 2 & 4 is zero, so existing errors
            // stay.
            buttonFragmentDealerSearchStartSearch.setEnabled(fragmentEnableSearchButtonGet);
        }

        if((dirtyFlags & 4) != 0) {
            // Errors are cleared only on a full invalidation, such as the first pass after
            // construction, and not when the fragment or the flag changes.
            textInputLayoutFragmentDealerSearchLocation.setError(null);
            textInputLayoutFragmentDealerSearchPartnerName.setError(null);
        }

    }

    @NonNull
    public static FragmentDealerSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealerSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDealerSearchBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_dealer_search, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDealerSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealerSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_dealer_search, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDealerSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealerSearchBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Rejects any root view whose tag is not this layout's tag, throwing a RuntimeException
        // that shows the tag it found.
        if("layout/fragment_dealer_search_0".equals(view.getTag())) {
            return new FragmentDealerSearchBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
    }

    static {
        // This layout has no included layouts; only the label and the location button are looked
        // up by id, at indices 4 and 5.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.textView_fragment_dealer_search_hint_label, 4);
        sViewsWithIds.put(R.id.imageButton_fragment_dealer_search_my_location, 5);
    }
}
