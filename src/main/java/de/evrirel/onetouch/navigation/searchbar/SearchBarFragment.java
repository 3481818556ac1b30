/*
 * Hosts the map search bar, a bottom sheet, the map buttons and a context menu over a map, all
 * driven by a SearchBarViewModel. onCreateView inflates the binding and wires the click handlers,
 * the bottom sheet helper and the zoom-to-car button. If setMapFragment was called first, it also
 * registers a map-init callback that binds the map buttons; onDestroyView undoes that binding, the
 * bottom sheet and the car finder observer. The isContextMenuOpen flag is shared by the click
 * handlers, back handling and openCloseContextMenu, which flips it and animates the menu. The two
 * add…SearchAnimations methods build the transitions for a MapSearchFragment, and
 * MapVisibleRectDelegate gives the map fragment the debug viewport's bounds as its visible area.
 */
package de.evrirel.onetouch.navigation.searchbar;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentTransaction;
import android.transition.AutoTransition;
import android.transition.ChangeBounds;
import android.transition.Fade;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentMapSearchBarBinding;
import de.evrirel.onetouch.databinding.LayoutMapButtonBinding;
import de.evrirel.onetouch.databinding.LayoutNavigationContextMenuBinding;
import de.evrirel.onetouch.fragment.OneTouchViewModelFragment;
import de.evrirel.onetouch.inappnotification.InAppNotificationManager;
import de.evrirel.onetouch.inappnotification.notificationtypes.ErrorNotificationViewModel;
import de.evrirel.onetouch.map.MapController;
import de.evrirel.onetouch.map.MapFragment;
import de.evrirel.onetouch.map.buttons.MapButtonController;
import de.evrirel.onetouch.navigation.SharedElementTransitionFragment;
import de.evrirel.onetouch.navigation.carfinder.CarFinderManager;
import de.evrirel.onetouch.navigation.carfinder.CarFinderNotificationHelper;
import de.evrirel.onetouch.navigation.context.favorite.FavoritePOIListViewModel;
import de.evrirel.onetouch.navigation.context.favorite.FavoritesPOIListFragment;
import de.evrirel.onetouch.navigation.context.list.POIListViewModel;
import de.evrirel.onetouch.navigation.context.myaudidestinations.MyAudiDestinationPOIListViewModel;
import de.evrirel.onetouch.navigation.context.recent.RecentPOIListFragment;
import de.evrirel.onetouch.navigation.manager.NavigationObjectManager;
import de.evrirel.onetouch.navigation.myaudidestinations.MyAudiDestinationsPOIListFragment;
import de.evrirel.onetouch.navigation.search.mapsearch.MapSearchFragment;
import de.evrirel.onetouch.navigation.view.BottomSheetBehavior;
import de.evrirel.onetouch.navigation.view.BottomSheetTransition;
import de.evrirel.onetouch.navigation.view.MapOverlaysHelper;
import de.evrirel.onetouch.navigation.view.SearchBarBottomSheetHelper;
import de.evrirel.onetouch.signal.ProxySignalEmitter;
import de.evrirel.onetouch.signal.SignalEmitter;
import de.evrirel.onetouch.util.BackendExceptionUtil;
import de.evrirel.onetouch.util.loadables.RefreshResult;
import de.evrirel.onetouch.util.loadables.Refreshable;
import de.ixmevex.logger.L;
import de.ixmevex.quartettuikit.animation.FadeImageViewTransition;
import de.ixmevex.quartettuikit.animation.SlideInAnimation;
import de.ixmevex.quartettuikit.animation.SlideOutAnimation;
import de.ixmevex.quartettuikit.util.AnimationUtil;

public class SearchBarFragment extends OneTouchViewModelFragment<SearchBarViewModel> implements SharedElementTransitionFragment {

    public static final String TAG = SearchBarFragment.class.getSimpleName();

    /**
     * Duration in milliseconds passed to setDuration on the search open and close transitions; it
     * is public, so other classes can match it.
     */
    public static final int OPEN_CLOSE_SEARCH_BAR_ANIMATION_DURATION = 300;

    /**
     * Base duration for the context menu; openCloseContextMenu runs it through
     * AnimationUtil.getScaledAnimationDuration before use.
     */
    private static final int CONTEXT_MENU_ANIMATION_DURATION = 200;
    /**
     * One static instance shared by every fragment of this class; the context menu animations
     * create their own interpolator instead.
     */
    @NonNull
    private static final DecelerateInterpolator interpolator = new DecelerateInterpolator();

    /**
     * Created in onCreateView from the bottom sheet frame and handed to
     * SearchBarBottomSheetHelper.
     */
    @Nullable
    private BottomSheetBehavior<FrameLayout> bottomSheetBehavior;
    /**
     * Null until onCreateView runs; later methods check it before touching views.
     */
    @Nullable
    private FragmentMapSearchBarBinding binding;
    /**
     * Set by onCreateContextMenuView and animated by openCloseContextMenu.
     */
    @Nullable
    private FrameLayout contextMenuLayout;
    /**
     * Assigned in initCarFinder; CarFinderObserver swaps its icon when the car finder data
     * changes.
     */
    @Nullable
    private ImageButton zoomToCarButton;
    /**
     * Only created in onCreateView when mapFragment is already set; it binds mapButtonController
     * once the map is ready.
     */
    @Nullable
    private MapFragment.MapControllerInitCallback<MapController> mapControllerInitCallback;
    @Nullable
    private MapButtonController mapButtonController;
    @Nullable
    private SearchBarBottomSheetHelper searchBarBottomSheetHelper;
    /**
     * Must be set through setMapFragment before onCreateView, or the map button controller and
     * init callback are never created.
     */
    @Nullable
    private MapFragment<MapController, ?, ?> mapFragment;

    /**
     * Kept on the fragment rather than the view, so a recreated view restores its menu visibility
     * and button rotation from it in onCreateContextMenuView.
     */
    private boolean isContextMenuOpen = false;

    /**
     * Created once and handed to the map fragment in setMapFragment.
     */
    @NonNull
    private final MapFragment.VisibleRectDelegate visibleRectDelegate = new MapVisibleRectDelegate();
    @NonNull
    private final CarFinderObserver carFinderObserver = new CarFinderObserver();
    /**
     * Connected to the debug viewport view in onCreateView and exposed through
     * MapVisibleRectDelegate.
     */
    @NonNull
    private final ProxySignalEmitter visibleRectChangedSignalEmitter = new ProxySignalEmitter();

    /**
     * The view model is set directly on the new instance rather than passed through fragment
     * arguments.
     */
    @NonNull
    public static SearchBarFragment newInstance(@NonNull SearchBarViewModel viewModel) {
        SearchBarFragment fragment = new SearchBarFragment();
        fragment.setViewModel(viewModel);

        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.binding = DataBindingUtil.inflate(inflater, R.layout.fragment_map_search_bar, container, false);
        this.binding.setSearchBarViewModel(viewModel);

        // Must run after binding is assigned, because onCreateContextMenuView reads this.binding
        // for the menu button and the close overlay.
        onCreateContextMenuView(binding.includeLayoutFragmentNavigationContextMenu);

        // One listener is shared, so tapping either the search icon or the text field opens search
        // through the view model.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                viewModel.openSearch();
            }
        };

        binding.imageButtonFragmentNavigationSearchBarToSearch.setOnClickListener(clickListener);
        binding.editTextFragmentNavigationSearch.setOnClickListener(clickListener);

        // The behavior has to exist before the helper, which takes it in its constructor; the
        // helper then inflates the sheet content, which is added into the same frame.
        bottomSheetBehavior = BottomSheetBehavior.from(binding.frameLayoutFragmentNavigationBottomSheet);
        searchBarBottomSheetHelper = new SearchBarBottomSheetHelper(bottomSheetBehavior, getViewModel());
        View bottomSheetView = searchBarBottomSheetHelper.onCreateView(inflater, binding.frameLayoutFragmentNavigationBottomSheet, savedInstanceState);
        binding.frameLayoutFragmentNavigationBottomSheet.addView(bottomSheetView);

        // Adds the zoom-to-car button to the map buttons container before any map-init callback
        // binds the map buttons.
        this.initCarFinder(this.binding);

        if (this.mapFragment != null) {
            this.mapButtonController = new MapButtonController(getViewModel().getMapViewViewModel());
            this.mapControllerInitCallback = new MapFragment.MapControllerInitCallback<MapController>() {
                @Override
                public void onMapInit(@NonNull MapController mapController) {
                    // Runs once the map controller is ready and binds the controller to the map
                    // transform and both button layouts; unbindFromView in onDestroyView reverses
                    // this.
                    mapButtonController.bindToView(
                            mapController.getMapTransformWrapper(),
                            binding.includeFragmentMapSearchBarMapButtons,
                            binding.includeTopMapButtons
                    );
                }
            };

            this.mapFragment.addMapInitCallback(this.mapControllerInitCallback);
        }

        // The debug viewport view sets the visible map area: it feeds the emitter here and the
        // bounds in MapVisibleRectDelegate.
        MapOverlaysHelper.showMapDebugOverlay(this.binding.viewFragmentNavigationMapDebugViewPort);
        MapOverlaysHelper.setupMapVisibleRectSignalEmitter(this.visibleRectChangedSignalEmitter,
                this.binding.viewFragmentNavigationMapDebugViewPort);

        return this.binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        // Each cleanup step is guarded because the controller and helper exist only if
        // onCreateView got far enough to create them.
        if (this.mapButtonController != null) {
            this.mapButtonController.unbindFromView();
        }

        if (this.searchBarBottomSheetHelper != null) {
            this.searchBarBottomSheetHelper.onDestroyView();
        }

        // Registered again in onViewCreated when the view is recreated.
        this.getViewModel().getCarFinderManager().removeObserver(this.carFinderObserver);

        super.onDestroyView();
    }

    /**
     * Adds a map button whose icon comes from getCarImageButtonIcon and whose enabled state comes
     * from carFinderManager.isEnabled(). A click requests a user-triggered refresh. On success a
     * car finder notification is shown; on failure an error notification is built from the backend
     * error. zoomToMarkers is called right after the refresh is requested, not from its callback.
     * It therefore uses whatever elements getElements returns at the moment of the click.
     */
    public void initCarFinder(@NonNull FragmentMapSearchBarBinding binding) {
        final CarFinderManager carFinderManager = this.viewModel.getCarFinderManager();

        final int imageButtonIcon = this.getCarImageButtonIcon();

        LayoutMapButtonBinding mapButtonBinding = MapOverlaysHelper.addMapButton(binding.includeFragmentMapSearchBarMapButtons, imageButtonIcon,
                carFinderManager.isEnabled(), new View.OnClickListener() {
                    @Override public void onClick(@NonNull View v) {
                        carFinderManager.refresh(Refreshable.RefreshTrigger.USER_TRIGGERED, new Refreshable.RefreshRequestCallback() {
                            @Override public void didRefresh(@NonNull RefreshResult refreshResult) {
                                // Any state other than SUCCESS is treated as an error; the title
                                // is a fixed string and the message is derived from
                                // refreshResult.getError().
                                if (refreshResult.getState() == RefreshResult.State.SUCCESS) {
                                    CarFinderNotificationHelper.showCarFinderNotification(getViewModel().getNavigationContext());
                                } else {
                                    String title = getViewModel().getApplicationContext().getString(R.string.navigation_position_refresh_error);
                                    String message = BackendExceptionUtil
                                            .getErrorMessage(refreshResult.getError())
                                            .getDescription(getViewModel().getApplicationContext());
                                    ErrorNotificationViewModel errorNotificationViewModel = new ErrorNotificationViewModel(title, message);
                                    InAppNotificationManager.getInstance().addNotification(errorNotificationViewModel);
                                }
                            }
                        });
                        viewModel.getMapViewViewModel().zoomToMarkers(carFinderManager.getElements(), false);
                    }
                });

        // Kept so CarFinderObserver can change the icon when the number of cars changes.
        this.zoomToCarButton = mapButtonBinding.imageButtonLayoutMapButton;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Paired with the removal in onDestroyView, so the observer is registered at most once per
        // view lifetime.
        this.getViewModel().getCarFinderManager().addObserver(this.carFinderObserver);
    }

    /**
     * Picks the multi-car icon only when there is more than one element. For example, 2 cars give
     * icon_all_used_cars_small_24dp, while 1 car or an empty list give icon_all_car_black_24dp.
     */
    private int getCarImageButtonIcon() {
        final int imageButtonIcon;

        if (this.viewModel.getCarFinderManager().getElements().size() > 1) {
            imageButtonIcon = R.drawable.icon_all_used_cars_small_24dp;
        } else {
            imageButtonIcon = R.drawable.icon_all_car_black_24dp;
        }

        return imageButtonIcon;
    }

    /**
     * A non-null fragment also receives this fragment's visible-rect delegate; passing null only
     * clears the stored reference.
     */
    public void setMapFragment(@Nullable MapFragment mapFragment) {
        this.mapFragment = mapFragment;

        if (this.mapFragment != null) {
            this.mapFragment.setMapVisibleRectDelegate(this.visibleRectDelegate);
        }
    }

    /**
     * Configures the search fragment to enter by sliding up from the bottom and fading in. It
     * gives the search fragment a shared element enter transition made of an AutoTransition plus
     * the image-button fade. Then it registers this fragment's views as shared elements on the
     * transaction. It returns the same transaction for chaining.
     */
    @NonNull
    public FragmentTransaction addOpenSearchAnimations(@NonNull Context context,
                                                       @NonNull MapSearchFragment searchFragment,
                                                       @NonNull FragmentTransaction fragmentTransaction) {
        // slide destination fragment view in from bottom
        TransitionSet enterTransition = new TransitionSet();
        enterTransition.setInterpolator(interpolator);
        enterTransition.setDuration(OPEN_CLOSE_SEARCH_BAR_ANIMATION_DURATION);
        Slide slide = new Slide(Gravity.BOTTOM);
        enterTransition.addTransition(slide);
        Fade fade = new Fade(Fade.IN);
        enterTransition.addTransition(fade);

        searchFragment.setEnterTransition(enterTransition);

        // shared element transition
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setInterpolator(interpolator);
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(OPEN_CLOSE_SEARCH_BAR_ANIMATION_DURATION);
        transitionSet.addTransition(autoTransition);
        FadeImageViewTransition fadeImageViewTransition = getFadeImageViewTransition(context);
        transitionSet.addTransition(fadeImageViewTransition);
        searchFragment.setSharedElementEnterTransition(transitionSet);
        // Targets views by transition name; this name is the one addSharedElements gives the
        // bottom sheet frame.
        Transition bottomSheetTransition = new Slide(Gravity.BOTTOM);
        bottomSheetTransition.addTarget(context.getString(R.string.fragment_navigation_transition_bottom_sheet));
        transitionSet.addTransition(bottomSheetTransition);

        addSharedElements(context, fragmentTransaction);

        return fragmentTransaction;
    }

    /**
     * Pairs seven views of this fragment with transition names. The framework matches each name
     * against a view's transition name in the fragment being shown, so renaming one breaks that
     * element's animation.
     */
    @Override
    public void addSharedElements(@NonNull Context context, @NonNull FragmentTransaction fragmentTransaction) {
        if (this.binding != null) {
            fragmentTransaction
                    .addSharedElement(binding.linearLayoutFragmentNavigationSearchBarLayout, context.getString(R.string.fragment_navigation_header_transition_container))
                    .addSharedElement(binding.editTextFragmentNavigationSearch, context.getString(R.string.fragment_navigation_header_transition_editText))
                    .addSharedElement(binding.imageButtonFragmentNavigationSearchBarToSearch, context.getString(R.string.fragment_navigation_header_transition_imageButton_start))
                    .addSharedElement(binding.viewFragmentMapSearchBarDivider, context.getString(R.string.fragment_navigation_header_transition_view_divider))
                    .addSharedElement(binding.imageButtonFragmentNavigationContextMenu, context.getString(R.string.fragment_navigation_header_transition_imageButton_end))
                    .addSharedElement(binding.frameLayoutFragmentNavigationBottomSheet, context.getString(R.string.fragment_navigation_transition_bottom_sheet))
                    .addSharedElement(binding.includeFragmentMapSearchBarMapButtons.relativeLayoutMapFragmentViewElementsContainer, context.getString(R.string.fragment_navigation_transition_map_button_my_location));
        } else {
            // Without a binding, the transaction goes ahead with no shared elements, so the views
            // switch without shared element animation.
            L.w("addOpenSearchAnimations: no shared elements possible, because binding is null!");
        }
    }

    /**
     * Mirrors the open animation. The search fragment slides down and fades out, and this
     * fragment, which is the one coming back, gets the shared element enter transition. The shared
     * elements are taken from the search fragment's own addSharedElements.
     */
    @NonNull
    public FragmentTransaction addCloseSearchAnimations(@NonNull Context context,
                                                        @NonNull MapSearchFragment searchFragment,
                                                        @NonNull FragmentTransaction fragmentTransaction) {
        // slide search fragment view out to bottom
        TransitionSet exitTransition = new TransitionSet();
        exitTransition.setInterpolator(interpolator);
        exitTransition.setDuration(OPEN_CLOSE_SEARCH_BAR_ANIMATION_DURATION);
        Slide slide = new Slide(Gravity.BOTTOM);
        exitTransition.addTransition(slide);
        Fade fade = new Fade(Fade.OUT);
        exitTransition.addTransition(fade);

        searchFragment.setExitTransition(exitTransition);

        // shared element transition
        TransitionSet transitionSet = new TransitionSet();
        transitionSet.setInterpolator(interpolator);
        AutoTransition autoTransition = new AutoTransition();
        autoTransition.setDuration(OPEN_CLOSE_SEARCH_BAR_ANIMATION_DURATION);
        transitionSet.addTransition(autoTransition);
        FadeImageViewTransition fadeImageViewTransition = getFadeImageViewTransition(context);
        transitionSet.addTransition(fadeImageViewTransition);

        // Moves the map buttons container by its bounds. getFadeImageViewTransition excludes the
        // same transition name, so these buttons move rather than fade.
        Transition myAudiLocationChangeBounds = new ChangeBounds();
        myAudiLocationChangeBounds.setDuration(OPEN_CLOSE_SEARCH_BAR_ANIMATION_DURATION);
        myAudiLocationChangeBounds.addTarget(context.getString(R.string.fragment_navigation_transition_map_button_my_location));
        transitionSet.addTransition(myAudiLocationChangeBounds);

        // Drives the bottom sheet, matched by the transition name also used in addSharedElements.
        BottomSheetTransition bottomSheetlineTransition = new BottomSheetTransition();
        bottomSheetlineTransition.addTarget(context.getString(R.string.fragment_navigation_transition_bottom_sheet));
        bottomSheetlineTransition.setDuration(OPEN_CLOSE_SEARCH_BAR_ANIMATION_DURATION);
        transitionSet.addTransition(bottomSheetlineTransition);

        // Set on this fragment, not the search fragment, because on close this fragment is the one
        // entering.
        setSharedElementEnterTransition(transitionSet);

        searchFragment.addSharedElements(context, fragmentTransaction);

        return fragmentTransaction;
    }

    /**
     * Fades every ImageButton in the shared transition except the map buttons container named
     * here, which the close animation moves with ChangeBounds.
     */
    @NonNull
    private FadeImageViewTransition getFadeImageViewTransition(@NonNull Context context) {
        FadeImageViewTransition fadeImageViewTransition = new FadeImageViewTransition();
        fadeImageViewTransition.setDuration(OPEN_CLOSE_SEARCH_BAR_ANIMATION_DURATION);
        fadeImageViewTransition.addTarget(ImageButton.class);
        fadeImageViewTransition.excludeTarget(context.getString(R.string.fragment_navigation_transition_map_button_my_location), true);

        return fadeImageViewTransition;
    }

    /**
     * Binds the context menu to its view model and restores its visible state from
     * isContextMenuOpen. It wires the menu button, the background close overlay and the menu
     * items. It needs this.binding to be set already.
     */
    public void onCreateContextMenuView(@NonNull LayoutNavigationContextMenuBinding contextMenuBinding) {
        contextMenuBinding.setContextMenuViewModel(this.viewModel.getContextMenuViewModel());

        this.contextMenuLayout = contextMenuBinding.frameLayoutFragmentNavigationContextMenuLayout;

        this.contextMenuLayout.setVisibility(this.isContextMenuOpen ? View.VISIBLE : View.GONE);

        // The rotation is only restored when nav sync is enabled, because only then does the
        // button toggle the menu.
        if (getViewModel().getNavigationContext().isNavSyncEnabled().get()) {
            this.binding.imageButtonFragmentNavigationContextMenu.setRotation(this.isContextMenuOpen ? 180.0f : 0.0f);
        }

        // With nav sync enabled the button toggles the menu; without it, the button skips the menu
        // and opens the sent destinations list directly.
        this.binding.imageButtonFragmentNavigationContextMenu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                if (getViewModel().getNavigationContext().isNavSyncEnabled().get()) {
                    openCloseContextMenu();
                } else {
                    openSentDestinations();
                }
            }
        });

        this.binding.viewFragmentNavigationCloseClickListener.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View view) {
                // close on background click, because it is open or starting to open
                if (isContextMenuOpen) {
                    openCloseContextMenu();
                }
            }
        });

        contextMenuBinding.linearLayoutContextMenuFavoritsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                FavoritePOIListViewModel poiListViewModel = SearchBarFragment.this.viewModel.getContextMenuViewModel().initializeFavoriteListViewModel();

                // A null list view model means nothing is shown and the menu stays open; otherwise
                // the list is shown and the menu is closed.
                if (poiListViewModel != null) {
                    FavoritesPOIListFragment fragmentToShow = FavoritesPOIListFragment.newInstance(poiListViewModel);
                    fragmentToShow.setShowFragmentListener(getShowFragmentListener());
                    SearchBarFragment.this.showFragment(fragmentToShow);
                    SearchBarFragment.this.openCloseContextMenu();
                }
            }
        });

        contextMenuBinding.linearLayoutContextMenuLastDestinationsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                POIListViewModel contextListViewModel = SearchBarFragment.this.viewModel.getContextMenuViewModel().initializeRecentListViewModel();

                // Same rule as favorites: the menu only closes when there is a list to show.
                if (contextListViewModel != null) {
                    RecentPOIListFragment fragmentToShow = RecentPOIListFragment.newInstance(contextListViewModel);
                    fragmentToShow.setShowFragmentListener(getShowFragmentListener());
                    SearchBarFragment.this.showFragment(fragmentToShow);
                    SearchBarFragment.this.openCloseContextMenu();
                }
            }
        });

        contextMenuBinding.linearLayoutContextMenuMyAudiDestinationsContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(@NonNull View v) {
                // Unlike the other items, this one closes the menu even when openSentDestinations
                // finds no view model and shows nothing.
                openSentDestinations();
                SearchBarFragment.this.openCloseContextMenu();
            }
        });
    }

    /**
     * Shows the destinations list fragment only when the view model can be initialized, and passes
     * on this fragment's show-fragment listener so the list can open further fragments.
     */
    private void openSentDestinations() {
        MyAudiDestinationPOIListViewModel poiListViewModel = SearchBarFragment.this.viewModel.getContextMenuViewModel().initializeMyAudiDestinationListViewModel();
        if (poiListViewModel != null) {
            MyAudiDestinationsPOIListFragment fragmentToShow = MyAudiDestinationsPOIListFragment.Companion.newInstance(poiListViewModel);
            fragmentToShow.setShowFragmentListener(getShowFragmentListener());
            SearchBarFragment.this.showFragment(fragmentToShow);
        }
    }

    /**
     * Toggles the context menu. The flag flips first even when the views are missing, so the state
     * stays consistent and onCreateContextMenuView can restore it later. Opening slides the menu
     * in, rotates the button to 180 degrees and shows the close overlay; closing reverses each
     * step. These angles match the ones onCreateContextMenuView restores.
     */
    private void openCloseContextMenu() {
        long animationDuration = AnimationUtil.getScaledAnimationDuration(getApplicationContext(),
                CONTEXT_MENU_ANIMATION_DURATION);

        if (!this.isContextMenuOpen) {
            this.isContextMenuOpen = true;

            if (this.binding != null && this.contextMenuLayout != null) {
                this.isContextMenuOpen = true;

                Animation animation = new SlideInAnimation(this.contextMenuLayout, 3);
                animation.setDuration(animationDuration);
                animation.setInterpolator(new DecelerateInterpolator());
                this.contextMenuLayout.startAnimation(animation);

                this.binding.imageButtonFragmentNavigationContextMenu.animate()
                        .rotation(180)
                        .setDuration(animationDuration)
                        .start();

                this.binding.viewFragmentNavigationCloseClickListener.setVisibility(View.VISIBLE);
            }
        } else {
            this.isContextMenuOpen = false;

            if (this.binding != null && this.contextMenuLayout != null) {
                Animation animation = new SlideOutAnimation(this.contextMenuLayout, 3);
                animation.setDuration(animationDuration);
                animation.setInterpolator(new DecelerateInterpolator());
                this.contextMenuLayout.startAnimation(animation);

                this.binding.imageButtonFragmentNavigationContextMenu.animate()
                        .rotation(0)
                        .setDuration(animationDuration)
                        .start();

                this.binding.viewFragmentNavigationCloseClickListener.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Consumes the back press in priority order. An open context menu is closed first; otherwise
     * the bottom sheet helper gets a chance. For example, with the menu open, one press closes it
     * and returns true, and the bottom sheet is left as it is.
     */
    @Override
    public boolean onHandleBackPress() {
        boolean result = false;

        if (this.isContextMenuOpen) {
            this.openCloseContextMenu();
            result = true;
        } else if (searchBarBottomSheetHelper != null && searchBarBottomSheetHelper.handleBackPress()) {
            result = true;
        }

        return result;
    }

    /**
     * Reacts to car finder data changes by refreshing the zoom-to-car icon. The update is posted
     * to the UI thread because the view is changed there. The null check covers changes that
     * arrive before initCarFinder has created the button.
     */
    private class CarFinderObserver implements NavigationObjectManager.Observer {
        @Override
        public void dataSetChanged() {
            SearchBarFragment.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (zoomToCarButton != null) {
                        zoomToCarButton.setImageResource(getCarImageButtonIcon());
                    }
                }
            });
        }
    }

    /**
     * Lets the map fragment ask for the part of the map that is not covered by overlays, and for a
     * signal when that part changes.
     */
    private class MapVisibleRectDelegate implements MapFragment.VisibleRectDelegate {
        @Override
        @NonNull
        public Rect getVisibleRect() {
            // A new Rect on each call, so callers may change it freely. If there is no binding it
            // stays empty, all zeros.
            Rect visibleRect = new Rect();

            if (SearchBarFragment.this.binding != null) {
                View viewport = SearchBarFragment.this.binding.viewFragmentNavigationMapDebugViewPort;
                // getLeft, getTop, getRight and getBottom are relative to the viewport's parent,
                // so the rect is in that parent's coordinates.
                visibleRect.set(viewport.getLeft(), viewport.getTop(), viewport.getRight(), viewport.getBottom());
            }

            return visibleRect;
        }

        @NonNull
        @Override
        public SignalEmitter getVisibleRectChangedSignalEmitter() {
            // The same emitter that onCreateView connects to the viewport, so listeners hear about
            // changes to the bounds reported above.
            return SearchBarFragment.this.visibleRectChangedSignalEmitter;
        }
    }
}
