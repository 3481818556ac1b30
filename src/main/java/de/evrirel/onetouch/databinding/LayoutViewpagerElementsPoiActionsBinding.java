/*
 * Connects a row of action controls for a point of interest (start navigation, delete, send, share
 * and favorite) to two view models. It updates the visibility, enabled state and icons of those
 * controls, and routes their clicks back to the card view model. Setters and observable callbacks
 * set bits in a shared dirty mask under the object's lock. executeBindings takes the mask and
 * clears it in one step, then recomputes only the values whose bits are set. Each click is turned
 * into a numbered source id and handled in _internalCallbackOnClick, which passes the current POI
 * view model to the card view model.
 */
package de.evrirel.onetouch.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.DynamicUtil;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableMap;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.databinding.generated.callback.OnClickListener;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import de.evrirel.onetouch.BR;
import de.evrirel.onetouch.R;
import de.evrirel.onetouch.navigation.NavigationContext;
import de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.FavoritePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.MyAudiDestinationPOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.observables.NotifyingObservableField;

/**
 * Acts as the OnClickListener.Listener for all five click wrappers built in the constructor, so
 * every click comes back into this object tagged with the wrapper's source id.
 */
public class LayoutViewpagerElementsPoiActionsBinding extends ViewDataBinding implements OnClickListener.Listener {

    /**
     * The layout includes no other binding layouts, so mapBindings gets no include table.
     */
    @Nullable
     private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Lists views that the layout finds by resource id instead of by a binding tag, mapped to
     * their slot in the bindings array.
     */
    @Nullable
     private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();
    
            static {
                        // The share text view is found by its id and stored at index 10, so the
                        // constructor does not clear a binding tag on it.
                        sViewsWithIds.put(R.id.textView_viewpager_element_poi_details_share,10);

            }

    // variables
    @Nullable
    private POIDetailsCardViewModel mDetailCardViewModel;
    /**
     * The POI shown by this row. Every click handler passes it, even when it is null, to the card
     * view model.
     */
    @Nullable
    private POIViewModel mViewModel;
    // dirty flag
    private long mDirtyFlags = -1L;

    // views
    @NonNull
    public final Button buttonViewpagerElementPoiDetailsDelete;
    /**
     * Its visibility follows the nav-sync flag of the POI's navigation context.
     */
    @NonNull
    public final Button buttonViewpagerElementPoiDetailsStartNavigation;
    @NonNull
    public final LinearLayout linearLayoutViewpagerElementPoiActionsContainer;
    /**
     * Clickable wrapper for the send action. It is enabled only when the POI is not the
     * destination subtype, and it is shown only while the card view model allows destinations.
     */
    @NonNull
    private final FrameLayout sendMyAudiContainer;
    /**
     * Visible only while the send-state map holds true for the current POI.
     */
    @NonNull
    private final ProgressBar sendProgressBar;
    @NonNull
    private final FrameLayout shareContainer;
    /**
     * The favorites block and its toggle below share one visibility, taken from the card's
     * favorites-enabled flag.
     */
    @NonNull
    private final LinearLayout favoritesContainer;
    @NonNull
    private final FrameLayout favoritesToggleContainer;
    @NonNull
    public final TextView textViewViewpagerElementPoiDetailsFavorites;
    @NonNull
    public final TextView textViewViewpagerElementPoiDetailsSend;
    @NonNull
    public final TextView textViewViewpagerElementPoiDetailsShare;

    // listeners
    @Nullable
    private final View.OnClickListener deleteListener;
    /**
     * Each listener field is created once in the constructor. Its click handlers are attached to
     * the views only during a full rebind (bit 0x100).
     */
    @Nullable
    private final View.OnClickListener sendListener;
    @Nullable
    private final View.OnClickListener startNavigationListener;
    /**
     * The share handler is attached to shareContainer, not to the share text view.
     */
    @Nullable
    private final View.OnClickListener shareListener;
    @Nullable
    private final View.OnClickListener favoriteListener;

    /**
     * Looks up all views of the inflated layout, clears their binding tags, builds the click
     * wrappers and schedules a first full bind. It needs a root that carries this layout's binding
     * tags, which bind() checks before calling it.
     */
    public LayoutViewpagerElementsPoiActionsBinding(@NonNull final android.databinding.DataBindingComponent bindingComponent, @NonNull final View root) {
                
        // Reserves six observable slots, numbered 0 to 5, to match the localFieldId cases in
        // onFieldChange.
        super(bindingComponent, root,6);

        // The layout has 11 bound views, so the array has indices 0 to 10 and each cast below
        // reads a fixed slot.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds);

        // Clearing each view's tag after lookup removes the binding marker so it is not read as a
        // binding tag again.
        this.buttonViewpagerElementPoiDetailsDelete = (Button) bindings[2];
        this.buttonViewpagerElementPoiDetailsDelete.setTag(null);
        this.buttonViewpagerElementPoiDetailsStartNavigation = (Button) bindings[1];
        this.buttonViewpagerElementPoiDetailsStartNavigation.setTag(null);
        this.linearLayoutViewpagerElementPoiActionsContainer = (LinearLayout) bindings[0];
        this.linearLayoutViewpagerElementPoiActionsContainer.setTag(null);
        this.sendMyAudiContainer = (FrameLayout) bindings[3];
        this.sendMyAudiContainer.setTag(null);
        this.sendProgressBar = (ProgressBar) bindings[5];
        this.sendProgressBar.setTag(null);
        this.shareContainer = (FrameLayout) bindings[6];
        this.shareContainer.setTag(null);
        this.favoritesContainer = (LinearLayout) bindings[7];
        this.favoritesContainer.setTag(null);
        this.favoritesToggleContainer = (FrameLayout) bindings[8];
        this.favoritesToggleContainer.setTag(null);
        this.textViewViewpagerElementPoiDetailsFavorites = (TextView) bindings[9];
        this.textViewViewpagerElementPoiDetailsFavorites.setTag(null);
        this.textViewViewpagerElementPoiDetailsSend = (TextView) bindings[4];
        this.textViewViewpagerElementPoiDetailsSend.setTag(null);
        this.textViewViewpagerElementPoiDetailsShare = (TextView) bindings[10];

        // Ties the root view to this binding so the binding can later be found from the view.
        setRootTag(root);
        // listeners
        deleteListener = new OnClickListener(this, 2);
        // Source ids used by _internalCallbackOnClick are 1 for start navigation, 2 for delete, 3
        // for send, 4 for share and 5 for favorite.
        sendListener = new OnClickListener(this, 3);
        startNavigationListener = new OnClickListener(this, 1);
        shareListener = new OnClickListener(this, 4);
        favoriteListener = new OnClickListener(this, 5);
        // Sets the full-rebind bit so the first executeBindings also attaches the click listeners
        // above.
        invalidateAll();
    }

    /**
     * Forces every value to be recomputed on the next pass.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
                    // Replaces the mask instead of OR-ing into it. Bit 0x100 is part of every mask
                    // tested in executeBindings, so it alone selects every branch.
                    mDirtyFlags = 0x100L;
        }
        // Schedules executeBindings to run later instead of running it right away.
        requestRebind();
    }

    /**
     * Returns true as long as any dirty bit is set. That includes the time between construction
     * and the first bind.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic entry used by name-based binding. An id that matches neither variable returns false
     * and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.detailCardViewModel == variableId) {
            setDetailCardViewModel((POIDetailsCardViewModel) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((POIViewModel) variable);
        }
        else {
            // Reports to the caller that this layout does not declare the given variable.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swapping the card view model sets bit 0x40. That bit re-reads all four card observables and
     * moves their listener registrations to the new object.
     */
    public void setDetailCardViewModel(@Nullable POIDetailsCardViewModel DetailCardViewModel) {
        this.mDetailCardViewModel = DetailCardViewModel;
        synchronized(this) {
            // The bit is set under the lock because executeBindings reads and clears the mask
            // under the same lock.
            mDirtyFlags |= 0x40L;
        }
        // Tells observers of this binding that the variable changed, then asks for a rebind.
        notifyPropertyChanged(BR.detailCardViewModel);
        super.requestRebind();
    }
    @Nullable
    public POIDetailsCardViewModel getDetailCardViewModel() {
        return mDetailCardViewModel;
    }

    /**
     * Swapping the POI sets bit 0x80. That bit re-reads the favorite field, the subtype check, the
     * send-state lookup and the navigation context.
     */
    public void setViewModel(@Nullable POIViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }
    @Nullable
    public POIViewModel getViewModel() {
        return mViewModel;
    }

    /**
     * Called when a registered observable reports a change. localFieldId is the slot number given
     * to updateRegistration, and each slot sets one dirty bit from 0x1 to 0x20.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the favorite field, 1 can-delete, 2 destinations-enabled, 3 the send-state
        // map, 4 nav-sync and 5 favorites-enabled. An unknown slot returns false.
        switch (localFieldId) {
            case 0 :
                return onFavoriteChanged((NotifyingObservableField<FavoritePOIViewModel>) object, fieldId);
            case 1 :
                return onCanDeletePoiChanged((ObservableBoolean) object, fieldId);
            case 2 :
                return onMyAudiDestinationsEnabledChanged((ObservableBoolean) object, fieldId);
            case 3 :
                return onSendMyAudiDestinationsChanged((ObservableMap<POIViewModel, Boolean>) object, fieldId);
            case 4 :
                return onNavSyncEnabledChanged((ObservableBoolean) object, fieldId);
            case 5 :
                return onFavoritesEnabledChanged((ObservableBoolean) object, fieldId);
        }
        return false;
    }
    /**
     * Marks the favorite icon for recompute only on a whole-object change.
     */
    private boolean onFavoriteChanged(NotifyingObservableField<FavoritePOIViewModel> ViewModelFavorite, int fieldId) {
        // Any other property id is ignored, and returning false tells the caller that no rebind is
        // needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 drives only the delete button's visibility.
     */
    private boolean onCanDeletePoiChanged(ObservableBoolean canDeletePoi, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 drives only the send container's visibility.
     */
    private boolean onMyAudiDestinationsEnabledChanged(ObservableBoolean myAudiDestinationsEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 covers any change to the send-state map. The map is re-read and looked up again for
     * the current POI, which updates the progress bar and the delete button's enabled state.
     */
    private boolean onSendMyAudiDestinationsChanged(ObservableMap<POIViewModel, Boolean> sendMyAudiDestinations, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 drives only the start-navigation button's visibility.
     */
    private boolean onNavSyncEnabledChanged(ObservableBoolean navSyncEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 drives the visibility of both favorites containers.
     */
    private boolean onFavoritesEnabledChanged(ObservableBoolean favoritesEnabled, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    /**
     * Dirty bits are 0x1 to 0x20 for the six observables, 0x40 for the card view model, 0x80 for
     * the POI view model and 0x100 for a full rebind. Bits from 0x200 upward are only ever set in
     * the local copy, to record which branch of a condition was taken.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the mask under the lock means that a change arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelNavigationContextNavSyncEnabledGet = false;
        NotifyingObservableField<FavoritePOIViewModel> viewModelFavorite = null;
        boolean viewModelNotMyAudiDestination = false;
        int detailCardViewModelCanDeletePOIVisibility = 0;
        ObservableBoolean detailCardViewModelCanDeletePOI = null;
        int detailCardViewModelAreMyAudiDestinationsEnabledVisibility = 0;
        boolean notSentToMyAudi = false;
        ObservableBoolean detailCardViewModelAreMyAudiDestinationsEnabled = null;
        boolean detailCardViewModelCanDeletePOIGet = false;
        Drawable favoriteDrawable = null;
        boolean detailCardViewModelAreFavoritesEnabledGet = false;
        boolean deleteEnabled = false;
        boolean sentToMyAudi = false;
        ObservableMap<POIViewModel, Boolean> detailCardViewModelSendMyAudiDestinations = null;
        int detailCardViewModelAreFavoritesEnabledVisibility = 0;
        ObservableBoolean viewModelNavigationContextNavSyncEnabled = null;
        boolean detailCardViewModelAreMyAudiDestinationsEnabledGet = false;
        int sendProgressVisibility = 0;
        Drawable sendDrawable = null;
        POIDetailsCardViewModel detailCardViewModel = mDetailCardViewModel;
        NavigationContext viewModelNavigationContext = null;
        ObservableBoolean detailCardViewModelAreFavoritesEnabled = null;
        Boolean sendMyAudiDestinationState = null;
        FavoritePOIViewModel viewModelFavoriteGet = null;
        POIViewModel viewModel = mViewModel;

        // 0x1ee joins every mask used by the card view model's reads. For example, setViewModel
        // sets only 0x80, which passes this test through the 0x1c8 branch, so the send-state map
        // is fetched again.
        if ((dirtyFlags & 0x1eeL) != 0) {
            // 0x142 is full rebind, card swap or a can-delete change.
            if ((dirtyFlags & 0x142L) != 0) {
                if (detailCardViewModel != null) {
                    // read detailCardViewModel.canDeletePOI
                    detailCardViewModelCanDeletePOI = detailCardViewModel.canDeletePOI();
                }
                // Points slot 1 at the current observable. Passing null removes the old listener,
                // so a null card stops tracking.
                updateRegistration(1, detailCardViewModelCanDeletePOI);

                if (detailCardViewModelCanDeletePOI != null) {
                    // read detailCardViewModel.canDeletePOI.get()
                    detailCardViewModelCanDeletePOIGet = detailCardViewModelCanDeletePOI.get();
                }
                // Records the chosen branch only in the local copy, with 0x400 for visible and
                // 0x200 for gone. A null card or observable leaves the value false, so the button
                // is gone.
                if((dirtyFlags & 0x142L) != 0) {
                    if(detailCardViewModelCanDeletePOIGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                // read detailCardViewModel.canDeletePOI.get() ? View.VISIBLE : View.GONE
                detailCardViewModelCanDeletePOIVisibility = ((detailCardViewModelCanDeletePOIGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // 0x144 is full rebind, card swap or a destinations-enabled change.
            if ((dirtyFlags & 0x144L) != 0) {
                if (detailCardViewModel != null) {
                    // read detailCardViewModel.areMyAudiDestinationsEnabled
                    detailCardViewModelAreMyAudiDestinationsEnabled = detailCardViewModel.areMyAudiDestinationsEnabled();
                }
                updateRegistration(2, detailCardViewModelAreMyAudiDestinationsEnabled);

                if (detailCardViewModelAreMyAudiDestinationsEnabled != null) {
                    // read detailCardViewModel.areMyAudiDestinationsEnabled.get()
                    detailCardViewModelAreMyAudiDestinationsEnabledGet = detailCardViewModelAreMyAudiDestinationsEnabled.get();
                }
                // Local-only branch bits, 0x1000 for visible and 0x800 for gone.
                if((dirtyFlags & 0x144L) != 0) {
                    if(detailCardViewModelAreMyAudiDestinationsEnabledGet) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                // read detailCardViewModel.areMyAudiDestinationsEnabled.get() ? View.VISIBLE : View.GONE
                detailCardViewModelAreMyAudiDestinationsEnabledVisibility = ((detailCardViewModelAreMyAudiDestinationsEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // The map is fetched here, but it is looked up for the current POI only in the
            // viewModel section below, which tests the same 0x1c8 mask.
            if ((dirtyFlags & 0x1c8L) != 0) {
                if (detailCardViewModel != null) {
                    // read detailCardViewModel.getSendMyAudiDestinations
                    detailCardViewModelSendMyAudiDestinations = detailCardViewModel.getSendMyAudiDestinations();
                }
                updateRegistration(3, detailCardViewModelSendMyAudiDestinations);
            }
            // 0x160 is full rebind, card swap or a favorites-enabled change. A false or missing
            // flag hides both favorites containers.
            if ((dirtyFlags & 0x160L) != 0) {
                if (detailCardViewModel != null) {
                    // read detailCardViewModel.areFavoritesEnabled
                    detailCardViewModelAreFavoritesEnabled = detailCardViewModel.areFavoritesEnabled();
                }
                updateRegistration(5, detailCardViewModelAreFavoritesEnabled);

                if (detailCardViewModelAreFavoritesEnabled != null) {
                    // read detailCardViewModel.areFavoritesEnabled.get()
                    detailCardViewModelAreFavoritesEnabledGet = detailCardViewModelAreFavoritesEnabled.get();
                }
                if((dirtyFlags & 0x160L) != 0) {
                    if(detailCardViewModelAreFavoritesEnabledGet) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                // read detailCardViewModel.areFavoritesEnabled.get() ? View.VISIBLE : View.GONE
                detailCardViewModelAreFavoritesEnabledVisibility = ((detailCardViewModelAreFavoritesEnabledGet) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
        }
        // 0x1d9 joins the masks of the POI-dependent reads: favorite (0x181), the send state
        // (0x1c8) and navigation (0x190).
        if((dirtyFlags & 0x1d9L) != 0) {
            // Only full rebind, a POI swap or a favorite change re-reads the favorite field.
            if ((dirtyFlags & 0x181L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getFavorite
                    viewModelFavorite = viewModel.getFavorite();
                }
                // Slot 0 follows the favorite field of whichever POI is current.
                updateRegistration(0, viewModelFavorite);

                if (viewModelFavorite != null) {
                    // read viewModel.getFavorite.get()
                    viewModelFavoriteGet = viewModelFavorite.get();
                }

                // read viewModel.getFavorite.get() != null
                boolean viewModelFavoriteNotNull = (viewModelFavoriteGet) != (null);
                // Local-only bits, 0x4000 for filled and 0x2000 for outline. The filled icon is
                // chosen whenever the field holds any non-null value.
                if((dirtyFlags & 0x181L) != 0) {
                    if(viewModelFavoriteNotNull) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }

                // read viewModel.getFavorite.get() != null ? icon_all_favorite_filled_small_24dp : icon_all_favorite_small_24dp
                favoriteDrawable = (viewModelFavoriteNotNull) ? (getDrawableFromResource(textViewViewpagerElementPoiDetailsFavorites, R.drawable.icon_all_favorite_filled_small_24dp)) : (getDrawableFromResource(textViewViewpagerElementPoiDetailsFavorites, R.drawable.icon_all_favorite_small_24dp));
            }
            // Runs on full rebind, either view model swap or a change to the send-state map,
            // because the result depends on both the POI and the map.
            if ((dirtyFlags & 0x1c8L) != 0) {

                // read viewModel instanceof MyAudiDestinationPOIViewModel
                boolean viewModelIsMyAudiDestination = (viewModel) instanceof MyAudiDestinationPOIViewModel;
                // When the POI is missing from the map, or the card is null, the Boolean stays
                // null and safeUnbox below turns it into false.
                if (detailCardViewModelSendMyAudiDestinations != null) {
                    // read detailCardViewModel.getSendMyAudiDestinations.get(viewModel)
                    sendMyAudiDestinationState = detailCardViewModelSendMyAudiDestinations.get(viewModel);
                }

                // read !(viewModel instanceof MyAudiDestinationPOIViewModel)
                viewModelNotMyAudiDestination = !viewModelIsMyAudiDestination;
                // read DynamicUtil.safeUnbox(detailCardViewModel.getSendMyAudiDestinations.get(viewModel))
                sentToMyAudi = DynamicUtil.safeUnbox(sendMyAudiDestinationState);
                if((dirtyFlags & 0x1c8L) != 0) {
                    if(viewModelNotMyAudiDestination) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                // Local-only bits for the send icon choice, 0x400000 for the normal icon and
                // 0x200000 for the disabled one.
                if((dirtyFlags & 0x180L) != 0) {
                    if(viewModelNotMyAudiDestination) {
                            dirtyFlags |= 0x400000L;
                    }
                    else {
                            dirtyFlags |= 0x200000L;
                    }
                }
                // Local-only bits recording the sent state, 0x100000 for sent and 0x80000 for not
                // sent.
                if((dirtyFlags & 0x1c8L) != 0) {
                    if(sentToMyAudi) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                // The icon depends only on the POI's type, so a change to the map alone (0x8) does
                // not reload it.
                if((dirtyFlags & 0x180L) != 0) {

                    // read !(viewModel instanceof MyAudiDestinationPOIViewModel) ? icon_all_send_to_vehicle_small_24dp : icon_send_to_vehicle_disabled_small_24dp
                    sendDrawable = (viewModelNotMyAudiDestination) ? (getDrawableFromResource(textViewViewpagerElementPoiDetailsSend, R.drawable.icon_all_send_to_vehicle_small_24dp)) : (getDrawableFromResource(textViewViewpagerElementPoiDetailsSend, R.drawable.icon_send_to_vehicle_disabled_small_24dp));
                }
                // read DynamicUtil.safeUnbox(detailCardViewModel.getSendMyAudiDestinations.get(viewModel)) ? View.VISIBLE : View.GONE
                sendProgressVisibility = ((sentToMyAudi) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
            // Runs on full rebind or a POI swap (0x180), or on a nav-sync change (0x10). A null
            // POI or context leaves the flag false.
            if ((dirtyFlags & 0x190L) != 0) {
                if (viewModel != null) {
                    // read viewModel.getNavigationContext
                    viewModelNavigationContext = viewModel.getNavigationContext();
                }
                if (viewModelNavigationContext != null) {
                    // read viewModel.getNavigationContext.isNavSyncEnabled
                    viewModelNavigationContextNavSyncEnabled = viewModelNavigationContext.isNavSyncEnabled();
                }
                // Slot 4 follows the nav-sync observable of the current POI's context, so
                // switching POIs moves the listener.
                updateRegistration(4, viewModelNavigationContextNavSyncEnabled);

                if (viewModelNavigationContextNavSyncEnabled != null) {
                    // read viewModel.getNavigationContext.isNavSyncEnabled.get()
                    viewModelNavigationContextNavSyncEnabledGet = viewModelNavigationContextNavSyncEnabled.get();
                }
            }
        }
        // Computed only when the POI is the destination subtype, because only that case reads it
        // on the next line.
        if ((dirtyFlags & 0x8000L) != 0) {
            // read !DynamicUtil.safeUnbox(detailCardViewModel.getSendMyAudiDestinations.get(viewModel))
            notSentToMyAudi = !sentToMyAudi;
        }
        // Delete is always enabled for other POI types. For the destination subtype it is enabled
        // only while no send is marked in the map, so true in the map gives false here.
        if ((dirtyFlags & 0x1c8L) != 0) {
            // read !(viewModel instanceof MyAudiDestinationPOIViewModel) ? true : !DynamicUtil.safeUnbox(detailCardViewModel.getSendMyAudiDestinations.get(viewModel))
            deleteEnabled = ((viewModelNotMyAudiDestination) ? (true) : (notSentToMyAudi));
        }
        // These writes share the 0x1c8 mask with the reads above, so views are never given the
        // default 0 or false from a skipped branch.
        if ((dirtyFlags & 0x1c8L) != 0) {
                    buttonViewpagerElementPoiDetailsDelete.setEnabled(deleteEnabled);
                    this.sendProgressBar.setVisibility(sendProgressVisibility);
        }
        // Listeners are attached only on a full rebind, since the listener objects never change
        // after construction.
        if ((dirtyFlags & 0x100L) != 0) {
                    this.buttonViewpagerElementPoiDetailsDelete.setOnClickListener(deleteListener);
                    this.buttonViewpagerElementPoiDetailsStartNavigation.setOnClickListener(startNavigationListener);
                    this.sendMyAudiContainer.setOnClickListener(sendListener);
                    this.shareContainer.setOnClickListener(shareListener);
                    this.favoritesToggleContainer.setOnClickListener(favoriteListener);
        }
        if ((dirtyFlags & 0x142L) != 0) {
                    this.buttonViewpagerElementPoiDetailsDelete.setVisibility(detailCardViewModelCanDeletePOIVisibility);
        }
        // Passes the nav-sync flag through the project's visibility adapter.
        if ((dirtyFlags & 0x190L) != 0) {
                    this.buttonViewpagerElementPoiDetailsStartNavigation.setVisibility(OneTouchDataBindingAdapters.convertBooleanToVisibleOrGone(viewModelNavigationContextNavSyncEnabledGet));
        }
        // The container and its text are enabled together, and both use the icon chosen from the
        // POI type.
        if ((dirtyFlags & 0x180L) != 0) {
                    this.sendMyAudiContainer.setEnabled(viewModelNotMyAudiDestination);
                    android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.textViewViewpagerElementPoiDetailsSend, sendDrawable);
                    this.textViewViewpagerElementPoiDetailsSend.setEnabled(viewModelNotMyAudiDestination);
        }
        if ((dirtyFlags & 0x144L) != 0) {
                    this.sendMyAudiContainer.setVisibility(detailCardViewModelAreMyAudiDestinationsEnabledVisibility);
        }
        // Both favorites views share one visibility value.
        if ((dirtyFlags & 0x160L) != 0) {
                    this.favoritesContainer.setVisibility(detailCardViewModelAreFavoritesEnabledVisibility);
                    this.favoritesToggleContainer.setVisibility(detailCardViewModelAreFavoritesEnabledVisibility);
        }
        // Sets the favorite icon as the text's start drawable.
        if ((dirtyFlags & 0x181L) != 0) {
                    android.databinding.adapters.TextViewBindingAdapter.setDrawableStart(this.textViewViewpagerElementPoiDetailsFavorites, favoriteDrawable);
        }
    }
    // callback impls
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // Each case copies both view model fields into locals and does nothing when the card view
        // model is null. The POI is passed as it is, so a null POI reaches the card view model.
        switch(sourceId) {
            // Source 1 comes from the start-navigation button.
            case 1: {
                // localize variables for thread safety
                // detailCardViewModel
                                de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel detailCardViewModel = mDetailCardViewModel;
                                // viewModel
                                de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel viewModel = mViewModel;
                                // detailCardViewModel != null
                                boolean detailCardViewModelJavaLangObjectNull = false;



                detailCardViewModelJavaLangObjectNull = (detailCardViewModel) != (null);
                if (detailCardViewModelJavaLangObjectNull) {

                                        detailCardViewModel.startNavigation(viewModel);
                }
                break;
            }
            // Source 2 comes from the delete button.
            case 2: {
                // localize variables for thread safety
                // detailCardViewModel
                                de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel detailCardViewModel = mDetailCardViewModel;
                                // viewModel
                                de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel viewModel = mViewModel;
                                // detailCardViewModel != null
                                boolean detailCardViewModelJavaLangObjectNull = false;



                detailCardViewModelJavaLangObjectNull = (detailCardViewModel) != (null);
                if (detailCardViewModelJavaLangObjectNull) {

                                        detailCardViewModel.deletePOI(viewModel);
                }
                break;
            }
            // Source 3 comes from the send container, which only reacts while it is enabled, so
            // clicks arrive only for POIs that are not the destination subtype.
            case 3: {
                // localize variables for thread safety
                // detailCardViewModel
                                de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel detailCardViewModel = mDetailCardViewModel;
                                // viewModel
                                de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel viewModel = mViewModel;
                                // detailCardViewModel != null
                                boolean detailCardViewModelJavaLangObjectNull = false;



                detailCardViewModelJavaLangObjectNull = (detailCardViewModel) != (null);
                if (detailCardViewModelJavaLangObjectNull) {




                    detailCardViewModel.sendMyAudiDestination(viewModel);
                }
                break;
            }
            // Source 4 comes from the share container.
            case 4: {
                // localize variables for thread safety
                // detailCardViewModel
                                de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel detailCardViewModel = mDetailCardViewModel;
                                // viewModel
                                de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel viewModel = mViewModel;
                                // detailCardViewModel != null
                                boolean detailCardViewModelJavaLangObjectNull = false;



                detailCardViewModelJavaLangObjectNull = (detailCardViewModel) != (null);
                if (detailCardViewModelJavaLangObjectNull) {

                                        detailCardViewModel.shareGeoLocation(viewModel);
                }
                break;
            }
            // Source 5 comes from the favorites toggle container.
            case 5: {
                // localize variables for thread safety
                // detailCardViewModel
                                de.evrirel.onetouch.navigation.detailcard.POIDetailsCardViewModel detailCardViewModel = mDetailCardViewModel;
                                // viewModel
                                de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel viewModel = mViewModel;
                                // detailCardViewModel != null
                                boolean detailCardViewModelJavaLangObjectNull = false;



                detailCardViewModelJavaLangObjectNull = (detailCardViewModel) != (null);
                if (detailCardViewModelJavaLangObjectNull) {

                                        detailCardViewModel.toggleFavoriteState(viewModel);
                }
                break;
            }
        }
    }
    /**
     * Uses the default binding component.
     */
    @NonNull
    public static LayoutViewpagerElementsPoiActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    /**
     * DataBindingUtil inflates the layout and builds the binding for it. The view is attached to
     * root only when attachToRoot is true.
     */
    @NonNull
    public static LayoutViewpagerElementsPoiActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return android.databinding.DataBindingUtil.<LayoutViewpagerElementsPoiActionsBinding>inflate(inflater, R.layout.layout_viewpager_elements_poi_actions, root, attachToRoot, bindingComponent);
    }
    /**
     * Uses the default binding component and no parent.
     */
    @NonNull
    public static LayoutViewpagerElementsPoiActionsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutViewpagerElementsPoiActionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates without a parent and unattached, so layout params from a parent are not
        // applied, and then checks the tag through bind.
        return bind(inflater.inflate(R.layout.layout_viewpager_elements_poi_actions, null, false), bindingComponent);
    }
    /**
     * Wraps an existing view using the default binding component.
     */
    @NonNull
    public static LayoutViewpagerElementsPoiActionsBinding bind(@NonNull android.view.View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static LayoutViewpagerElementsPoiActionsBinding bind(@NonNull android.view.View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // The root must carry this layout's tag string, and any other tag, null included, throws
        // before a binding is built.
        if (!"layout/layout_viewpager_elements_poi_actions_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        // The constructor looks up views at fixed indices, so it must only receive a root that
        // passed the tag check above.
        return new LayoutViewpagerElementsPoiActionsBinding(bindingComponent, view);
    }
}
