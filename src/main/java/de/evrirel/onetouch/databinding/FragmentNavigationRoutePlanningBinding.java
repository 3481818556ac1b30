/*
 * Binds the route-planning screen layout to a RoutePlanningViewModel, keeping the cancel button,
 * loading footer, error text, bottom-sheet pager and subtitle in step with the model's
 * observables. Setters and observable callbacks only OR bits into mDirtyFlags and request a
 * rebind. executeBindings later takes and clears those bits under the object's lock, reads the
 * model's calculation error, calculating-route flag and mode, and writes only the views whose mask
 * bits are dirty. The two included button layouts are invalidated and executed together with this
 * binding. Instances come from the static inflate and bind methods, which check the root view's
 * tag.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.route.planning.RoutePlanningViewModel;
import de.evrirel.onetouch.navigation.view.BottomSheetCoordinatorLayout;
import de.evrirel.onetouch.navigation.view.WrapContentViewPager;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.StringUtil;

/**
 * Implements OnClickListener.Listener so that the cancel button's click listener calls back into
 * _internalCallbackOnClick.
 */
public class FragmentNavigationRoutePlanningBinding extends ViewDataBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final BottomSheetCoordinatorLayout mboundView0;
    @NonNull
    public final FrameLayout frameLayoutFragmentNavigationBottomSheet;
    @NonNull
    public final ImageButton imageButtonFragmentNavigationRoutePlanningHeaderCancel;
    @Nullable
    public final LayoutMapButtonsBinding includeFragmentMapSearchBarMapButtons;
    @Nullable
    public final LayoutTopMapButtonsBinding includeTopMapButtons;
    @NonNull
    public final LinearLayout linearLayoutFragmentNavigationRoutePlanningFooterLoading;
    @NonNull
    public final LinearLayout linearLayoutFragmentNavigationRoutePlanningHeader;
    @NonNull
    public final LinearLayout linearLayoutFragmentNavigationRoutePlanningTitleContainer;
    @NonNull
    private final TextView textViewCalculationError;
    @NonNull
    public final TextView textViewFragmentNavigationRoutePlanningSubTitle;
    @NonNull
    public final TextView textViewFragmentNavigationRoutePlanningTitle;
    @NonNull
    public final View viewFragmentNavigationMapDebugViewPort;
    @NonNull
    public final WrapContentViewPager wrapContentViewPagerFragmentRouteBottomSheet;
    /**
     * Stays null until setViewModel is called; executeBindings and the click callback both check
     * it for null before use.
     */
    @Nullable
    private RoutePlanningViewModel mViewModel;
    /**
     * Created once in the constructor with source id 1, and attached to the cancel button only
     * during a full binding pass (bit 32).
     */
    @Nullable
    private final View.OnClickListener mCallback19;
    /**
     * Bit meanings: 1 means the error observable changed, 2 the calculating flag changed, 4 and 8
     * an included binding changed, 16 the view model was replaced, 32 a full invalidation. Every
     * access is guarded by synchronized(this). Higher bits are set only on the local copy inside
     * executeBindings.
     */
    private long mDirtyFlags;

    static {
        // Records that the root (slot 0) holds two included layouts, whose bindings land in slots
        // 6 and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(0, new String[]{"layout_map_buttons", "layout_top_map_buttons"}, new int[]{6, 7}, new int[]{R.layout.layout_map_buttons, R.layout.layout_top_map_buttons});
        // Views that have ids but no bound expressions, mapped to slots 8 to 12 so they still get
        // fields.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.linearLayout_fragment_navigation_route_planning_header, 8);
        sViewsWithIds.put(R.id.linearLayout_fragment_navigation_route_planning_title_container, 9);
        sViewsWithIds.put(R.id.textView_fragment_navigation_route_planning_title, 10);
        sViewsWithIds.put(R.id.view_fragment_navigation_map_debug_view_port, 11);
        sViewsWithIds.put(R.id.frameLayout_fragment_navigation_bottom_sheet, 12);
    }

    public FragmentNavigationRoutePlanningBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the number of observable slots, matching onFieldChange ids 0 to 3.
        super(bindingComponent, root, 4);
        // Temporary value; invalidateAll at the end of the constructor replaces it with 32.
        this.mDirtyFlags = -1;
        // Thirteen slots: 0 is the root, 1 to 5 are views with bound expressions, 6 and 7 are the
        // includes, and 8 to 12 are id-only views.
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds);
        this.frameLayoutFragmentNavigationBottomSheet = (FrameLayout) bindings[12];
        this.imageButtonFragmentNavigationRoutePlanningHeaderCancel = (ImageButton) bindings[1];
        // Each view found by its layout tag has that tag cleared once it is located.
        this.imageButtonFragmentNavigationRoutePlanningHeaderCancel.setTag(null);
        this.includeFragmentMapSearchBarMapButtons = (LayoutMapButtonsBinding) bindings[6];
        setContainedBinding(this.includeFragmentMapSearchBarMapButtons);
        this.includeTopMapButtons = (LayoutTopMapButtonsBinding) bindings[7];
        setContainedBinding(this.includeTopMapButtons);
        this.linearLayoutFragmentNavigationRoutePlanningFooterLoading = (LinearLayout) bindings[4];
        this.linearLayoutFragmentNavigationRoutePlanningFooterLoading.setTag(null);
        this.linearLayoutFragmentNavigationRoutePlanningHeader = (LinearLayout) bindings[8];
        this.linearLayoutFragmentNavigationRoutePlanningTitleContainer = (LinearLayout) bindings[9];
        this.mboundView0 = (BottomSheetCoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textViewCalculationError = (TextView) bindings[5];
        this.textViewCalculationError.setTag(null);
        this.textViewFragmentNavigationRoutePlanningSubTitle = (TextView) bindings[2];
        this.textViewFragmentNavigationRoutePlanningSubTitle.setTag(null);
        this.textViewFragmentNavigationRoutePlanningTitle = (TextView) bindings[10];
        this.viewFragmentNavigationMapDebugViewPort = (View) bindings[11];
        this.wrapContentViewPagerFragmentRouteBottomSheet = (WrapContentViewPager) bindings[3];
        this.wrapContentViewPagerFragmentRouteBottomSheet.setTag(null);
        setRootTag(root);
        // The 1 is the source id handed back to _internalCallbackOnClick.
        this.mCallback19 = new OnClickListener(this, 1);
        // Schedules the first pass with every expression dirty.
        invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            // Bit 32 is in every mask used in executeBindings (48, 49, 50, 51), so everything is
            // rewritten, including the click listener. Overwriting any pending bits loses nothing.
            this.mDirtyFlags = 32;
        }
        // The included bindings are invalidated too, so they fully rebind in the same pass.
        this.includeFragmentMapSearchBarMapButtons.invalidateAll();
        this.includeTopMapButtons.invalidateAll();
        requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding also counts as pending for this one.
        return this.includeFragmentMapSearchBarMapButtons.hasPendingBindings() || this.includeTopMapButtons.hasPendingBindings();
    }

    /**
     * Returns false for any id other than BR.viewModel, so the caller can tell the variable is not
     * in this layout. A value of the wrong type fails at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((RoutePlanningViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Null is accepted. The next pass then unregisters the observables, hides the error text and
     * footer, and shows the subtitle.
     */
    public void setViewModel(@Nullable RoutePlanningViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public RoutePlanningViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Ids 0 and 1 are the slots registered by updateRegistration in executeBindings; 2 and 3 map
     * to the included bindings. A true result marks the binding dirty.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeCalculationError((ObservableString) object, fieldId);
            case 1:
                return onChangeCalculatingRoute((ObservableBoolean) object, fieldId);
            case 2:
                return onChangeIncludeTopMapButtons((LayoutTopMapButtonsBinding) object, fieldId);
            case 3:
                return onChangeIncludeFragmentMapSearchBarMapButtons((LayoutMapButtonsBinding) object, fieldId);
            default:
                return false;
        }
    }

    private boolean onChangeCalculationError(ObservableString calculationError, int fieldId) {
        // Only a whole-object change notification (BR._all) sets the bit. Any other field id
        // returns false and causes no rebind.
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        return true;
    }

    private boolean onChangeCalculatingRoute(ObservableBoolean calculatingRoute, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        return true;
    }

    private boolean onChangeIncludeTopMapButtons(LayoutTopMapButtonsBinding includeTopMapButtons, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        return true;
    }

    private boolean onChangeIncludeFragmentMapSearchBarMapButtons(LayoutMapButtonsBinding includeFragmentMapSearchBarMapButtons, int fieldId) {
        if (fieldId != BR._all) {
            return false;
        }
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        return true;
    }

    /**
     * Works out visibilities from the error value and the calculating flag, then writes each view
     * only if a mask containing its source bits is dirty.
     */
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking a snapshot and zeroing under the lock means a change that arrives mid-pass
            // sets fresh bits for the next pass instead of being lost.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int bottomSheetViewVisibility = 0;
        ObservableString calculationError = null;
        boolean notCalculatingRoute = false;
        ObservableBoolean calculatingRoute = null;
        boolean calculatingRouteGetValue = false;
        RoutePlanningViewModel.Mode viewModelMode = null;
        boolean calculationErrorBlank = false;
        boolean calculationErrorNotNull = false;
        String calculationErrorGetValue = null;
        int calculationErrorViewVisibility = 0;
        int footerLoadingViewVisibility = 0;
        boolean subTitleVisible = false;
        RoutePlanningViewModel viewModel = this.mViewModel;
        // 51 = 32|16|2|1: full invalidation, new view model, calculating flag or error changed.
        if ((51 & dirtyFlags) != 0) {
            if (viewModel != null) {
                calculationError = viewModel.getCalculationError();
                calculatingRoute = viewModel.isCalculatingRoute();
            }
            // Re-registering on each pass points slots 0 and 1 at the current observables;
            // registering null drops the earlier listener.
            updateRegistration(0, calculationError);
            updateRegistration(1, calculatingRoute);
            if (calculationError != null) {
                calculationErrorGetValue = calculationError.get();
            }
            if (calculatingRoute != null) {
                calculatingRouteGetValue = calculatingRoute.get();
            }
            // Bits 1024 to 32768 are only written to the local copy; of these, only 2048 is read
            // later.
            if ((50 & dirtyFlags) != 0) {
                if (calculatingRouteGetValue) {
                    dirtyFlags |= 32768;
                } else {
                    dirtyFlags |= 16384;
                }
            }
            calculationErrorNotNull = calculationErrorGetValue != null;
            notCalculatingRoute = !calculatingRouteGetValue;
            if ((51 & dirtyFlags) != 0) {
                if (calculationErrorNotNull) {
                    dirtyFlags |= 8192;
                } else {
                    dirtyFlags |= 4096;
                }
            }
            if ((51 & dirtyFlags) != 0) {
                if (notCalculatingRoute) {
                    dirtyFlags |= 2048;
                } else {
                    dirtyFlags |= 1024;
                }
            }
            if ((50 & dirtyFlags) != 0) {
                footerLoadingViewVisibility = calculatingRouteGetValue ? View.VISIBLE : View.GONE;
            }
            // 48 = full invalidation or new view model. The mode is not observed, so a mode change
            // shows only after setViewModel or invalidateAll.
            if ((48 & dirtyFlags) != 0) {
                if (viewModel != null) {
                    viewModelMode = viewModel.getMode();
                }
                // A null view model gives a null mode, which is not LAST_MILE, so the subtitle
                // stays visible.
                subTitleVisible = viewModelMode != RoutePlanningViewModel.Mode.LAST_MILE;
            }
        }
        // Bit 2048 is set only while not calculating, so the blank check is skipped during a
        // calculation. calculationErrorBlank then stays false and the bottom sheet stays hidden.
        if ((2048 & dirtyFlags) != 0) {
            calculationErrorBlank = StringUtil.isBlank(calculationErrorGetValue);
        }
        if ((51 & dirtyFlags) != 0) {
            // the error text is shown while no route is being calculated and an error is present
            boolean calculationErrorVisible = calculationErrorNotNull ? notCalculatingRoute : false;
            if ((51 & dirtyFlags) != 0) {
                if (calculationErrorVisible) {
                    dirtyFlags |= 512;
                } else {
                    dirtyFlags |= 256;
                }
            }
            // This tests only for null. For example, not calculating with error "No route" gives
            // VISIBLE, and not calculating with "" also gives VISIBLE, showing empty text.
            calculationErrorViewVisibility = calculationErrorVisible ? View.VISIBLE : View.GONE;
        }
        if ((51 & dirtyFlags) != 0) {
            // the bottom sheet is shown while no route is being calculated and there is no error
            boolean bottomSheetVisible = notCalculatingRoute ? calculationErrorBlank : false;
            if ((51 & dirtyFlags) != 0) {
                if (bottomSheetVisible) {
                    dirtyFlags |= 128;
                } else {
                    dirtyFlags |= 64;
                }
            }
            // Example: while calculating it gives GONE; when not calculating with a blank error it
            // gives VISIBLE; when not calculating with "No route" it gives GONE.
            bottomSheetViewVisibility = bottomSheetVisible ? View.VISIBLE : View.GONE;
        }
        // setViewModel does not reattach the listener; it doesn't need to, because the callback
        // reads mViewModel at click time.
        if ((32 & dirtyFlags) != 0) {
            this.imageButtonFragmentNavigationRoutePlanningHeaderCancel.setOnClickListener(this.mCallback19);
        }
        if ((50 & dirtyFlags) != 0) {
            this.linearLayoutFragmentNavigationRoutePlanningFooterLoading.setVisibility(footerLoadingViewVisibility);
        }
        if ((49 & dirtyFlags) != 0) {
            // 49 = full invalidation, new view model, or the error observable changed.
            TextViewBindingAdapter.setText(this.textViewCalculationError, ObservableString.convertObservableStringToString(calculationError));
        }
        if ((51 & dirtyFlags) != 0) {
            this.textViewCalculationError.setVisibility(calculationErrorViewVisibility);
            this.wrapContentViewPagerFragmentRouteBottomSheet.setVisibility(bottomSheetViewVisibility);
        }
        if ((48 & dirtyFlags) != 0) {
            this.textViewFragmentNavigationRoutePlanningSubTitle.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(subTitleVisible));
        }
        // The included bindings run their own pending bindings inside this pass.
        executeBindingsOn(this.includeFragmentMapSearchBarMapButtons);
        executeBindingsOn(this.includeTopMapButtons);
    }

    /**
     * sourceId is not checked because only one callback exists. A click while no view model is set
     * does nothing.
     */
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        RoutePlanningViewModel viewModel = this.mViewModel;
        boolean javaLangObjectViewModelnull = viewModel != null;
        if (javaLangObjectViewModelnull) {
            viewModel.closeRoutePlanning();
        }
    }

    @NonNull
    public static FragmentNavigationRoutePlanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationRoutePlanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (FragmentNavigationRoutePlanningBinding) DataBindingUtil.inflate(inflater, R.layout.fragment_navigation_route_planning, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static FragmentNavigationRoutePlanningBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationRoutePlanningBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates without a parent and without attaching, so the caller must add the root view
        // itself.
        return bind(inflater.inflate(R.layout.fragment_navigation_route_planning, null, false), bindingComponent);
    }

    @NonNull
    public static FragmentNavigationRoutePlanningBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentNavigationRoutePlanningBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root of this layout carries this tag. A view from any other layout throws a
        // RuntimeException that names its tag.
        if ("layout/fragment_navigation_route_planning_0".equals(view.getTag())) {
            return new FragmentNavigationRoutePlanningBinding(bindingComponent, view);
        }
        throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
    }
}
