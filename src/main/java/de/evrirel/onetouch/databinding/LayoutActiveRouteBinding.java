/*
 * Connects the active-route layout to a SearchBarViewModel: the root container, a cancel button, a
 * title text and a subtitle text. Setting the view model, or a change in any of the three watched
 * observables (the active route, its name, its destination's formatted address), ORs a bit into a
 * shared dirty mask under the object's lock. executeBindings then snapshots and clears that mask,
 * walks searchBarViewModel.activeRoute.get() down to the name and formatted address, moves the
 * listeners onto the objects it finds, and refreshes only the texts whose bits are set. A cancel
 * click calls finishActiveRoute on the current view model.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.route.RouteViewModel;
import de.evrirel.onetouch.navigation.searchbar.SearchBarViewModel;
import de.evrirel.onetouch.observables.ObservableFormattedMapper;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.quartettappkit.databinding.ObservableString;

public class LayoutActiveRouteBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * No included layouts; the static block maps the transport icon's id to slot 4 of the views
     * array, so that view is found by id rather than by a binding tag.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.imageView_layout_active_route_transport_icon, 4);
    }

    @NonNull
    public final ImageButton imageButtonLayoutActiveRouteCancelButton;
    @NonNull
    public final ImageView imageViewLayoutActiveRouteTransportIcon;
    @NonNull
    public final TextView textViewLayoutActiveRouteDurationSubTitle;
    @NonNull
    public final TextView textViewLayoutActiveRouteTitle;
    @NonNull
    private final ConstraintLayout mboundView0;
    /**
     * Built once in the constructor with source id 1; it is attached to the cancel button only
     * when the invalidate-all bit 0x10 is set.
     */
    @Nullable
    private final android.view.View.OnClickListener callback;
    @Nullable
    private SearchBarViewModel mSearchBarViewModel;
    /**
     * Bits: 0x1 activeRoute field, 0x2 route name, 0x4 formatted address, 0x8 view model variable,
     * 0x10 full invalidation. The -1 start is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public LayoutActiveRouteBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the number of observable registrations, matching local field ids 0 to 2 used by
        // onFieldChange and updateRegistration.
        super(bindingComponent, root, 3);
        // Slots 0 to 3 come from tagged views in the inflated layout and slot 4 from
        // sViewsWithIds; their tags are cleared below once they are held in fields.
        Object[] bindings = mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds);
        this.imageButtonLayoutActiveRouteCancelButton = (ImageButton) bindings[1];
        this.imageButtonLayoutActiveRouteCancelButton.setTag(null);
        this.imageViewLayoutActiveRouteTransportIcon = (ImageView) bindings[4];
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewLayoutActiveRouteDurationSubTitle = (TextView) bindings[3];
        this.textViewLayoutActiveRouteDurationSubTitle.setTag(null);
        this.textViewLayoutActiveRouteTitle = (TextView) bindings[2];
        this.textViewLayoutActiveRouteTitle.setTag(null);
        setRootTag(root);
        // Callback must exist before invalidateAll, because the first binding pass sets it on the
        // cancel button.
        this.callback = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so any pending bits are replaced by 0x10; every mask
                // tested in executeBindings includes 0x10, so all views update.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.searchBarViewModel == variableId) {
            setSearchBarViewModel((SearchBarViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setSearchBarViewModel(@Nullable SearchBarViewModel searchBarViewModel) {
        this.mSearchBarViewModel = searchBarViewModel;
        synchronized(this) {
            // Bit 0x8 is part of all three masks, so a new view model re-reads the whole chain and
            // refreshes both texts.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.searchBarViewModel);
        super.requestRebind();
    }
    @Nullable
    public SearchBarViewModel getSearchBarViewModel() {
        return mSearchBarViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeActiveRoute((ObservableField<RouteViewModel>) object, fieldId);
            case 1 :
                return onChangeActiveRouteName((ObservableString) object, fieldId);
            case 2 :
                return onChangeActiveRouteDestinationFormattedAddress((ObservableFormattedMapper<ResolvedAddress>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeActiveRoute(ObservableField<RouteViewModel> activeRoute, int fieldId) {
        // Only a whole-object change (BR._all) marks the bit; a change reported for a single
        // property id returns false and is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActiveRouteName(ObservableString name, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActiveRouteDestinationFormattedAddress(ObservableFormattedMapper<ResolvedAddress> formattedAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and clearing under the lock means a change arriving during binding sets fresh
        // bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        POIViewModel androidDataBindingLibraryDatabindingPOIViewModelDestination = null;
        ObservableField<RouteViewModel> activeRouteGetValue = null;
        ObservableString activeRouteName = null;
        RouteViewModel activeRoute = null;
        ObservableFormattedMapper<ResolvedAddress> activeRouteDestinationFormattedAddress = null;
        SearchBarViewModel searchBarViewModel = mSearchBarViewModel;

        // 0x1f covers every bit, so the active route is re-read on any change; a null view model
        // or a null field leaves activeRoute null and everything below it null.
        if ((dirtyFlags & 0x1fL) != 0) {



                if (searchBarViewModel != null) {
                    // read searchBarViewModel.activeRoute
                    activeRouteGetValue = searchBarViewModel.getActiveRoute();
                }
                // Moves the listener for id 0 onto the current activeRoute field, so later changes
                // of a replaced field no longer reach this binding.
                updateRegistration(0, activeRouteGetValue);


                if (activeRouteGetValue != null) {
                    // read searchBarViewModel.activeRoute.get()
                    activeRoute = activeRouteGetValue.get();
                }


                // 0x1d is every bit except the name bit 0x2. Example: a name-only change gives 0x2
                // & 0x1d = 0, so the address is neither re-read nor re-registered.
                if ((dirtyFlags & 0x1dL) != 0) {

                        if (activeRoute != null) {
                            // read searchBarViewModel.activeRoute.get().destination
                            androidDataBindingLibraryDatabindingPOIViewModelDestination = activeRoute.getDestination();
                        }


                        if (androidDataBindingLibraryDatabindingPOIViewModelDestination != null) {
                            // read searchBarViewModel.activeRoute.get().destination.formattedAddress
                            activeRouteDestinationFormattedAddress = androidDataBindingLibraryDatabindingPOIViewModelDestination.getFormattedAddress();
                        }
                    // Registered even when null, so a route without a destination drops the
                    // listener on the previous address.
                    updateRegistration(2, activeRouteDestinationFormattedAddress);


                }
                // 0x1b is every bit except the address bit 0x4; a change with only 0x4 set skips
                // the name lookup.
                if ((dirtyFlags & 0x1bL) != 0) {

                        if (activeRoute != null) {
                            // read searchBarViewModel.activeRoute.get().name
                            activeRouteName = activeRoute.getName();
                        }
                    updateRegistration(1, activeRouteName);


                }
            }
        // Only a full invalidation attaches the listener; the callback reads the view model at
        // click time, so a later setSearchBarViewModel needs no re-attach.
        if ((dirtyFlags & 0x10L) != 0) {

            this.imageButtonLayoutActiveRouteCancelButton.setOnClickListener(callback);
        }
        // Uses the same mask as the lookup above, so the subtitle is written only when
        // activeRouteDestinationFormattedAddress was freshly computed in this pass.
        if ((dirtyFlags & 0x1dL) != 0) {

            TextViewBindingAdapter.setText(this.textViewLayoutActiveRouteDurationSubTitle, ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(activeRouteDestinationFormattedAddress));
        }
        if ((dirtyFlags & 0x1bL) != 0) {

            TextViewBindingAdapter.setText(this.textViewLayoutActiveRouteTitle, ObservableString.convertObservableStringToString(activeRouteName));
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , View callbackArg_0) {
        SearchBarViewModel searchBarViewModel = mSearchBarViewModel;
        boolean searchBarViewModelJavaLangObjectNull = false;





        searchBarViewModelJavaLangObjectNull = (searchBarViewModel) != (null);
        if (searchBarViewModelJavaLangObjectNull) {



            searchBarViewModel.finishActiveRoute();
        }
    }

    @NonNull
    public static LayoutActiveRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActiveRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (LayoutActiveRouteBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.layout_active_route, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static LayoutActiveRouteBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActiveRouteBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and binds directly, so the view's tag is checked by bind.
        return bind(inflater.inflate(R.layout.layout_active_route, null, false), bindingComponent);
    }
    @NonNull
    public static LayoutActiveRouteBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutActiveRouteBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root must carry the tag the layout gives it; any other view, including one with no
        // tag, throws a RuntimeException rather than binding the wrong layout.
        if (!"layout/layout_active_route_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new LayoutActiveRouteBinding(bindingComponent, view);
    }
}
