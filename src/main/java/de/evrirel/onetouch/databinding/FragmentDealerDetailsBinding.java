/*
 * Binds the dealer-details screen: a scroll view whose inner linear layout hosts an included
 * details layout, plus a map container exposed for direct use. Five variables arrive through their
 * setters or through setVariable, and each setter stores the value, sets its own bit in
 * mDirtyFlags and requests a rebind. Two of the variables are observable booleans that are also
 * watched, so a change inside either one marks the same bit its setter would. When the rebind
 * runs, executeBindings reads and clears the flags under the lock, forwards each changed value to
 * the included binding, then flushes that child binding at once.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.service.DealerPOIViewModel;

public class FragmentDealerDetailsBinding extends ViewDataBinding {
    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final FrameLayout fragmentDealerDetailsMapContainer;
    private final LayoutDealerDetailsBinding mboundView1;
    @NonNull
    private final ScrollView mboundView0;
    @NonNull
    private final LinearLayout mboundView11;
    @Nullable
    private DealerPOIViewModel.Details mDetails;
    @Nullable
    private NotifyingObservableBoolean mExpandOpeningHours;
    @Nullable
    private POIDetailsCardViewModel mDetailCardViewModel;
    @Nullable
    private NotifyingObservableBoolean mExpandServices;
    @Nullable
    private DealerPOIViewModel mViewModel;
    /**
     * Bit set of pending changes: 1 expandOpeningHours, 2 expandServices, 4 details, 8
     * detailCardViewModel, 16 viewModel, 32 full invalidation. Starting at -1 marks everything
     * dirty until the constructor's invalidateAll replaces it with 32.
     */
    private long mDirtyFlags = -1;

    public FragmentDealerDetailsBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 2 is the number of observable slots this binding can watch, matching local field ids
        // 0 and 1 used by updateRegistration and onFieldChange.
        super(bindingComponent, root, 2);
        // Collects 4 views by index: 0 the root scroll view, 1 the linear layout, 2 the included
        // layout's binding, and 3 the map container, found by its id through sViewsWithIds.
        Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        fragmentDealerDetailsMapContainer = (FrameLayout)bindings[3];
        mboundView0 = (ScrollView)bindings[0];
        mboundView0.setTag(null);
        mboundView11 = (LinearLayout)bindings[1];
        mboundView11.setTag(null);
        mboundView1 = (LayoutDealerDetailsBinding)bindings[2];
        setContainedBinding(mboundView1);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets only bit 32, which every mask in executeBindings includes, so a full pass forwards all
     * five values. The included binding is invalidated as well, so its own views are refreshed.
     */
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 32;
        }

        mboundView1.invalidateAll();
        requestRebind();
    }

    /**
     * Pending work in either this binding or the included one counts, because executeBindings
     * flushes the child as part of this binding's pass.
     */
    public boolean hasPendingBindings() {
        synchronized(this) {
            if(mDirtyFlags != 0) {
                return true;
            }
        }

        if(mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a generic variable id to its typed setter. A value of the wrong type fails the cast
     * with ClassCastException, and an unknown id returns false so the caller knows nothing was
     * set.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(BR.details == variableId) {
            setDetails((DealerPOIViewModel.Details)variable);
        } else if(BR.expandOpeningHours == variableId) {
            setExpandOpeningHours((NotifyingObservableBoolean)variable);
        } else if(BR.detailCardViewModel == variableId) {
            setDetailCardViewModel((POIDetailsCardViewModel)variable);
        } else if(BR.expandServices == variableId) {
            setExpandServices((NotifyingObservableBoolean)variable);
        } else if(BR.viewModel == variableId) {
            setViewModel((DealerPOIViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * Plain values like details are only forwarded and no listener is registered, so changes
     * inside the object go unseen until the setter is called again.
     */
    public void setDetails(@Nullable DealerPOIViewModel.Details details) {
        mDetails = details;
        synchronized(this) {
            // Example: after the first pass, setDetails leaves the flags at 4, and only mask 36
            // matches (4 & 36 = 4). The child gets the new details while its other four variables
            // are left untouched.
            mDirtyFlags |= 4;
        }

        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }

    @Nullable
    public DealerPOIViewModel.Details getDetails() {
        return mDetails;
    }

    public void setExpandOpeningHours(@Nullable NotifyingObservableBoolean expandOpeningHours) {
        // Moves the change listener in slot 0 from the previous observable to this one before the
        // field is stored; passing null just drops the old listener.
        updateRegistration(0, expandOpeningHours);
        mExpandOpeningHours = expandOpeningHours;
        synchronized(this) {
            mDirtyFlags |= 1;
        }

        notifyPropertyChanged(BR.expandOpeningHours);
        super.requestRebind();
    }

    @Nullable
    public NotifyingObservableBoolean getExpandOpeningHours() {
        return mExpandOpeningHours;
    }

    public void setDetailCardViewModel(@Nullable POIDetailsCardViewModel detailCardViewModel) {
        mDetailCardViewModel = detailCardViewModel;
        synchronized(this) {
            mDirtyFlags |= 8;
        }

        notifyPropertyChanged(BR.detailCardViewModel);
        super.requestRebind();
    }

    @Nullable
    public POIDetailsCardViewModel getDetailCardViewModel() {
        return mDetailCardViewModel;
    }

    public void setExpandServices(@Nullable NotifyingObservableBoolean expandServices) {
        // Works like the opening-hours setter but uses slot 1, whose changes set bit 2.
        updateRegistration(1, expandServices);
        mExpandServices = expandServices;
        synchronized(this) {
            mDirtyFlags |= 2;
        }

        notifyPropertyChanged(BR.expandServices);
        super.requestRebind();
    }

    @Nullable
    public NotifyingObservableBoolean getExpandServices() {
        return mExpandServices;
    }

    public void setViewModel(@Nullable DealerPOIViewModel viewModel) {
        mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 16;
        }

        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public DealerPOIViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Called when a watched observable reports a change. The slot number picks which bit to mark,
     * and returning true asks for a rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch (localFieldId) {
            case 0:
                changed = this.onChangeExpandOpeningHours((NotifyingObservableBoolean) object, fieldId);
                break;
            case 1:
                changed = this.onChangeExpandServices((NotifyingObservableBoolean) object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onChangeExpandOpeningHours(NotifyingObservableBoolean ExpandOpeningHours, int fieldId) {
        // Only a whole-object change (BR._all) is acted on; a notification for any other field id
        // returns false and schedules nothing.
        if(fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 1;
                return true;
            }
        } else {
            return false;
        }
    }

    private boolean onChangeExpandServices(NotifyingObservableBoolean ExpandServices, int fieldId) {
        if(fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 2;
                return true;
            }
        } else {
            return false;
        }
    }

    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing the flags in one locked step means a setter running during this
        // pass sets fresh bits and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        DealerPOIViewModel.Details details = mDetails;
        NotifyingObservableBoolean expandOpeningHours = mExpandOpeningHours;
        POIDetailsCardViewModel detailCardViewModel = mDetailCardViewModel;
        NotifyingObservableBoolean expandServices = mExpandServices;
        DealerPOIViewModel viewModel = mViewModel;
        // Each mask is one variable's bit plus 32 (here 8 + 32 = 40), so a variable is forwarded
        // when it changed or after invalidateAll.
        if((dirtyFlags & 40) != 0) {
            mboundView1.setDetailCardViewModel(detailCardViewModel);
        }

        if((dirtyFlags & 36) != 0) {
            mboundView1.setDetails(details);
        }

        if((dirtyFlags & 33) != 0) {
            mboundView1.setExpandOpeningHours(expandOpeningHours);
        }

        if((dirtyFlags & 34) != 0) {
            mboundView1.setExpandServices(expandServices);
        }

        if((dirtyFlags & 48) != 0) {
            mboundView1.setViewModel(viewModel);
        }

        // Runs the included binding's pending updates now, so its views show the forwarded values
        // within the same pass.
        executeBindingsOn(mboundView1);
    }

    @NonNull
    public static FragmentDealerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentDealerDetailsBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_dealer_details, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentDealerDetailsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealerDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.fragment_dealer_details, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentDealerDetailsBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentDealerDetailsBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Only a root view carrying this layout's tag is accepted. Any other view, including one
        // with no tag, throws a RuntimeException naming the tag it found.
        if("layout/fragment_dealer_details_0".equals(view.getTag())) {
            return new FragmentDealerDetailsBinding(bindingComponent, view);
        } else {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        }
    }

    static {
        sIncludes = new IncludedLayouts(4);
        // Declares that the view at index 1 includes layout_dealer_details, whose binding is
        // placed at index 2.
        sIncludes.setIncludes(1, new String[]{"layout_dealer_details"}, new int[]{2}, new int[]{R.layout.layout_dealer_details});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.fragment_dealer_details_map_container, 3);
    }
}
