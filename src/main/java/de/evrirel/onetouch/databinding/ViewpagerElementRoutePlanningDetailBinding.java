/*
 * Binds a route planning detail card in which two text views show driving time and a formatted
 * arrival label, a third shows the route distance, and a button starts navigation. A
 * RouteViewModel supplies the texts and a RoutePlanningViewModel handles the click, and each
 * setter records a dirty bit and requests a rebind. executeBindings reads route values only when
 * their bits are set and re-registers on the distance observable, so a distance change refreshes
 * only the distance text. Clicks pass through mCallback10 to _internalCallbackOnClick, which reads
 * both view models at click time.
 */
package de.evrirel.onetouch.databinding;

import android.view.View;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;

public class ViewpagerElementRoutePlanningDetailBinding extends android.databinding.ViewDataBinding implements android.databinding.generated.callback.OnClickListener.Listener {
    
    /**
     * This layout has no included layouts.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Views found by their ids rather than by tags, placed at indices 5 to 9 after the tagged
        // views 0 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.imageButton_viewpager_element_route_detail_arrow, 5);
        sViewsWithIds.put(R.id.nestedSrcollView_viewpager_element_poi_detail, 6);
        sViewsWithIds.put(R.id.textView_viewpager_element_route_details_type, 7);
        sViewsWithIds.put(R.id.linearLayout_viewpager_element_route_planning_detail_sections, 8);
        sViewsWithIds.put(R.id.linearLayout_viewpager_element_route_planning_segments_container, 9);
    }
    // views
    @android.support.annotation.NonNull
    public final android.widget.ImageButton imageButtonViewpagerElementRouteDetailArrow;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout linearLayoutFragmentNavigationDetailContainer;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout linearLayoutViewpagerElementRoutePlanningDetailSections;
    @android.support.annotation.NonNull
    public final android.widget.LinearLayout linearLayoutViewpagerElementRoutePlanningSegmentsContainer;
    @android.support.annotation.NonNull
    public final android.support.v4.widget.NestedScrollView nestedSrcollViewViewpagerElementPoiDetail;
    /**
     * Index 3; its text follows the observed distance.
     */
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewViewpagerElementRouteDetailsDistance;
    @android.support.annotation.NonNull
    public final android.widget.TextView textViewViewpagerElementRouteDetailsType;
    // variables
    @android.support.annotation.Nullable
    private de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel mRoutePlanningViewModel;
    /**
     * Under bit 0x4; read in executeBindings and again at click time.
     */
    @android.support.annotation.Nullable
    private de.evrirel.onetouch.navigation.route.RouteViewModel mViewModel;
    // listeners
    @android.support.annotation.Nullable
    private final android.view.View.OnClickListener mCallback10;

    /**
     * The 1 passed to super is the single observed slot, the distance at slot 0; mapBindings fills
     * ten slots, 0 to 4 from tags and 5 to 9 from sViewsWithIds.
     */
    public ViewpagerElementRoutePlanningDetailBinding(@android.support.annotation.NonNull android.databinding.DataBindingComponent bindingComponent, @android.support.annotation.NonNull View root) {
        super(bindingComponent, root, 1);
        final Object[] bindings = mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds);
        this.imageButtonViewpagerElementRouteDetailArrow = (android.widget.ImageButton) bindings[5];
        this.linearLayoutFragmentNavigationDetailContainer = (android.widget.LinearLayout) bindings[0];
        // Only the tag-located views have their tags cleared; views 5 to 9 were found by id.
        this.linearLayoutFragmentNavigationDetailContainer.setTag(null);
        this.linearLayoutViewpagerElementRoutePlanningDetailSections = (android.widget.LinearLayout) bindings[8];
        this.linearLayoutViewpagerElementRoutePlanningSegmentsContainer = (android.widget.LinearLayout) bindings[9];
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.Button) bindings[4];
        this.mboundView4.setTag(null);
        this.nestedSrcollViewViewpagerElementPoiDetail = (android.support.v4.widget.NestedScrollView) bindings[6];
        this.textViewViewpagerElementRouteDetailsDistance = (android.widget.TextView) bindings[3];
        this.textViewViewpagerElementRouteDetailsDistance.setTag(null);
        this.textViewViewpagerElementRouteDetailsType = (android.widget.TextView) bindings[7];
        setRootTag(root);
        // listeners
        mCallback10 = new android.databinding.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    /**
     * Sets only 0x8, which falls inside 0xd, 0xc and the listener test, so the next pass refreshes
     * every text and attaches the click listener.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    /**
     * With no included bindings, pending means any dirty bit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a variable id to its setter; an unknown id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @android.support.annotation.Nullable Object variable)  {
        boolean variableSet = true;
        switch(variableId) {
            case 166 :
                setRoutePlanningViewModel((de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel) variable);
                break;
            case 236 :
                setViewModel((de.evrirel.onetouch.navigation.route.RouteViewModel) variable);
                break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Only field id 0 marks bit 0x1; that bit is in 0xd but not 0xc, so the next pass re-reads
     * just the distance.
     */
    private boolean onChangeViewModelDistanceFormatted(de.evrirel.onetouch.observables.ObservableDistance ViewModelDistanceFormatted, int fieldId) {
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

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDistanceFormatted((de.evrirel.onetouch.observables.ObservableDistance) object, fieldId);
        }
        return false;
    }


    /**
     * Sets bit 0x2, which is in none of executeBindings' masks; the value is used only on click,
     * so this setter changes no view.
     */
    public void setRoutePlanningViewModel(@android.support.annotation.Nullable de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel RoutePlanningViewModel) {
        this.mRoutePlanningViewModel = RoutePlanningViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.routePlanningViewModel);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel getRoutePlanningViewModel() {
        return mRoutePlanningViewModel;
    }
    /**
     * Bit 0x4 drives both the time texts and the distance read on the next pass.
     */
    public void setViewModel(@android.support.annotation.Nullable de.evrirel.onetouch.navigation.route.RouteViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @android.support.annotation.Nullable
    public de.evrirel.onetouch.navigation.route.RouteViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Takes and clears the dirty bits under the lock. For example, a distance update leaves 0x1:
     * 0x1 & 0xd is nonzero, so the distance is read, re-registered and shown, while 0x1 & 0xc and
     * 0x1 & 0x8 are zero, so the time texts and click listener stay untouched.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringNavigationtourplanningCardHeaderArrivalTimeLabel = null;
        java.lang.String viewModelDrivingTimeFormatted = null;
        de.evrirel.onetouch.observables.ObservableDistance viewModelDistanceFormatted = null;
        de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel routePlanningViewModel = mRoutePlanningViewModel;
        java.lang.String viewModelEstimatedTimeOfArrival = null;
        de.evrirel.onetouch.navigation.route.RouteViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xdL) != 0) {


                // Time values are read only when the view model changed or everything was
                // invalidated; with a null view model the label is still formatted, with a null
                // arrival time as its argument.
                if((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.estimatedTimeOfArrival
                        viewModelEstimatedTimeOfArrival = viewModel.getEstimatedTimeOfArrival();
                        // read viewModel.drivingTimeFormatted
                        viewModelDrivingTimeFormatted = viewModel.getDrivingTimeFormatted();
                    }

                    // format the arrival time label from the resources
                    androidStringNavigationtourplanningCardHeaderArrivalTimeLabel = mboundView2.getResources().getString(R.string.navigationtourplanning_card_header_arrival_time_label_text, viewModelEstimatedTimeOfArrival);
                }
                if (viewModel != null) {
                    // read viewModel.distanceFormatted()
                    viewModelDistanceFormatted = viewModel.distanceFormatted();
                }
                // Re-registers slot 0 on the object just read, so the current view model's
                // distance is observed instead of the previous one; a null view model passes null
                // here.
                updateRegistration(0, viewModelDistanceFormatted);

        }
        if ((dirtyFlags & 0xcL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelDrivingTimeFormatted);
            android.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidStringNavigationtourplanningCardHeaderArrivalTimeLabel);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            // The listener is attached only on a full invalidation, since it reads the view models
            // itself when clicked.
            this.mboundView4.setOnClickListener(mCallback10);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.textViewViewpagerElementRouteDetailsDistance, de.evrirel.onetouch.observables.ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(viewModelDistanceFormatted));
        }
    }
    /**
     * sourceId is not consulted because this binding has one callback. Navigation starts only when
     * routePlanningViewModel is non-null, and viewModel is passed as read, possibly null.
     */
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // routePlanningViewModel
        de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel routePlanningViewModel = mRoutePlanningViewModel;
        // viewModel
        de.evrirel.onetouch.navigation.route.RouteViewModel viewModel = mViewModel;
        // routePlanningViewModel != null
        boolean routePlanningViewModelJavaLangObjectNull = false;



        routePlanningViewModelJavaLangObjectNull = (routePlanningViewModel) != (null);
        if (routePlanningViewModelJavaLangObjectNull) {



            routePlanningViewModel.startNavigation(viewModel);
        }
    }
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.distanceFormatted()
        flag 1 (0x2L): routePlanningViewModel
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView1;
    @android.support.annotation.NonNull
    private final android.widget.TextView mboundView2;
    @android.support.annotation.NonNull
    private final android.widget.Button mboundView4;

    @android.support.annotation.NonNull
    public static ViewpagerElementRoutePlanningDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    @android.support.annotation.NonNull
    public static ViewpagerElementRoutePlanningDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.view.ViewGroup root, boolean attachToRoot, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<ViewpagerElementRoutePlanningDetailBinding>inflate(inflater, de.evrirel.onetouch.R.layout.viewpager_element_route_planning_detail, root, attachToRoot, bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ViewpagerElementRoutePlanningDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater) {
        return inflate(inflater, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, then goes through bind so the root tag is checked.
     */
    @android.support.annotation.NonNull
    public static ViewpagerElementRoutePlanningDetailBinding inflate(@android.support.annotation.NonNull android.view.LayoutInflater inflater, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(de.evrirel.onetouch.R.layout.viewpager_element_route_planning_detail, null, false), bindingComponent);
    }
    @android.support.annotation.NonNull
    public static ViewpagerElementRoutePlanningDetailBinding bind(@android.support.annotation.NonNull android.view.View view) {
        return bind(view, android.databinding.DataBindingUtil.getDefaultComponent());
    }
    /**
     * Builds a binding only over a view tagged as this layout's root; any other view throws, with
     * the tag found in the message.
     */
    @android.support.annotation.NonNull
    public static ViewpagerElementRoutePlanningDetailBinding bind(@android.support.annotation.NonNull android.view.View view, @android.support.annotation.Nullable android.databinding.DataBindingComponent bindingComponent) {
        if (!"layout/viewpager_element_route_planning_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewpagerElementRoutePlanningDetailBinding(bindingComponent, view);
    }
}
