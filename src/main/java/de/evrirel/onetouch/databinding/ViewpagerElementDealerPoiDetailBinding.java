/*
 * Binds a dealer POI detail page whose root container holds a header layout and a nested scroll
 * view that wraps a dealer details layout, both attached as included bindings. Five nullable
 * variables come in through their setters or setVariable, and each setter stores the value, sets
 * one bit in mDirtyFlags and requests a rebind. executeBindings takes the dirty bits, forwards
 * only the values whose bits are set to the two included bindings, and then runs those bindings at
 * once. The two NotifyingObservableBoolean variables are also observed, so a change inside them
 * re-marks their bit without a new setter call.
 */
package de.evrirel.onetouch.databinding;

import android.view.View;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class ViewpagerElementDealerPoiDetailBinding extends android.databinding.ViewDataBinding {
    
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Sized for four binding indices, 0 to 3, the same count the constructor passes to
        // mapBindings.
        sIncludes = new android.databinding.ViewDataBinding.IncludedLayouts(4);
        // The view at index 1, the nested scroll view, includes the dealer details layout; its
        // binding lands at index 3 and becomes mboundView1.
        sIncludes.setIncludes(1, 
            new String[] {"layout_dealer_details"},
            new int[] {3},
            new int[] { R.layout.layout_dealer_details});
        // The root at index 0 includes the header layout; its binding lands at index 2 and becomes
        // the header field.
        sIncludes.setIncludes(0, 
            new String[] {"layout_viewpager_element_poi_header"},
            new int[] {2},
            new int[] { R.layout.layout_viewpager_element_poi_header});
        // No views are mapped by id, so every index comes from a tagged view or an include.
        sViewsWithIds = null;
    }
    // views
    @android.support.annotation.Nullable
    public final de.evrirel.onetouch.databinding.LayoutViewpagerElementPoiHeaderBinding includeViewpagerElementPoiDetailHeader;
    /**
     * Root view at binding index 0; it hosts the header include.
     */
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout linearLayoutFragmentNavigationDetailContainer;
    /**
     * Binding index 1; it hosts the dealer details include.
     */
    @android.support.annotation.NonNull
    public final android.support.v4.widget.NestedScrollView nestedSrcollViewViewpagerElementPoiDetail;
    // variables
    @android.support.annotation.Nullable
    private de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel mDetailCardViewModel;
    /**
     * Forwarded to mboundView1 under bit 0x8; it is not observed here, so changes inside it only
     * arrive through a new setDetails call.
     */
    @android.support.annotation.Nullable
    private de.evrirel.onetouch.service.DealerPOIViewModel.Details mDetails;
    /**
     * Observed in local slot 1; its changes set bit 0x2 and are forwarded to mboundView1.
     */
    @android.support.annotation.Nullable
    private de.evrirel.onetouch.observables.NotifyingObservableBoolean mExpandOpeningHours;
    /**
     * Observed in local slot 2; its changes set bit 0x4 and are forwarded to mboundView1.
     */
    @android.support.annotation.Nullable
    private de.evrirel.onetouch.observables.NotifyingObservableBoolean mExpandServices;
    /**
     * Under bit 0x20; it supplies both the provider handed to the header and the view model handed
     * to mboundView1.
     */
    @android.support.annotation.Nullable
    private de.evrirel.onetouch.service.DealerPOIViewModel mViewModel;

    /**
     * The 3 passed to super matches the three local field ids 0 to 2 dispatched in onFieldChange;
     * mapBindings fills the four slots described by sIncludes.
     */
    public ViewpagerElementDealerPoiDetailBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 3);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds);
        this.includeViewpagerElementPoiDetailHeader = (de.evrirel.onetouch.databinding.LayoutViewpagerElementPoiHeaderBinding) bindings[2];
        // Links the header binding to this one as its container.
        setContainedBinding(this.includeViewpagerElementPoiDetailHeader);
        this.linearLayoutFragmentNavigationDetailContainer = (android.widget.LinearLayout) bindings[0];
        // Clears the tag that was used to locate this view during mapping.
        this.linearLayoutFragmentNavigationDetailContainer.setTag(null);
        this.mboundView1 = (de.evrirel.onetouch.databinding.LayoutDealerDetailsBinding) bindings[3];
        setContainedBinding(this.mboundView1);
        this.nestedSrcollViewViewpagerElementPoiDetail = (android.support.v4.widget.NestedScrollView) bindings[1];
        this.nestedSrcollViewViewpagerElementPoiDetail.setTag(null);
        // Stores this binding on the root so it can be found from the view later.
        setRootTag(root);
        // Must come after every field is assigned, because invalidateAll also touches both
        // included bindings.
        invalidateAll();
    }

    /**
     * Replaces the dirty bits with 0x40, which is part of every mask tested in executeBindings, so
     * the next pass forwards all five values; e.g. 0x40 & 0x48 is nonzero, so setDetails runs even
     * if details never changed. The included bindings are invalidated too, before the rebind is
     * requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x40L;
        }
        includeViewpagerElementPoiDetailHeader.invalidateAll();
        mboundView1.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding or either included binding has dirty state; the lock
     * covers only the read of mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (includeViewpagerElementPoiDetailHeader.hasPendingBindings()) {
            return true;
        }
        if (mboundView1.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Routes a variable id to its typed setter; an unknown id returns false and changes nothing,
     * while a value of the wrong type for a known id fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 37 :
                setDetails((de.evrirel.onetouch.service.DealerPOIViewModel.Details) variable);
                break;
            case 47 :
                setExpandOpeningHours((de.evrirel.onetouch.observables.NotifyingObservableBoolean) variable);
                break;
            case 34 :
                setDetailCardViewModel((de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel) variable);
                break;
            case 48 :
                setExpandServices((de.evrirel.onetouch.observables.NotifyingObservableBoolean) variable);
                break;
            case 236 :
                setViewModel((de.evrirel.onetouch.service.DealerPOIViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only field id 0 marks bit 0x1; that bit is in none of executeBindings' masks, so it makes
     * the binding pending without forwarding any value.
     */
    private boolean onChangeIncludeViewpagerElementPoiDetailHeader(de.evrirel.onetouch.databinding.LayoutViewpagerElementPoiHeaderBinding IncludeViewpagerElementPoiDetailHeader, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Only field id 0 of the opening-hours observable marks bit 0x2, so the next pass re-sends it
     * to mboundView1; any other id returns false.
     */
    private boolean onChangeExpandOpeningHours(de.evrirel.onetouch.observables.NotifyingObservableBoolean ExpandOpeningHours, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x2L;
                }
                return true;
            }
        }
        return false;
    }
    /**
     * Same pattern as opening hours, with bit 0x4 driving setExpandServices on mboundView1.
     */
    private boolean onChangeExpandServices(de.evrirel.onetouch.observables.NotifyingObservableBoolean ExpandServices, int fieldId) {
        switch (fieldId) {
            case 0: {
                synchronized(this) {
                        mDirtyFlags |= 0x4L;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Dispatches a change by local slot; slots 1 and 2 match the updateRegistration calls in the
     * two boolean setters, and unknown slots return false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeIncludeViewpagerElementPoiDetailHeader((de.evrirel.onetouch.databinding.LayoutViewpagerElementPoiHeaderBinding) object, fieldId);
            case 1 :
                return onChangeExpandOpeningHours((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
            case 2 :
                return onChangeExpandServices((de.evrirel.onetouch.observables.NotifyingObservableBoolean) object, fieldId);
        }
        return false;
    }


    /**
     * The plain setters all store the value, set their bit under the lock, notify this binding's
     * own property, then request a rebind; the views see the value only on the next
     * executeBindings.
     */
    public void setDetails(@android.support.annotation.Nullable de.evrirel.onetouch.service.DealerPOIViewModel.Details Details) {
        this.mDetails = Details;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.details);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public de.evrirel.onetouch.service.DealerPOIViewModel.Details getDetails() {
        return mDetails;
    }
    /**
     * updateRegistration runs first so observation in slot 1 moves to the new observable before
     * the field is replaced.
     */
    public void setExpandOpeningHours(@android.support.annotation.Nullable de.evrirel.onetouch.observables.NotifyingObservableBoolean ExpandOpeningHours) {
        updateRegistration(1, ExpandOpeningHours);
        this.mExpandOpeningHours = ExpandOpeningHours;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.expandOpeningHours);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public de.evrirel.onetouch.observables.NotifyingObservableBoolean getExpandOpeningHours() {
        return mExpandOpeningHours;
    }
    /**
     * Sets bit 0x10, which gates only the forward of this value to mboundView1.
     */
    public void setDetailCardViewModel(@android.support.annotation.Nullable de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel DetailCardViewModel) {
        this.mDetailCardViewModel = DetailCardViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.detailCardViewModel);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel getDetailCardViewModel() {
        return mDetailCardViewModel;
    }
    /**
     * Same as setExpandOpeningHours, using slot 2 and bit 0x4.
     */
    public void setExpandServices(@android.support.annotation.Nullable de.evrirel.onetouch.observables.NotifyingObservableBoolean ExpandServices) {
        updateRegistration(2, ExpandServices);
        this.mExpandServices = ExpandServices;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.expandServices);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public de.evrirel.onetouch.observables.NotifyingObservableBoolean getExpandServices() {
        return mExpandServices;
    }
    /**
     * Bit 0x20 matches the 0x60 mask, so the next pass re-reads the provider and re-sends the view
     * model.
     */
    public void setViewModel(@android.support.annotation.Nullable de.evrirel.onetouch.service.DealerPOIViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public de.evrirel.onetouch.service.DealerPOIViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Copies and clears the dirty bits under the lock, so a setter running during the pass sets
     * fresh bits for the next one. Each value is read once into a local and sent only when its
     * mask matches; e.g. after setExpandServices alone the bits are 0x4, so only the 0x44 test
     * passes and only setExpandServices reaches mboundView1.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        de.evrirel.onetouch.service.DealerPOIViewModel.Details details = mDetails;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean expandOpeningHours = mExpandOpeningHours;
        de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel detailCardViewModel = mDetailCardViewModel;
        de.evrirel.onetouch.observables.NotifyingObservableBoolean expandServices = mExpandServices;
        de.evrirel.onetouch.service.DealerPOIViewModel viewModel = mViewModel;
        de.evrirel.onetouch.navigation.poiviewmodel.POIProvider ViewModelProvider = null;

        if ((dirtyFlags & 0x60L) != 0) {



                // A null view model leaves the provider null, and that null is still sent to the
                // header.
                if (viewModel != null) {
                    // read viewModel.provider
                    ViewModelProvider = viewModel.getProvider();
                }
        }
        if ((dirtyFlags & 0x60L) != 0) {

            this.includeViewpagerElementPoiDetailHeader.setPoiProvider(ViewModelProvider);
            this.mboundView1.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x50L) != 0) {

            this.mboundView1.setDetailCardViewModel(detailCardViewModel);
        }
        if ((dirtyFlags & 0x48L) != 0) {

            this.mboundView1.setDetails(details);
        }
        if ((dirtyFlags & 0x42L) != 0) {

            this.mboundView1.setExpandOpeningHours(expandOpeningHours);
        }
        if ((dirtyFlags & 0x44L) != 0) {

            this.mboundView1.setExpandServices(expandServices);
        }
        // Runs the included bindings now so they show the values set above within the same pass.
        executeBindingsOn(includeViewpagerElementPoiDetailHeader);
        executeBindingsOn(mboundView1);
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): includeViewpagerElementPoiDetailHeader
        flag 1 (0x2L): expandOpeningHours
        flag 2 (0x4L): expandServices
        flag 3 (0x8L): details
        flag 4 (0x10L): detailCardViewModel
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
    @android.support.annotation.Nullable
    private final de.evrirel.onetouch.databinding.LayoutDealerDetailsBinding mboundView1;

    /**
     * Uses the default binding component.
     */
    @android.support.annotation.NonNull
    public static ViewpagerElementDealerPoiDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Lets DataBindingUtil inflate the layout and build the binding, attaching to root only when
     * asked.
     */
    @android.support.annotation.NonNull
    public static ViewpagerElementDealerPoiDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewpagerElementDealerPoiDetailBinding>inflate(inflater, de.evrirel.onetouch.R.layout.viewpager_element_dealer_poi_detail, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ViewpagerElementDealerPoiDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then goes through bind so the root tag is checked.
     */
    @android.support.annotation.NonNull
    public static ViewpagerElementDealerPoiDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.viewpager_element_dealer_poi_detail, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ViewpagerElementDealerPoiDetailBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Builds a binding only over a view tagged as this layout's root; any other view throws, with
     * the tag found in the message.
     */
    @android.support.annotation.NonNull
    public static ViewpagerElementDealerPoiDetailBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/viewpager_element_dealer_poi_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewpagerElementDealerPoiDetailBinding(bindingComponent, view);
    }
}
