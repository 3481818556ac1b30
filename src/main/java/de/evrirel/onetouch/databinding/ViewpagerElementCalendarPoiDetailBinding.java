/*
 * Binds a calendar point-of-interest detail page. It holds the inflated views and three included
 * child bindings, and pushes values from a CalendarPOIViewModel and a POIDetailsCardViewModel into
 * them. Setters and change callbacks only set bits in mDirtyFlags under the instance lock and
 * request a rebind. executeBindings later takes a snapshot of those bits, clears them and updates
 * only the views whose bits were set, then runs the child bindings. The title, details loadable,
 * distance and formatted address are observed through local ids 0, 1, 2 and 4, and id 3 belongs to
 * the header include.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.CalendarPOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.observables.ObservableDistance;
import de.evrirel.onetouch.observables.ObservableFormattedMapper;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.utility.util.DateUtils;
import de.ixmevex.utility.util.Timestamp;

public class ViewpagerElementCalendarPoiDetailBinding extends ViewDataBinding {
    /**
     * Describes which child layouts are included into which parent views; it is filled in the
     * static block and read by mapBindings in the constructor.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to binding indexes for views that have an id but no binding expression; here
     * that is only the nested scroll view at index 13.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @Nullable
    public final LayoutViewpagerElementPoiHeaderBinding includeViewpagerElementCalendarPoiDetailHeader;
    @NonNull
    public final LinearLayout linearLayoutFragmentNavigationDetailContainer;
    @NonNull
    public final LinearLayout linearLayoutViewpagerElementPoiDetailPeekheightContainer;
    @NonNull
    public final NestedScrollView nestedSrcollViewViewpagerElementPoiDetail;
    @NonNull
    public final ProgressBar progressBarViewpagerElementPoiDetailsLoadingDetails;
    @NonNull
    public final TextView textViewViewpagerElementPoiDetailsAddress;
    @NonNull
    public final TextView textViewViewpagerElementPoiDetailsDistance;
    @NonNull
    public final TextView textViewViewpagerElementPoiDetailsType;
    /**
     * Child binding for the actions row, included in view 1 at index 11; it receives both view
     * models during executeBindings.
     */
    @Nullable
    private final LayoutViewpagerElementsPoiActionsBinding mPoiActionsBinding;
    @NonNull
    private final TextView mTitleView;
    @NonNull
    private final LinearLayout mDetailsContainer;
    /**
     * Child binding for the calendar-specific details, included in view 6 at index 12; its root
     * visibility follows the details loading state.
     */
    @Nullable
    private final LayoutViewpagerElementCalendarPoiDetailsBinding mCalendarDetailsBinding;
    /**
     * Overlay over the detail area, shown while details are loading or have failed.
     */
    @NonNull
    private final FrameLayout mLoadingOverlay;
    @NonNull
    private final TextView mErrorView;
    @Nullable
    private POIDetailsCardViewModel mDetailCardViewModel;
    @Nullable
    private CalendarPOIViewModel mViewModel;
    /**
     * Bit set of pending work, guarded by the instance lock: 1 title, 2 details, 4 distance, 8
     * header include, 16 formatted address, 32 card view model, 64 view model, 128 full refresh.
     * Each mask used in executeBindings includes 128, so a full refresh touches every view.
     */
    private long mDirtyFlags = -1L;

    public ViewpagerElementCalendarPoiDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the number of observable local fields this binding can register, matching the
        // ids 0 to 4 handled in onFieldChange.
        super(bindingComponent, root, 5);
        // Collects the 14 views of the layout into an array whose indexes match sIncludes and
        // sViewsWithIds; index 0 is the root container.
        Object[] bindings = mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds);
        this.includeViewpagerElementCalendarPoiDetailHeader = (LayoutViewpagerElementPoiHeaderBinding) bindings[10];
        // Registering the include as a contained binding makes it share this binding's lifecycle
        // and rebind scheduling.
        this.setContainedBinding(this.includeViewpagerElementCalendarPoiDetailHeader);
        this.linearLayoutFragmentNavigationDetailContainer = (LinearLayout) bindings[0];
        // Binding tags are cleared on views that carry expressions so the tag is free for other
        // use once the view is mapped; the scroll view at index 13 has no expression and keeps its
        // tag.
        this.linearLayoutFragmentNavigationDetailContainer.setTag(null);
        this.linearLayoutViewpagerElementPoiDetailPeekheightContainer = (LinearLayout) bindings[1];
        this.linearLayoutViewpagerElementPoiDetailPeekheightContainer.setTag(null);
        this.mPoiActionsBinding = (LayoutViewpagerElementsPoiActionsBinding) bindings[11];
        this.setContainedBinding(this.mPoiActionsBinding);
        this.mTitleView = (TextView) bindings[2];
        this.mTitleView.setTag(null);
        this.mDetailsContainer = (LinearLayout) bindings[6];
        this.mDetailsContainer.setTag(null);
        this.mCalendarDetailsBinding = (LayoutViewpagerElementCalendarPoiDetailsBinding) bindings[12];
        this.setContainedBinding(this.mCalendarDetailsBinding);
        this.mLoadingOverlay = (FrameLayout) bindings[7];
        this.mLoadingOverlay.setTag(null);
        this.mErrorView = (TextView) bindings[9];
        this.mErrorView.setTag(null);
        this.nestedSrcollViewViewpagerElementPoiDetail = (NestedScrollView) bindings[13];
        this.progressBarViewpagerElementPoiDetailsLoadingDetails = (ProgressBar) bindings[8];
        this.progressBarViewpagerElementPoiDetailsLoadingDetails.setTag(null);
        this.textViewViewpagerElementPoiDetailsAddress = (TextView) bindings[3];
        this.textViewViewpagerElementPoiDetailsAddress.setTag(null);
        this.textViewViewpagerElementPoiDetailsDistance = (TextView) bindings[5];
        this.textViewViewpagerElementPoiDetailsDistance.setTag(null);
        this.textViewViewpagerElementPoiDetailsType = (TextView) bindings[4];
        this.textViewViewpagerElementPoiDetailsType.setTag(null);
        this.setRootTag(root);
        // Forces the first executeBindings pass to set every view from the current, possibly null,
        // view models.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigned rather than or-ed: bit 128 alone already covers every mask, so earlier bits
            // add nothing.
            this.mDirtyFlags = 128L;
        }

        // The three includes are invalidated too, so a full refresh also reaches their views.
        this.includeViewpagerElementCalendarPoiDetailHeader.invalidateAll();
        this.mPoiActionsBinding.invalidateAll();
        this.mCalendarDetailsBinding.invalidateAll();
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Read under the lock because setters and change callbacks may write the flags from
            // another thread.
            if(this.mDirtyFlags != 0L) {
                return true;
            }
        }

        // Pending work in any included binding also counts, since executeBindings runs them as
        // well.
        return this.includeViewpagerElementCalendarPoiDetailHeader.hasPendingBindings() || this.mPoiActionsBinding.hasPendingBindings() || this.mCalendarDetailsBinding.hasPendingBindings();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if(BR.detailCardViewModel == variableId) {
            this.setDetailCardViewModel((POIDetailsCardViewModel)variable);
        } else if(BR.viewModel == variableId) {
            this.setViewModel((CalendarPOIViewModel)variable);
        } else {
            variableSet = false;
        }

        return variableSet;
    }

    public void setDetailCardViewModel(@Nullable POIDetailsCardViewModel DetailCardViewModel) {
        // The field is written before the bit is set, so a pass triggered by the bit always sees
        // the new value.
        this.mDetailCardViewModel = DetailCardViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 32L;
        }

        // Notifies observers of this binding object itself, separate from the view refresh that
        // requestRebind schedules.
        this.notifyPropertyChanged(BR.detailCardViewModel);
        super.requestRebind();
    }

    @Nullable
    public POIDetailsCardViewModel getDetailCardViewModel() {
        return this.mDetailCardViewModel;
    }

    public void setViewModel(@Nullable CalendarPOIViewModel ViewModel) {
        // Setting a new view model marks bit 64, which makes the next pass re-read all of its
        // observables and move their registrations to the new objects.
        this.mViewModel = ViewModel;
        synchronized(this) {
            this.mDirtyFlags |= 64L;
        }

        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public CalendarPOIViewModel getViewModel() {
        return this.mViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed;
        switch(localFieldId) {
            case 0:
                changed = this.onChangeViewModelTitle((POIViewModel.ObservableTitle)object, fieldId);
                break;
            case 1:
                changed = this.onChangeViewModelDetails((LoadableWithResult)object, fieldId);
                break;
            case 2:
                changed = this.onChangeViewModelDistance((ObservableDistance)object, fieldId);
                break;
            case 3:
                changed = this.onChangeIncludeViewpagerElementCalendarPoiDetailHeader((LayoutViewpagerElementPoiHeaderBinding)object, fieldId);
                break;
            case 4:
                changed = this.onChangeViewModelFormattedAddress((ObservableFormattedMapper)object, fieldId);
                break;
            default:
                changed = false;
        }

        return changed;
    }

    private boolean onChangeViewModelTitle(POIViewModel.ObservableTitle ViewModelTitle, int fieldId) {
        // Only a change of the whole object (BR._all) counts; changes reported for a single
        // property id are ignored and trigger no rebind.
        if(fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 1L;
                return true;
            }
        }
    }

    /**
     * Same pattern as the title: any whole-object change of the details loadable marks bit 2,
     * which refreshes every loading-state view.
     */
    private boolean onChangeViewModelDetails(LoadableWithResult<POIViewModel.Details, Throwable> ViewModelDetails, int fieldId) {
        if(fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 2L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelDistance(ObservableDistance ViewModelDistance, int fieldId) {
        if(fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 4L;
                return true;
            }
        }
    }

    /**
     * Marks bit 8 when the header include reports a whole-object change.
     */
    private boolean onChangeIncludeViewpagerElementCalendarPoiDetailHeader(LayoutViewpagerElementPoiHeaderBinding IncludeViewpagerElementCalendarPoiDetailHeader, int fieldId) {
        if(fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 8L;
                return true;
            }
        }
    }

    private boolean onChangeViewModelFormattedAddress(ObservableFormattedMapper<ResolvedAddress> ViewModelFormattedAddress, int fieldId) {
        if(fieldId != BR._all) {
            return false;
        } else {
            synchronized(this) {
                this.mDirtyFlags |= 16L;
                return true;
            }
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared in one locked step. A change that arrives while this
        // pass runs sets fresh bits and schedules another pass, so it is never lost.
        synchronized(this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }

        POIViewModel poiViewModel = null;
        String viewViewpagerElementPoiDetailsTypeAndroidTextActivitiesDateLongParamText = null;
        POIViewModel.ObservableTitle viewModelTitle = null;
        Timestamp viewModelDetailsBegin = null;
        LoadableWithResult.LoadingState detailsLoadingState = null;
        POIViewModel.Details viewModelDetailsGetError = null;
        LoadableWithResult<POIViewModel.Details, Throwable> viewModelDetails = null;
        POIProvider viewModelProvider = null;
        boolean detailsLoadingStateError = false;
        CalendarPOIViewModel.CalendarDetails poiDetailsViewModelDetails = null;
        int booleanViewGone = 0;
        int detailsLoadingStateErrorViewGone = 0;
        int detailsLoadingStateLoadingViewGone = 0;
        boolean viewModelDetailsBeginNull = false;
        long viewModelDetailsBeginMillis = 0L;
        ObservableDistance viewModelDistance = null;
        ObservableFormattedMapper<ResolvedAddress> viewModelFormattedAddress = null;
        // Both view models are read once into locals so the whole pass works on one consistent
        // pair even if a setter runs at the same time.
        POIDetailsCardViewModel detailCardViewModel = this.mDetailCardViewModel;
        CalendarPOIViewModel viewModel = this.mViewModel;
        // 215 is 128|64|16|4|2|1; when none of these are set there is nothing to read from the
        // view model, and the block is skipped.
        if((dirtyFlags & 215L) != 0L) {
            if((dirtyFlags & 192L) != 0L) {
                // A null view model leaves provider, begin and poiViewModel null, so the header,
                // the actions and the type text are cleared rather than left stale.
                if(viewModel != null) {
                    poiViewModel = viewModel;
                    viewModelProvider = viewModel.getProvider();
                    viewModelDetailsBegin = viewModel.getBegin();
                }

                // Despite its name this is true when a begin timestamp is present; it selects
                // whether the type text is a formatted date or the empty string.
                viewModelDetailsBeginNull = viewModelDetailsBegin != null;
                if((dirtyFlags & 192L) != 0L) {
                    if(viewModelDetailsBeginNull) {
                        // Bit 2048 exists only in the local copy and marks that begin is present,
                        // so the millis and the formatted date are computed further down.
                        dirtyFlags |= 2048L;
                    } else {
                        dirtyFlags |= 1024L;
                    }
                }
            }

            if((dirtyFlags & 193L) != 0L) {
                if(viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }

                // Passing the new title moves the listener at local id 0 to it; passing null drops
                // the old listener so a replaced view model stops driving this view.
                this.updateRegistration(0, viewModelTitle);
            }

            if((dirtyFlags & 194L) != 0L) {
                if(viewModel != null) {
                    viewModelDetails = viewModel.getDetails();
                }

                this.updateRegistration(1, viewModelDetails);
                if(viewModelDetails != null) {
                    detailsLoadingState = viewModelDetails.getLoadingState();
                    // The loaded value is fetched regardless of state; it is used only to give the
                    // details child, and stays null when there is no loadable.
                    viewModelDetailsGetError = viewModelDetails.get();
                }

                // With no loadable the state is null and all three comparisons are false, so the
                // details, error view and progress bar are all GONE.
                boolean detailsLoadingStateLoaded = detailsLoadingState == LoadableWithResult.LoadingState.LOADED;
                detailsLoadingStateError = detailsLoadingState == LoadableWithResult.LoadingState.ERROR;
                boolean detailsLoadingStateLoading = detailsLoadingState == LoadableWithResult.LoadingState.LOADING;
                if((dirtyFlags & 194L) != 0L) {
                    if(detailsLoadingStateLoaded) {
                        dirtyFlags |= 512L;
                    } else {
                        dirtyFlags |= 256L;
                    }
                }

                if((dirtyFlags & 194L) != 0L) {
                    if(detailsLoadingStateError) {
                        dirtyFlags |= 524288L;
                    } else {
                        dirtyFlags |= 262144L;
                    }
                }

                if((dirtyFlags & 194L) != 0L) {
                    if(detailsLoadingStateLoading) {
                        dirtyFlags |= 131072L | 32768L;
                    } else {
                        dirtyFlags |= 65536L | 16384L;
                    }
                }

                if(viewModelDetailsGetError != null) {
                    // The value must be a CalendarDetails here, otherwise the cast throws
                    // ClassCastException.
                    poiDetailsViewModelDetails = (CalendarPOIViewModel.CalendarDetails)viewModelDetailsGetError;
                }

                // Calendar details show only in the LOADED state; for example LOADING gives GONE
                // here, VISIBLE for the progress bar and GONE for the error view.
                booleanViewGone = detailsLoadingStateLoaded?View.VISIBLE:View.GONE;
                detailsLoadingStateErrorViewGone = detailsLoadingStateError?View.VISIBLE:View.GONE;
                detailsLoadingStateLoadingViewGone = detailsLoadingStateLoading?View.VISIBLE:View.GONE;
            }

            if((dirtyFlags & 196L) != 0L) {
                if(viewModel != null) {
                    viewModelDistance = viewModel.getDistance();
                }

                // Registers the distance observable at local id 2 so later distance updates set
                // bit 4 and refresh only the distance text.
                this.updateRegistration(2, viewModelDistance);
            }

            if((dirtyFlags & 208L) != 0L) {
                if(viewModel != null) {
                    viewModelFormattedAddress = viewModel.getFormattedAddress();
                }

                // The formatted address is observed at local id 4; its changes set bit 16, which
                // mask 208 picks up.
                this.updateRegistration(4, viewModelFormattedAddress);
            }
        }

        // Millis are read only when begin was present in this pass, so getMillis is never called
        // on null.
        if((dirtyFlags & 2048L) != 0L && viewModelDetailsBegin != null) {
            viewModelDetailsBeginMillis = viewModelDetailsBegin.getMillis();
        }

        int viewpagerElementAddressErrorViewDetailsLoadingMessageViewVisibleViewGone = 0;
        if((dirtyFlags & 194L) != 0L) {
            // The overlay covers both non-final outcomes: LOADING or ERROR gives VISIBLE, while
            // LOADED or a null state gives GONE.
            boolean detailsLoadingStateLoadingOrError = detailsLoadingState == LoadableWithResult.LoadingState.LOADING || detailsLoadingState == LoadableWithResult.LoadingState.ERROR;
            if((dirtyFlags & 194L) != 0L) {
                if(detailsLoadingStateLoadingOrError) {
                    dirtyFlags |= 8192L;
                } else {
                    dirtyFlags |= 4096L;
                }
            }

            viewpagerElementAddressErrorViewDetailsLoadingMessageViewVisibleViewGone = detailsLoadingStateLoadingOrError?View.VISIBLE:View.GONE;
        }

        // Empty string by default, so with no begin timestamp the type text is cleared rather than
        // keeping an older date.
        String viewViewpagerElementPoiDetailsTypeAndroidTextActivitiesDateLongParamTextViewViewpagerElementPoiEventStartTitle = "";
        if((dirtyFlags & 2048L) != 0L) {
            // Formatting uses the root view's context so the date follows that context's locale
            // and resources.
            viewViewpagerElementPoiDetailsTypeAndroidTextActivitiesDateLongParamText = DateUtils.formatDateTime(this.getRoot().getContext(), viewModelDetailsBeginMillis, 131089);
        }

        // The formatted date replaces the empty default only when begin is present; for example a
        // view model whose begin is null yields "" here.
        if((dirtyFlags & 192L) != 0L && viewModelDetailsBeginNull) {
            viewViewpagerElementPoiDetailsTypeAndroidTextActivitiesDateLongParamTextViewViewpagerElementPoiEventStartTitle = viewViewpagerElementPoiDetailsTypeAndroidTextActivitiesDateLongParamText;
        }

        if((dirtyFlags & 192L) != 0L) {
            // View-model-wide values go to the header, actions and calendar children together
            // under mask 192, which covers only a new view model or a full refresh.
            this.includeViewpagerElementCalendarPoiDetailHeader.setPoiProvider(viewModelProvider);
            this.mPoiActionsBinding.setViewModel(poiViewModel);
            this.mCalendarDetailsBinding.setCalendarPOIViewModel(viewModel);
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsType, viewViewpagerElementPoiDetailsTypeAndroidTextActivitiesDateLongParamTextViewViewpagerElementPoiEventStartTitle);
        }

        if((dirtyFlags & 160L) != 0L) {
            // Mask 160 is 128|32, so the card view model reaches the actions child only after its
            // own setter or a full refresh.
            this.mPoiActionsBinding.setDetailCardViewModel(detailCardViewModel);
        }

        if((dirtyFlags & 193L) != 0L) {
            // A null title becomes the converter's text for null and is shown in the title view.
            TextViewBindingAdapter.setText(this.mTitleView, ObservableString.convertObservableStringToString(viewModelTitle));
        }

        if((dirtyFlags & 194L) != 0L) {
            // Visibility and the details value are pushed together, so the calendar child is shown
            // exactly when its data has loaded.
            this.mCalendarDetailsBinding.getRoot().setVisibility(booleanViewGone);
            this.mCalendarDetailsBinding.setDetails(poiDetailsViewModelDetails);
            this.mLoadingOverlay.setVisibility(viewpagerElementAddressErrorViewDetailsLoadingMessageViewVisibleViewGone);
            this.mErrorView.setVisibility(detailsLoadingStateErrorViewGone);
            this.progressBarViewpagerElementPoiDetailsLoadingDetails.setVisibility(detailsLoadingStateLoadingViewGone);
        }

        if((dirtyFlags & 208L) != 0L) {
            // The address view updates on address changes (16), a new view model (64) or a full
            // refresh (128), without touching the other texts.
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsAddress, ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(viewModelFormattedAddress));
        }

        if((dirtyFlags & 196L) != 0L) {
            // Distance updates arrive often, so they are kept on their own mask 196 and redraw
            // only this text.
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsDistance, ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(viewModelDistance));
        }

        // Children run after this binding has pushed new variables into them, so they bind those
        // values in the same pass.
        this.executeBindingsOn(this.includeViewpagerElementCalendarPoiDetailHeader);
        this.executeBindingsOn(this.mPoiActionsBinding);
        this.executeBindingsOn(this.mCalendarDetailsBinding);
    }

    @NonNull
    public static ViewpagerElementCalendarPoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent, which may be null when none is set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewpagerElementCalendarPoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // Goes through DataBindingUtil, which inflates the layout and returns the binding class
        // registered for it.
        return (ViewpagerElementCalendarPoiDetailBinding)DataBindingUtil.inflate(inflater, R.layout.viewpager_element_calendar_poi_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewpagerElementCalendarPoiDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewpagerElementCalendarPoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent and no attachment, so the layout parameters of the root come
        // from the layout alone.
        return bind(inflater.inflate(R.layout.viewpager_element_calendar_poi_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ViewpagerElementCalendarPoiDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewpagerElementCalendarPoiDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The root tag identifies the layout variant this class maps; any other view, including
        // one with a null tag, is rejected before mapBindings would read wrong indexes.
        if(!"layout/viewpager_element_calendar_poi_detail_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn\'t correct on view:" + view.getTag());
        } else {
            return new ViewpagerElementCalendarPoiDetailBinding(bindingComponent, view);
        }
    }

    static {
        // 14 slots, one per view index used in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        // The header layout is included inside view 0, the root container, and its binding is
        // stored at index 10.
        sIncludes.setIncludes(0, new String[]{"layout_viewpager_element_poi_header"}, new int[]{10}, new int[]{R.layout.layout_viewpager_element_poi_header});
        // The calendar details layout is included inside view 6, the details container, with its
        // binding at index 12.
        sIncludes.setIncludes(6, new String[]{"layout_viewpager_element_calendar_poi_details"}, new int[]{12}, new int[]{R.layout.layout_viewpager_element_calendar_poi_details});
        // The actions layout is included inside view 1, the peek-height container, with its
        // binding at index 11.
        sIncludes.setIncludes(1, new String[]{"layout_viewpager_elements_poi_actions"}, new int[]{11}, new int[]{R.layout.layout_viewpager_elements_poi_actions});
        sViewsWithIds = new SparseIntArray();
        // The scroll view is found by its id and put at index 13.
        sViewsWithIds.put(R.id.nestedSrcollView_viewpager_element_poi_detail, 13);
    }
}
