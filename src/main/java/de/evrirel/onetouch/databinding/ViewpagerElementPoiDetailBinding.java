/*
 * Binds one point-of-interest page of a view pager to a POIViewModel and a
 * POIDetailsCardViewModel, filling a title, an address, a distance and a category text, a
 * loading/error area and five included sub-layouts (header, actions, details, photo, reviews).
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind.
 * executeBindings then snapshots and clears those bits, re-reads only the view-model parts whose
 * bits are set, moves listeners onto the observables it gets back, and pushes the values into
 * views and child bindings. Instances come from the static inflate and bind factories, and bind
 * checks the root view's layout tag before constructing.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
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
import de.evrirel.onetouch.formatter.StringFormatter;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.observables.ObservableDistance;
import de.evrirel.onetouch.observables.ObservableFormattedMapper;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.quartettappkit.databinding.ObservableString;

/**
 * Owns every view reference and included binding of the page layout, so callers reach child views
 * through these fields rather than findViewById.
 */
public class ViewpagerElementPoiDetailBinding extends ViewDataBinding {
    /**
     * Records which of the 16 binding slots hold included layouts and which layout each one
     * inflates; it is filled once in the static block.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps the id of a view that has no binding expression to its slot; here that is only the
     * nested scroll view, at slot 15.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    public final LinearLayout linearLayoutFragmentNavigationDetailContainer;
    @NonNull
    public final LinearLayout linearLayoutViewpagerElementPoiDetailPeekheightContainer;
    @Nullable
    public final LayoutViewpagerElementPoiHeaderBinding includeViewpagerElementPoiDetailHeader;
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
     * The included child bindings are variable holders of their own; invalidateAll,
     * hasPendingBindings and executeBindings each forward to all five of them.
     */
    @Nullable
    private final LayoutViewpagerElementsPoiActionsBinding actionsBinding;
    @NonNull
    private final TextView titleView;
    @NonNull
    private final LinearLayout detailsContainer;
    @Nullable
    private final LayoutViewpagerElementPoiDetailsBinding detailsBinding;
    @Nullable
    private final LayoutPoiPhotoBinding photoBinding;
    @Nullable
    private final LayoutViewpagerElementPoiReviewsBinding reviewsBinding;
    @NonNull
    private final FrameLayout loadingContainer;
    @NonNull
    private final TextView errorView;
    @Nullable
    private POIDetailsCardViewModel mDetailCardViewModel;
    @Nullable
    private POIViewModel mViewModel;
    /**
     * Pending-change bits, guarded by synchronized(this): 1 title, 2 details, 4 photo (id 2), 8
     * header, 16 distance, 32 address, 64 photo (id 6), 128 categories, 256 detail card view
     * model, 512 view model, 1024 full invalidation. executeBindings adds higher bits only to its
     * local copy.
     */
    private long mDirtyFlags;

    static {
        // The slots are 0 for the root container, 1 for the peek-height container, 2 to 9 for
        // plain views, 10 to 14 for included bindings and 15 for the scroll view, which gives an
        // array length of 16.
        sIncludes = new ViewDataBinding.IncludedLayouts(16);
        // Slot 6, the details container, hosts the details, photo and reviews layouts, whose
        // bindings land in slots 12, 13 and 14.
        sIncludes.setIncludes(6, new String[]{"layout_viewpager_element_poi_details", "layout_poi_photo", "layout_viewpager_element_poi_reviews"}, new int[]{12, 13, 14}, new int[]{R.layout.layout_viewpager_element_poi_details, R.layout.layout_poi_photo, R.layout.layout_viewpager_element_poi_reviews});
        sIncludes.setIncludes(1, new String[]{"layout_viewpager_elements_poi_actions"}, new int[]{11}, new int[]{R.layout.layout_viewpager_elements_poi_actions});
        sIncludes.setIncludes(0, new String[]{"layout_viewpager_element_poi_header"}, new int[]{10}, new int[]{R.layout.layout_viewpager_element_poi_header});
        sViewsWithIds = new SparseIntArray();
        // Without this entry mapBindings would not know the scroll view, because it carries no
        // binding tag.
        sViewsWithIds.put(R.id.nestedSrcollView_viewpager_element_poi_detail, 15);
    }

    /**
     * Resolves every slot once from the view tree and stores it in a final field, so the slot
     * indices here must match sIncludes and the layout's tags.
     */
    public ViewpagerElementPoiDetailBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 is the count of local observable ids, 0 to 7, that onFieldChange dispatches on and
        // updateRegistration uses.
        super(bindingComponent, root, 8);
        // Marks everything dirty, although invalidateAll below overwrites this with 1024 before
        // any binding runs.
        this.mDirtyFlags = -1;
        Object[] bindings = ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds);
        this.includeViewpagerElementPoiDetailHeader = (LayoutViewpagerElementPoiHeaderBinding) bindings[10];
        // Registering the child lets the parent track it, so a change in the child can reach
        // onFieldChange as local id 3.
        this.setContainedBinding(this.includeViewpagerElementPoiDetailHeader);
        this.linearLayoutFragmentNavigationDetailContainer = (LinearLayout) bindings[0];
        // Each view whose tag mapBindings read to locate it gets that tag cleared, leaving the tag
        // free for other use.
        this.linearLayoutFragmentNavigationDetailContainer.setTag(null);
        this.linearLayoutViewpagerElementPoiDetailPeekheightContainer = (LinearLayout) bindings[1];
        this.linearLayoutViewpagerElementPoiDetailPeekheightContainer.setTag(null);
        this.actionsBinding = (LayoutViewpagerElementsPoiActionsBinding) bindings[11];
        this.setContainedBinding(this.actionsBinding);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.detailsContainer = (LinearLayout) bindings[6];
        this.detailsContainer.setTag(null);
        this.detailsBinding = (LayoutViewpagerElementPoiDetailsBinding) bindings[12];
        this.setContainedBinding(this.detailsBinding);
        this.photoBinding = (LayoutPoiPhotoBinding) bindings[13];
        this.setContainedBinding(this.photoBinding);
        this.reviewsBinding = (LayoutViewpagerElementPoiReviewsBinding) bindings[14];
        this.setContainedBinding(this.reviewsBinding);
        this.loadingContainer = (FrameLayout) bindings[7];
        this.loadingContainer.setTag(null);
        this.errorView = (TextView) bindings[9];
        this.errorView.setTag(null);
        this.nestedSrcollViewViewpagerElementPoiDetail = (NestedScrollView) bindings[15];
        this.progressBarViewpagerElementPoiDetailsLoadingDetails = (ProgressBar) bindings[8];
        this.progressBarViewpagerElementPoiDetailsLoadingDetails.setTag(null);
        this.textViewViewpagerElementPoiDetailsAddress = (TextView) bindings[3];
        this.textViewViewpagerElementPoiDetailsAddress.setTag(null);
        this.textViewViewpagerElementPoiDetailsDistance = (TextView) bindings[5];
        this.textViewViewpagerElementPoiDetailsDistance.setTag(null);
        this.textViewViewpagerElementPoiDetailsType = (TextView) bindings[4];
        this.textViewViewpagerElementPoiDetailsType.setTag(null);
        // Attaches this binding to the root so DataBindingUtil can later find it from the view.
        this.setRootTag(root);
        // Forces the first executeBindings pass to fill every view, even before any variable is
        // set.
        this.invalidateAll();
    }

    /**
     * Marks this binding and all five children fully dirty and then schedules a rebind.
     */
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR is enough because 1024 (0x400) is part of every mask
            // that executeBindings tests directly, so this one bit re-runs every branch.
            this.mDirtyFlags = 1024;
        }
        this.includeViewpagerElementPoiDetailHeader.invalidateAll();
        this.actionsBinding.invalidateAll();
        this.detailsBinding.invalidateAll();
        this.photoBinding.invalidateAll();
        this.reviewsBinding.invalidateAll();
        this.requestRebind();
    }

    /**
     * Reports true if this binding or any included child still has bits to apply; the parent's
     * bits are read under the same lock that writers use.
     */
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) return true;
        }
        if (this.includeViewpagerElementPoiDetailHeader.hasPendingBindings()) return true;
        if (this.actionsBinding.hasPendingBindings()) return true;
        if (this.detailsBinding.hasPendingBindings()) return true;
        if (this.photoBinding.hasPendingBindings()) return true;
        if (this.reviewsBinding.hasPendingBindings()) return true;
        return false;
    }

    /**
     * Generic setter used by DataBindingUtil; it returns false for variable ids that this layout
     * does not declare, so callers can tell that the value was ignored.
     */
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.detailCardViewModel == variableId) {
            this.setDetailCardViewModel((POIDetailsCardViewModel) variable);
        } else if (BR.viewModel == variableId) {
            this.setViewModel((POIViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    /**
     * Replacing the card view model sets bit 256, which reaches executeBindings only through mask
     * 0x500 and so only updates the actions child.
     */
    public void setDetailCardViewModel(@Nullable POIDetailsCardViewModel DetailCardViewModel) {
        this.mDetailCardViewModel = DetailCardViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 256;
        }
        this.notifyPropertyChanged(BR.detailCardViewModel);
        // requestRebind schedules executeBindings rather than running it, so several setter calls
        // in a row are applied in one pass.
        super.requestRebind();
    }

    @Nullable
    public POIDetailsCardViewModel getDetailCardViewModel() {
        return this.mDetailCardViewModel;
    }

    /**
     * Replacing the view model sets bit 512, which is part of every view-model mask, so every
     * view-model-derived value is re-read and every listener re-registered.
     */
    public void setViewModel(@Nullable POIViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 512;
        }
        this.notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Nullable
    public POIViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * Dispatches a change on a registered observable by the local id under which
     * updateRegistration stored it; ids with no case return false and cause no rebind.
     */
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return this.onChangeViewModelTitle((POIViewModel.ObservableTitle) object, fieldId);
            case 1:
                return this.onChangeViewModelDetails((LoadableWithResult) object, fieldId);
            case 2:
                return this.onChangeViewModelPhoto((LoadableWithResult) object, fieldId);
            case 3:
                return this.onChangeIncludeViewpagerElementPoiDetailHeader((LayoutViewpagerElementPoiHeaderBinding) object, fieldId);
            case 4:
                return this.onChangeViewModelDistance((ObservableDistance) object, fieldId);
            case 5:
                return this.onChangeViewModelFormattedAddress((ObservableFormattedMapper<ResolvedAddress>) object, fieldId);
            case 6:
                return this.onChangeViewModelGetPhoto((LoadableWithResult) object, fieldId);
            case 7:
                return this.onChangeViewModelDetailsGetCategories((ObservableList<String>) object, fieldId);
        }
        return false;
    }

    /**
     * Each handler reacts only to BR._all, a whole-object change, by setting its own bit;
     * returning true lets the base class schedule a rebind, while any other property id is
     * ignored.
     */
    private boolean onChangeViewModelTitle(POIViewModel.ObservableTitle ViewModelTitle, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDetails(LoadableWithResult<POIViewModel.Details, Throwable> ViewModelDetails, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhoto(LoadableWithResult<POIViewModel.Photo, Throwable> ViewModelPhoto, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            return true;
        }
        return false;
    }

    /**
     * Local id 3 comes from the included header binding; bit 8 is set here but falls outside the
     * masks that executeBindings tests.
     */
    private boolean onChangeIncludeViewpagerElementPoiDetailHeader(LayoutViewpagerElementPoiHeaderBinding IncludeViewpagerElementPoiDetailHeader, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDistance(ObservableDistance ViewModelDistance, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 16;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelFormattedAddress(ObservableFormattedMapper<ResolvedAddress> ViewModelFormattedAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 32;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelGetPhoto(LoadableWithResult<POIViewModel.Photo, Throwable> ViewModelGetPhoto, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 64;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelDetailsGetCategories(ObservableList<String> ViewModelDetailsGetCategories, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                this.mDirtyFlags |= 128;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending bits to views in three phases: it reads values from the view models, then
     * derives visibility and text, then writes to views and children.
     */
    protected void executeBindings() {
        long dirtyFlags;
        // Taking a copy and clearing it under the lock means a change that arrives during this
        // pass sets bits for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // The visibility ints start at 0, which equals View.VISIBLE, but each one is only applied
        // under the same mask that computed it.
        POIViewModel.Photo viewModelGetPhotoGet = null;
        POIViewModel.ObservableTitle viewModelTitle = null;
        String detailsCategoriesText = null;
        LoadableWithResult.LoadingState viewModelDetailsLoadingState = null;
        POIViewModel.Details viewModelDetailsGet = null;
        LoadableWithResult<POIViewModel.Details, Throwable> viewModelDetails = null;
        POIProvider viewModelProvider = null;
        boolean viewModelDetailsIsError = false;
        int detailsLoadedVisibility = 0;
        LoadableWithResult<POIViewModel.Photo, Throwable> viewModelPhoto = null;
        boolean viewModelDetailsGetNotNull = false;
        int loadingOrErrorVisibility = 0;
        ObservableDistance viewModelDistance = null;
        ObservableFormattedMapper<ResolvedAddress> viewModelFormattedAddress = null;
        POIDetailsCardViewModel detailCardViewModel = this.mDetailCardViewModel;
        boolean viewModelDetailsIsLoading = false;
        POIViewModel.Photo viewModelPhotoGet = null;
        int detailsLoadingVisibility = 0;
        int detailsErrorVisibility = 0;
        LoadableWithResult<POIViewModel.Photo, Throwable> viewModelGetPhoto = null;
        int photoVisibility = 0;
        ObservableList<String> viewModelDetailsGetCategories = null;
        String formattedCategories = null;
        POIViewModel viewModel = this.mViewModel;

        // 0x6f7 groups every observable bit except 8, together with 512 and 1024; the card view
        // model bit 256 skips this read phase because that object is passed through unchanged.
        if ((dirtyFlags & 0x6f7L) != 0) {
            if ((dirtyFlags & 0x601L) != 0) {
                if (viewModel != null) {
                    viewModelTitle = viewModel.getTitle();
                }
                // updateRegistration drops the listener on whatever was registered under id 0
                // before and listens to the new title instead; with a null value the old listener
                // is simply removed.
                this.updateRegistration(0, viewModelTitle);
            }
            // 0x682 includes the categories bit 128, so a category-list change also re-reads
            // details and re-runs the details.get() null test that gates the categories.
            if ((dirtyFlags & 0x682L) != 0) {
                if (viewModel != null) {
                    viewModelDetails = viewModel.getDetails();
                }
                this.updateRegistration(1, viewModelDetails);
                if ((dirtyFlags & 0x602L) != 0) {
                    if (viewModelDetails != null) {
                        // A null details loadable leaves the state null, so all three state flags
                        // end up false.
                        viewModelDetailsLoadingState = viewModelDetails.getLoadingState();
                    }
                    boolean viewModelDetailsIsLoaded = viewModelDetailsLoadingState == LoadableWithResult.LoadingState.LOADED;
                    viewModelDetailsIsError = viewModelDetailsLoadingState == LoadableWithResult.LoadingState.ERROR;
                    viewModelDetailsIsLoading = viewModelDetailsLoadingState == LoadableWithResult.LoadingState.LOADING;
                    // These higher bits only select branches within this pass and never go back
                    // into mDirtyFlags.
                    if ((dirtyFlags & 0x602L) != 0) {
                        if (viewModelDetailsIsLoaded) {
                            dirtyFlags |= 0x4000L;
                        } else {
                            dirtyFlags |= 0x2000L;
                        }
                    }
                    if ((dirtyFlags & 0x602L) != 0) {
                        if (viewModelDetailsIsError) {
                            dirtyFlags |= 0x400000L;
                        } else {
                            dirtyFlags |= 0x200000L;
                        }
                    }
                    if ((dirtyFlags & 0x602L) != 0) {
                        if (viewModelDetailsIsLoading) {
                            dirtyFlags = dirtyFlags | 0x40000L | 0x100000L;
                        } else {
                            dirtyFlags = dirtyFlags | 0x20000L | 0x80000L;
                        }
                    }
                    // Example: with state LOADING, loaded and error become GONE and the progress
                    // bar VISIBLE; with LOADED only the details and reviews layouts show.
                    detailsLoadedVisibility = viewModelDetailsIsLoaded ? View.VISIBLE : View.GONE;
                    detailsErrorVisibility = viewModelDetailsIsError ? View.VISIBLE : View.GONE;
                    detailsLoadingVisibility = viewModelDetailsIsLoading ? View.VISIBLE : View.GONE;
                }
                if (viewModelDetails != null) {
                    // get() is read whenever this block runs, which also happens for a
                    // categories-only change, so the categories always come from the current
                    // result.
                    viewModelDetailsGet = viewModelDetails.get();
                }
                viewModelDetailsGetNotNull = viewModelDetailsGet != null;
                if ((dirtyFlags & 0x682L) != 0) {
                    if (viewModelDetailsGetNotNull) {
                        // 0x1000 tells the categories step below to run only when a details result
                        // exists in this pass.
                        dirtyFlags |= 0x1000L;
                    } else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }
            // The provider has no listener, so it is re-read only when the view model is replaced
            // or everything is invalidated.
            if ((dirtyFlags & 0x600L) != 0 && viewModel != null) {
                viewModelProvider = viewModel.getProvider();
            }
            // The same getPhoto() loadable is registered twice: id 2 feeds the photo value to the
            // child and id 6 drives the visibility of the photo container.
            if ((dirtyFlags & 0x604L) != 0) {
                if (viewModel != null) {
                    viewModelPhoto = viewModel.getPhoto();
                }
                this.updateRegistration(2, viewModelPhoto);
                if (viewModelPhoto != null) {
                    viewModelPhotoGet = viewModelPhoto.get();
                }
            }
            if ((dirtyFlags & 0x610L) != 0) {
                if (viewModel != null) {
                    viewModelDistance = viewModel.getDistance();
                }
                this.updateRegistration(4, viewModelDistance);
            }
            if ((dirtyFlags & 0x620L) != 0) {
                if (viewModel != null) {
                    viewModelFormattedAddress = viewModel.getFormattedAddress();
                }
                this.updateRegistration(5, viewModelFormattedAddress);
            }
            if ((dirtyFlags & 0x640L) != 0) {
                if (viewModel != null) {
                    viewModelGetPhoto = viewModel.getPhoto();
                }
                this.updateRegistration(6, viewModelGetPhoto);
                if (viewModelGetPhoto != null) {
                    viewModelGetPhotoGet = viewModelGetPhoto.get();
                }
                boolean viewModelGetPhotoGetNotNull = viewModelGetPhotoGet != null;
                if ((dirtyFlags & 0x640L) != 0) {
                    if (viewModelGetPhotoGetNotNull) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                // Example: a photo loadable whose get() returns null hides the whole photo layout
                // with GONE.
                photoVisibility = viewModelGetPhotoGetNotNull ? View.VISIBLE : View.GONE;
            }
        }
        // These flags keep their defaults of false unless the 0x602 block above ran, and this
        // block uses the same mask, so it never reads stale flags.
        if ((dirtyFlags & 0x602L) != 0) {
            // The loading container is shown while loading or after an error
            boolean viewModelDetailsIsLoadingOrError;
            if (viewModelDetailsIsLoading) {
                viewModelDetailsIsLoadingOrError = true;
            } else {
                viewModelDetailsIsLoadingOrError = viewModelDetailsIsError;
            }
            if ((dirtyFlags & 0x602L) != 0) {
                if (viewModelDetailsIsLoadingOrError) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            // Example: with state ERROR the loading container and the error text show while the
            // progress bar stays GONE.
            loadingOrErrorVisibility = viewModelDetailsIsLoadingOrError ? View.VISIBLE : View.GONE;
        }
        // Runs only when details.get() was non-null in this pass, so getCategories is never called
        // on a missing result.
        if ((dirtyFlags & 0x1000L) != 0) {
            if (viewModelDetailsGet != null) {
                viewModelDetailsGetCategories = viewModelDetailsGet.getCategories();
            }
            // Registering the list under id 7 means that a later change to the list sets bit 128
            // and re-runs this formatting.
            this.updateRegistration(7, viewModelDetailsGetCategories);
            // The categories are joined into one display string by StringFormatter, using the root
            // view's context.
            formattedCategories = StringFormatter.formatToEnumeration(getRoot().getContext(), viewModelDetailsGetCategories);
        }
        if ((dirtyFlags & 0x682L) != 0) {
            if (viewModelDetailsGetNotNull) {
                detailsCategoriesText = formattedCategories;
            } else {
                // Without a details result the type text is cleared to an empty string rather than
                // keeping text from an earlier point of interest.
                detailsCategoriesText = "";
            }
        }
        // The header gets only the provider, while the actions child receives the whole view
        // model.
        if ((dirtyFlags & 0x600L) != 0) {
            this.includeViewpagerElementPoiDetailHeader.setPoiProvider(viewModelProvider);
            this.actionsBinding.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x500L) != 0) {
            this.actionsBinding.setDetailCardViewModel(detailCardViewModel);
        }
        if ((dirtyFlags & 0x601L) != 0) {
            TextViewBindingAdapter.setText(this.titleView, ObservableString.convertObservableStringToString(viewModelTitle));
        }
        // The details and reviews layouts share one visibility and one details value, so they
        // always appear together.
        if ((dirtyFlags & 0x602L) != 0) {
            this.detailsBinding.getRoot().setVisibility(detailsLoadedVisibility);
            this.detailsBinding.setDetails(viewModelDetailsGet);
            this.reviewsBinding.getRoot().setVisibility(detailsLoadedVisibility);
            this.reviewsBinding.setDetails(viewModelDetailsGet);
            this.loadingContainer.setVisibility(loadingOrErrorVisibility);
            this.errorView.setVisibility(detailsErrorVisibility);
            this.progressBarViewpagerElementPoiDetailsLoadingDetails.setVisibility(detailsLoadingVisibility);
        }
        if ((dirtyFlags & 0x640L) != 0) {
            this.photoBinding.getRoot().setVisibility(photoVisibility);
        }
        // The photo value follows bit 4 (id 2), while the container visibility above follows bit
        // 64 (id 6).
        if ((dirtyFlags & 0x604L) != 0) {
            this.photoBinding.setPhoto(viewModelPhotoGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsAddress, ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(viewModelFormattedAddress));
        }
        if ((dirtyFlags & 0x610L) != 0) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsDistance, ObservableFormattedValue.convertNotifyingObservableFormattedValueToString(viewModelDistance));
        }
        if ((dirtyFlags & 0x682L) != 0) {
            TextViewBindingAdapter.setText(this.textViewViewpagerElementPoiDetailsType, detailsCategoriesText);
        }
        // Children are executed last so that the variables set on them above are rendered in this
        // same pass.
        executeBindingsOn(this.includeViewpagerElementPoiDetailHeader);
        executeBindingsOn(this.actionsBinding);
        executeBindingsOn(this.detailsBinding);
        executeBindingsOn(this.photoBinding);
        executeBindingsOn(this.reviewsBinding);
    }

    /**
     * Inflates under an optional parent with the default binding component.
     */
    @NonNull
    public static ViewpagerElementPoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewpagerElementPoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // DataBindingUtil.inflate creates the matching binding for the layout, and the cast
        // assumes that this layout maps to this class.
        return (ViewpagerElementPoiDetailBinding) DataBindingUtil.inflate(inflater, R.layout.viewpager_element_poi_detail, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewpagerElementPoiDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Inflates with no parent and no attachment, then binds through the tag check in bind.
     */
    @NonNull
    public static ViewpagerElementPoiDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.viewpager_element_poi_detail, null, false), bindingComponent);
    }

    @NonNull
    public static ViewpagerElementPoiDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an already inflated view; the tag test rejects a view that did not come from this
     * layout.
     */
    @NonNull
    public static ViewpagerElementPoiDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        if (!"layout/viewpager_element_poi_detail_0".equals(view.getTag())) {
            // The message includes the actual tag so that a wrong or missing layout can be
            // identified.
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ViewpagerElementPoiDetailBinding(bindingComponent, view);
    }
}
