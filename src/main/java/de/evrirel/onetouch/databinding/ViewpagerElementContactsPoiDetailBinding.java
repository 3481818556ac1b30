/*
 * Binds a contact point-of-interest detail card to its view models: a title, a rounded photo, an
 * address, a distance and a details section that switches between loading, error and loaded views.
 * Setters and observable callbacks only set bits in mDirtyFlags and request a rebind;
 * executeBindings later reads the bits, pulls fresh values from the ContactPOIViewModel and writes
 * them to the views. Three included layouts (header, actions, contact details) receive the
 * provider, view models and details, and are invalidated, checked and executed together with this
 * binding.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.ImageViewBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.widget.NestedScrollView;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.ContactPOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIProvider;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.observables.ObservableDistance;
import de.evrirel.onetouch.observables.ObservableFormattedMapper;
import de.evrirel.onetouch.observables.ObservableFormattedValue;
import de.evrirel.onetouch.util.loadables.LoadableWithResult;
import de.ixmevex.drawableutility.RoundedBitmapDrawableUtil;
import de.ixmevex.geokit.ResolvedAddress;
import de.ixmevex.quartettappkit.databinding.ObservableString;
import de.ixmevex.quartettuikit.util.DrawableUtil;

public class ViewpagerElementContactsPoiDetailBinding extends ViewDataBinding {

    /**
     * Maps each of the three included layouts to the slot its binding takes: the include under
     * view 6 goes to slot 12, under view 0 to slot 10, and under view 1 to slot 11.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no bound expression; they are placed in slots 13 and 14 of the
     * bindings array.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // 15 is the total slot count: views 0 to 9 carry bindings, 10 to 12 are includes, 13 and
        // 14 are id-only views. It must match the count passed to mapBindings in the constructor.
        sIncludes = new ViewDataBinding.IncludedLayouts( 15 );
        sIncludes.setIncludes( 6, new String[] {"layout_viewpager_element_contact_poi_details"}, new int[] {12}, new int[] {R.layout.layout_viewpager_element_contact_poi_details} );
        sIncludes.setIncludes( 0, new String[] {"layout_viewpager_element_poi_header"}, new int[] {10}, new int[] {R.layout.layout_viewpager_element_poi_header} );
        sIncludes.setIncludes( 1, new String[] {"layout_viewpager_elements_poi_actions"}, new int[] {11}, new int[] {R.layout.layout_viewpager_elements_poi_actions} );
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put( R.id.nestedSrcollView_viewpager_element_poi_detail, 13 );
        sViewsWithIds.put( R.id.textView_viewpager_element_poi_details_type, 14 );

    }

    @NonNull
    public final LinearLayout linearLayoutFragmentNavigationDetailContainer;

    @NonNull
    public final LinearLayout linearLayoutViewpagerElementPoiDetailPeekheightContainer;

    @Nullable
    public final LayoutViewpagerElementPoiHeaderBinding includeViewpagerElementContactPoiDetailHeader;

    @Nullable
    private final LayoutViewpagerElementsPoiActionsBinding layoutViewpagerElementsPoiActions;

    @NonNull
    private final ImageView imageViewPoiPhoto;

    @NonNull
    private final TextView textViewPoiTitle;

    @NonNull
    private final LinearLayout linearLayoutContactDetailsContainer;

    @Nullable
    private final LayoutViewpagerElementContactPoiDetailsBinding layoutViewpagerElementContactPoiDetails;

    @NonNull
    private final FrameLayout frameLayoutViewpagerElementPoiDetailsLoading;

    @NonNull
    private final TextView textViewViewpagerElementPoiDetailsError;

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
     * Bits 0x1 to 0x20 mark the six observable fields (local ids 0 to 5), 0x40 the detail card
     * view model, 0x80 the view model, and 0x100 a full rebind. Higher bits are only set on the
     * local copy inside executeBindings.
     */
    private long mDirtyFlags;
    @Nullable
    private POIDetailsCardViewModel mDetailCardViewModel;
    @Nullable
    private ContactPOIViewModel mViewModel;

    public ViewpagerElementContactsPoiDetailBinding( @NonNull DataBindingComponent bindingComponent, @NonNull View root ) {
        // 6 is the number of observable local field ids, matching cases 0 to 5 in onFieldChange.
        super( bindingComponent, root, 6 );
        this.mDirtyFlags = -1L;

        // mapBindings walks the inflated tree and fills each slot by view tag, include index or
        // id, using the tables built in the static block.
        final Object[] bindings = mapBindings( bindingComponent, root, 15, sIncludes, sViewsWithIds );
        this.includeViewpagerElementContactPoiDetailHeader = (LayoutViewpagerElementPoiHeaderBinding) bindings[10];
        this.setContainedBinding( this.includeViewpagerElementContactPoiDetailHeader );
        this.linearLayoutFragmentNavigationDetailContainer = (LinearLayout) bindings[0];
        // Clearing the binding tag on each tagged view; views 13 and 14 are found by id and are
        // not cleared.
        this.linearLayoutFragmentNavigationDetailContainer.setTag( null );
        this.linearLayoutViewpagerElementPoiDetailPeekheightContainer = (LinearLayout) bindings[1];
        this.linearLayoutViewpagerElementPoiDetailPeekheightContainer.setTag( null );
        this.layoutViewpagerElementsPoiActions = (LayoutViewpagerElementsPoiActionsBinding) bindings[11];
        this.setContainedBinding( this.layoutViewpagerElementsPoiActions );
        this.imageViewPoiPhoto = (ImageView) bindings[2];
        this.imageViewPoiPhoto.setTag( null );
        this.textViewPoiTitle = (TextView) bindings[3];
        this.textViewPoiTitle.setTag( null );
        this.linearLayoutContactDetailsContainer = (LinearLayout) bindings[6];
        this.linearLayoutContactDetailsContainer.setTag( null );
        this.layoutViewpagerElementContactPoiDetails = (LayoutViewpagerElementContactPoiDetailsBinding) bindings[12];
        this.setContainedBinding( this.layoutViewpagerElementContactPoiDetails );
        this.frameLayoutViewpagerElementPoiDetailsLoading = (FrameLayout) bindings[7];
        this.frameLayoutViewpagerElementPoiDetailsLoading.setTag( null );
        this.textViewViewpagerElementPoiDetailsError = (TextView) bindings[9];
        this.textViewViewpagerElementPoiDetailsError.setTag( null );
        this.nestedSrcollViewViewpagerElementPoiDetail = (NestedScrollView) bindings[13];
        this.progressBarViewpagerElementPoiDetailsLoadingDetails = (ProgressBar) bindings[8];
        this.progressBarViewpagerElementPoiDetailsLoadingDetails.setTag( null );
        this.textViewViewpagerElementPoiDetailsAddress = (TextView) bindings[4];
        this.textViewViewpagerElementPoiDetailsAddress.setTag( null );
        this.textViewViewpagerElementPoiDetailsDistance = (TextView) bindings[5];
        this.textViewViewpagerElementPoiDetailsDistance.setTag( null );
        this.textViewViewpagerElementPoiDetailsType = (TextView) bindings[14];
        // Lets the root view be mapped back to this binding object.
        setRootTag( root );
        // Schedules the first bind pass, so every view gets filled even though no variable has
        // been set yet.
        invalidateAll();
    }

    /**
     * 0x100 is part of every flag mask tested on entry to executeBindings, so a full invalidate
     * makes each value be re-read. The three includes are invalidated too, so they rebind in the
     * same pass.
     */
    @Override
    public void invalidateAll() {
        synchronized( this ) {
            this.mDirtyFlags = 0x100L;
        }
        this.includeViewpagerElementContactPoiDetailHeader.invalidateAll();
        this.layoutViewpagerElementsPoiActions.invalidateAll();
        this.layoutViewpagerElementContactPoiDetails.invalidateAll();
        requestRebind();
    }

    /**
     * Reports pending work if this binding's own flags are non-zero or if any include still has
     * bindings pending; it stops at the first hit.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized( this ) {
            if( this.mDirtyFlags != 0 ) {
                return true;
            }
        }
        if( this.includeViewpagerElementContactPoiDetailHeader.hasPendingBindings() ) {
            return true;
        }
        if( this.layoutViewpagerElementsPoiActions.hasPendingBindings() ) {
            return true;
        }
        if( this.layoutViewpagerElementContactPoiDetails.hasPendingBindings() ) {
            return true;
        }
        return false;
    }

    /**
     * Returns false for an id it does not know, so the caller can tell that the variable was not
     * taken.
     */
    @Override
    public boolean setVariable( int variableId, @Nullable Object variable ) {
        boolean variableSet = true;
        if( BR.detailCardViewModel == variableId ) {
            setDetailCardViewModel( (POIDetailsCardViewModel) variable );
        }
        else if( BR.viewModel == variableId ) {
            setViewModel( (ContactPOIViewModel) variable );
        }
        else {
            variableSet = false;
        }

        return variableSet;
    }

    /**
     * The detail card view model reaches only the actions include, through mask 0x140 in
     * executeBindings.
     */
    public void setDetailCardViewModel( @Nullable POIDetailsCardViewModel DetailCardViewModel ) {
        this.mDetailCardViewModel = DetailCardViewModel;
        synchronized( this ) {
            this.mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged( 34 );
        super.requestRebind();
    }

    @Nullable
    public POIDetailsCardViewModel getDetailCardViewModel() {
        return this.mDetailCardViewModel;
    }

    /**
     * Every value derived from the view model is tested with a mask that includes 0x80, so a new
     * view model re-reads title, details, photo, distance, address and provider. The reference is
     * stored outside the lock, and only the flag update is synchronized.
     */
    public void setViewModel( @Nullable ContactPOIViewModel ViewModel ) {
        this.mViewModel = ViewModel;
        synchronized( this ) {
            this.mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged( 236 );
        super.requestRebind();
    }

    @Nullable
    public ContactPOIViewModel getViewModel() {
        return this.mViewModel;
    }

    /**
     * localFieldId is the slot an observable was given through updateRegistration; slots 0 to 4
     * are registered in executeBindings. A true return tells the caller a rebind is needed.
     */
    @Override
    protected boolean onFieldChange( int localFieldId, Object object, int fieldId ) {
        switch(localFieldId){
            case 0:
                return onChangeTitle((POIViewModel.ObservableTitle) object, fieldId);
            case 1:
                return onChangeDetails((LoadableWithResult<POIViewModel.Details, Throwable>) object, fieldId);
            case 2:
                return onChangePhoto((LoadableWithResult<POIViewModel.Photo, Throwable>) object, fieldId);
            case 3:
                return onChangeDistance((ObservableDistance) object, fieldId);
            case 4:
                return onChangeFormattedAddress((ObservableFormattedMapper<ResolvedAddress>) object, fieldId);
            case 5:
                return onChangeHeader((LayoutViewpagerElementPoiHeaderBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Like the other onChange handlers, this reacts only to whole-object notifications (BR._all).
     * A notification for a single property id returns false and schedules nothing.
     */
    private boolean onChangeTitle( POIViewModel.ObservableTitle Title,
                                   int fieldId ) {
        if( fieldId == BR._all ) {
            synchronized( this ) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x2 drives the whole details section: visibility of the loading, error and details
     * views, and the details handed to the contact details include.
     */
    private boolean onChangeDetails( LoadableWithResult<POIViewModel.Details, Throwable> Details,
                                     int fieldId ) {
        if( fieldId == BR._all ) {
            synchronized( this ) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    /**
     * Bit 0x4 triggers the photo block, which may rebuild the rounded drawable.
     */
    private boolean onChangePhoto( LoadableWithResult<POIViewModel.Photo, Throwable> Photo,
                                   int fieldId ) {
        if( fieldId == BR._all ) {
            synchronized( this ) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDistance( ObservableDistance Distance,
                                      int fieldId ) {
        if( fieldId == BR._all ) {
            synchronized( this ) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeFormattedAddress( ObservableFormattedMapper<ResolvedAddress> FormattedAddress,
                                              int fieldId ) {
        if( fieldId == BR._all ) {
            synchronized( this ) {
                this.mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    /**
     * Sets 0x20 when the header include reports a whole-object change.
     */
    private boolean onChangeHeader( LayoutViewpagerElementPoiHeaderBinding Header,
                                    int fieldId ) {
        if( fieldId == BR._all ) {
            synchronized( this ) {
                this.mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Runs in four steps: snapshot the flags, read values for the dirty groups, derive the
     * drawable and visibilities, then write the views and run the includes.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and clear happen under the lock, so a change that arrives during this pass sets
        // new bits and schedules another pass instead of being lost.
        synchronized( this ) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        int viewpagerElementContactsPoiDetailsDetailsVisibility = 0;
        int viewpagerElementContactsPoiDetailsErrorVisibility = 0;
        POIViewModel poiViewModel = null;
        POIViewModel.ObservableTitle title = null;
        boolean isDetailsLoaded = false;
        boolean isDetailsError = false;
        LoadableWithResult.LoadingState loadedDetailsState_getLoadingState = null;
        int viewpagerElementContactsPoiDetailsLoadingVisibility = 0;
        POIDetailsCardViewModel detailCardViewModel = this.mDetailCardViewModel;
        boolean isDetailsLoading = false;
        boolean isDetailsLoadingOrError = false;
        ObservableDistance distance = null;
        LoadableWithResult<POIViewModel.Details, Throwable> details = null;
        LoadableWithResult<POIViewModel.Photo, Throwable> photo = null;
        POIViewModel.Photo photoValue = null;
        POIProvider provider = null;
        Drawable photoDrawable = null;
        POIViewModel.Details detailsValue = null;
        ObservableFormattedMapper<ResolvedAddress> formattedAddress = null;
        boolean isPhotoAvailable = false;
        RoundedBitmapDrawable roundedPhotoDrawable = null;
        RoundedBitmapDrawable displayedPhotoDrawable = null;
        ContactPOIViewModel.ContactDetails viewpagerElementContactPoiDetailsDetailsModelLocalScope = null;
        int viewpagerElementContactsPoiDetailsLoadingOrErrorVisibility = 0;
        ContactPOIViewModel viewModel = this.mViewModel;

        // 0x19f is 0x100, 0x80 and the five observable bits 0x1 to 0x10 combined: any change that
        // needs the view model's values re-read.
        if( ( dirtyFlags & 0x19fL ) != 0 ) {
            if( ( dirtyFlags & 0x180L ) != 0 ) {
                // With a null view model every local stays null. The updateRegistration calls
                // below then drop their listeners, and the views receive null text, no photo and
                // GONE visibilities.
                if( viewModel != null ) {
                    poiViewModel = viewModel;
                    provider = viewModel.getProvider();

                }
            }

            // Each group pairs its own observable bit with 0x180, so a new view model or a full
            // invalidate re-reads it as well.
            if( ( dirtyFlags & 0x181L ) != 0 ) {
                if( viewModel != null ) {
                    title = viewModel.getTitle();
                }
                // Registers the title in slot 0, so its changes return through onFieldChange case
                // 0.
                updateRegistration( 0, title );
            }
            if( ( dirtyFlags & 0x182L ) != 0 ) {
                if( viewModel != null ) {
                    details = viewModel.getDetails();
                }
                // Registers the details loadable in slot 1, replacing any earlier one.
                updateRegistration( 1, details );

                // With null details the state stays null, so all three state flags are false and
                // the details, error and progress views all end up GONE.
                if( details != null ) {
                    loadedDetailsState_getLoadingState = details.getLoadingState();
                    detailsValue = details.get();
                }
                // The state is compared with three distinct constants, so at most one of these
                // flags is true.
                isDetailsLoaded = loadedDetailsState_getLoadingState == LoadableWithResult.LoadingState.LOADED;
                isDetailsError = loadedDetailsState_getLoadingState == LoadableWithResult.LoadingState.ERROR;
                isDetailsLoading = loadedDetailsState_getLoadingState == LoadableWithResult.LoadingState.LOADING;

                if( ( dirtyFlags & 0x182L ) != 0 ) {
                    if( isDetailsLoaded ) {
                        dirtyFlags |= 0x400L;

                    }
                    else {
                        dirtyFlags |= 0x200L;
                    }
                }
                if( ( dirtyFlags & 0x182L ) != 0 ) {
                    if( isDetailsError ) {
                        dirtyFlags |= 0x100000L;
                    }
                    else {
                        dirtyFlags |= 0x80000L;
                    }
                }
                if( ( dirtyFlags & 0x182L ) != 0 ) {
                    if( isDetailsLoading ) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000L;

                    }
                    else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000L;
                    }

                }

                if( detailsValue != null ) {
                    // The cast throws ClassCastException if a contact view model supplies details
                    // of another type.
                    viewpagerElementContactPoiDetailsDetailsModelLocalScope = (ContactPOIViewModel.ContactDetails) detailsValue;
                }

                // For example, state LOADING gives details GONE, error GONE and progress VISIBLE;
                // state ERROR gives details GONE, error VISIBLE and progress GONE.
                if( isDetailsLoaded ) {
                    viewpagerElementContactsPoiDetailsDetailsVisibility = View.VISIBLE;
                }
                else {
                    viewpagerElementContactsPoiDetailsDetailsVisibility = View.GONE;
                }
                if( isDetailsError ) {
                    viewpagerElementContactsPoiDetailsErrorVisibility = View.VISIBLE;
                }
                else {
                    viewpagerElementContactsPoiDetailsErrorVisibility = View.GONE;
                }
                if( isDetailsLoading ) {
                    viewpagerElementContactsPoiDetailsLoadingVisibility = View.VISIBLE;
                }
                else {
                    viewpagerElementContactsPoiDetailsLoadingVisibility = View.GONE;
                }

            }

            if( ( dirtyFlags & 0x184L ) != 0 ) {
                if( viewModel != null ) {
                    photo = viewModel.getPhoto();
                }
                // Registers the photo loadable in slot 2.
                updateRegistration( 2, photo );

                if( photo != null ) {
                    photoValue = photo.get();
                }

                // Availability depends only on whether a value is present, not on the photo's
                // loading state.
                isPhotoAvailable = photoValue != null;

                // Setting 0x1000 here is what makes the block below build the rounded drawable.
                if( ( dirtyFlags & 0x184L ) != 0 ) {
                    if( isPhotoAvailable ) {
                        dirtyFlags |= 0x1000L;
                    }
                    else {
                        dirtyFlags |= 0x800L;
                    }
                }
            }

            if( ( dirtyFlags & 0x188L ) != 0 ) {
                if( viewModel != null ) {
                    distance = viewModel.getDistance();
                }
                // Registers the distance in slot 3.
                updateRegistration( 3, distance );
            }
            if( ( dirtyFlags & 0x190L ) != 0 ) {
                if( viewModel != null ) {
                    formattedAddress = viewModel.getFormattedAddress();
                }
                // Registers the formatted address in slot 4.
                updateRegistration( 4, formattedAddress );
            }
        }

        // 0x1000 is only set when a photo is available
        if( ( dirtyFlags & 0x1000L ) != 0 ) {
            if( photoValue != null ) {
                photoDrawable = photoValue.getImage();
            }
            // The bitmap is rounded with the root view's context; this work runs only when the
            // photo group is dirty and a photo exists.
            Bitmap bitmap = DrawableUtil.getBitmap( photoDrawable );
            roundedPhotoDrawable = RoundedBitmapDrawableUtil.
                        createRoundedBitmapDrawable( getRoot().getContext(), bitmap );
        }
        if( ( dirtyFlags & 0x182L ) != 0 ) {

            // The loading frame shows for both LOADING and ERROR, for example: ERROR gives frame
            // VISIBLE, error text VISIBLE and progress GONE. LOADED or null gives frame GONE.
            isDetailsLoadingOrError = isDetailsLoading ? true : isDetailsError;
            if( ( dirtyFlags & 0x182L ) != 0 ) {
                if( isDetailsLoadingOrError ) {
                    dirtyFlags |= 0x4000L;
                }
                else {
                    dirtyFlags |= 0x2000L;
                }
            }

            if( isDetailsLoadingOrError ) {
                viewpagerElementContactsPoiDetailsLoadingOrErrorVisibility = View.VISIBLE;
            }
            else {
                viewpagerElementContactsPoiDetailsLoadingOrErrorVisibility = View.GONE;
            }
        }
        // A missing photo yields a null drawable, which clears any image shown before.
        if( ( dirtyFlags & 0x184L ) != 0 ) {
            if( isPhotoAvailable ) {
                displayedPhotoDrawable = roundedPhotoDrawable;
            }
            else {
                displayedPhotoDrawable = null;
            }
        }

        // batch finished
        if( ( dirtyFlags & 0x180L ) != 0 ) {
            // Provider and poiViewModel both come from the view model, so they are pushed only
            // when 0x80 or 0x100 is set.
            this.includeViewpagerElementContactPoiDetailHeader.setPoiProvider( provider );
            this.layoutViewpagerElementsPoiActions.setViewModel( poiViewModel );
        }
        // Mask 0x140 covers a new detail card view model or a full rebind.
        if( ( dirtyFlags & 0x140L ) != 0 ) {
            this.layoutViewpagerElementsPoiActions.setDetailCardViewModel( detailCardViewModel );
        }
        if( ( dirtyFlags & 0x184L ) != 0 ) {
            // Image and visibility are set together, so a missing photo both clears the image and
            // hides the view.
            ImageViewBindingAdapter.setImageDrawable( this.imageViewPoiPhoto, displayedPhotoDrawable );
            this.imageViewPoiPhoto.setVisibility(
                    OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone( isPhotoAvailable ) );
        }
        // The title observable is turned into a plain string before being set.
        if( ( dirtyFlags & 0x181L ) != 0 ) {
            TextViewBindingAdapter.setText( this.textViewPoiTitle,
                    ObservableString.convertObservableStringToString( title ) );
        }
        // One details change updates all five targets, so the loading, error and loaded views
        // always reflect the same state.
        if( ( dirtyFlags & 0x182L ) != 0 ) {
            this.layoutViewpagerElementContactPoiDetails.getRoot().setVisibility(
                    viewpagerElementContactsPoiDetailsDetailsVisibility );
            // In any state other than LOADED the include still gets whatever cast value the
            // loadable returned, or null, while its root is hidden.
            this.layoutViewpagerElementContactPoiDetails.setDetails(
                    viewpagerElementContactPoiDetailsDetailsModelLocalScope );
            this.frameLayoutViewpagerElementPoiDetailsLoading.setVisibility(
                    viewpagerElementContactsPoiDetailsLoadingOrErrorVisibility );
            this.textViewViewpagerElementPoiDetailsError.setVisibility(
                    viewpagerElementContactsPoiDetailsErrorVisibility );
            this.progressBarViewpagerElementPoiDetailsLoadingDetails.setVisibility(
                    viewpagerElementContactsPoiDetailsLoadingVisibility );
        }

        // Address and distance are shown as text through the same formatted-value conversion.
        if( ( dirtyFlags & 0x190L ) != 0 ) {
            TextViewBindingAdapter.setText( this.textViewViewpagerElementPoiDetailsAddress,
                    ObservableFormattedValue.convertNotifyingObservableFormattedValueToString( formattedAddress ) );
        }
        if( ( dirtyFlags & 0x188L ) != 0 ) {
            TextViewBindingAdapter.setText( this.textViewViewpagerElementPoiDetailsDistance,
                    ObservableFormattedValue.convertNotifyingObservableFormattedValueToString( distance ) );
        }
        // Includes run after this binding has pushed their variables, so they bind the new values
        // in the same pass.
        executeBindingsOn( this.includeViewpagerElementContactPoiDetailHeader );
        executeBindingsOn( this.layoutViewpagerElementsPoiActions );
        executeBindingsOn( this.layoutViewpagerElementContactPoiDetails );
    }

    /**
     * Inflates with the default binding component and delegates to the overload that takes a
     * component.
     */
    @NonNull
    public static ViewpagerElementContactsPoiDetailBinding inflate( @NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup root, boolean attachToRoot ) {
        return inflate( inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent() );
    }

    @NonNull
    public static ViewpagerElementContactsPoiDetailBinding inflate( @NonNull LayoutInflater inflater,
                                                                    @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent ) {
        // Inflation goes through DataBindingUtil, which creates this binding for the inflated
        // layout.
        return (ViewpagerElementContactsPoiDetailBinding) DataBindingUtil.inflate( inflater, R.layout.viewpager_element_contacts_poi_detail, root, attachToRoot, bindingComponent );
    }

    @NonNull
    public static ViewpagerElementContactsPoiDetailBinding inflate( @NonNull LayoutInflater inflater ) {
        return inflate( inflater, DataBindingUtil.getDefaultComponent() );
    }

    @NonNull
    public static ViewpagerElementContactsPoiDetailBinding inflate( @NonNull LayoutInflater inflater,
                                                                    @Nullable DataBindingComponent bindingComponent ) {
        // Inflates with no parent and without attaching, then binds the new root, which passes the
        // tag check in bind.
        return bind( inflater.inflate( R.layout.viewpager_element_contacts_poi_detail, null, false ), bindingComponent );
    }

    @NonNull
    public static ViewpagerElementContactsPoiDetailBinding bind( @NonNull View view ) {
        return bind( view, DataBindingUtil.getDefaultComponent() );
    }

    @NonNull
    public static ViewpagerElementContactsPoiDetailBinding bind( @NonNull View view,
                                                                 @Nullable DataBindingComponent bindingComponent ) {
        // Only the root view of this layout carries the expected tag; any other view makes this
        // throw a RuntimeException that names the tag found.
        if( !"layout/viewpager_element_contacts_poi_detail_0".equals( view.getTag() ) ) {
            throw new RuntimeException( "view tag isn't correct on view:" + view.getTag() );
        }
        return new ViewpagerElementContactsPoiDetailBinding( bindingComponent, view );
    }

}
