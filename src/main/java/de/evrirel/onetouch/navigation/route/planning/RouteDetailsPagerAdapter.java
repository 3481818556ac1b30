/*
 * Builds one detail card per route for a pager shown in a bottom sheet. Each page binds a route
 * and the planning view model and wires its arrow button to expand or collapse the sheet. It then
 * fills two containers: a horizontal overview of segment durations with transit icons separated by
 * arrows, and a vertical list of segment rows followed by a final destination row. Each segment
 * row's origin is the previous segment's destination, starting from the route's own origin.
 * Selecting a page zooms the map to that route.
 */
package de.evrirel.onetouch.navigation.route.planning;

import android.content.Context;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutViewpagerElementRoutePlanningDetailSegmentBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementRoutePlanningDetailBinding;
import de.evrirel.onetouch.map.viewmodel.RouteMapViewViewModel;
import de.evrirel.onetouch.navigation.detailcard.DetailsPagerAdapter;
import de.evrirel.onetouch.navigation.route.RouteDisplayHelper;
import de.evrirel.onetouch.navigation.route.RouteSegmentViewModel;
import de.evrirel.onetouch.navigation.route.RouteViewModel;
import de.evrirel.onetouch.navigation.view.BottomSheetBehavior;
import de.evrirel.onetouch.navigation.view.BottomSheetHelper;
import de.evrirel.onetouch.navigation.view.WrapContentViewPager;
import de.ixmevex.logger.L;
import de.ixmevex.utility.util.StringUtil;

class RouteDetailsPagerAdapter extends DetailsPagerAdapter<RouteViewModel> {

    @NonNull
    private final RoutePlanningViewModel routePlanningViewModel;
    @NonNull
    private final WrapContentViewPager viewPager;
    @NonNull
    private final View.OnClickListener expandCollapseOnClickListener;
    @NonNull
    private final RouteMapViewViewModel mapViewViewModel;

    RouteDetailsPagerAdapter(@NonNull final RoutePlanningViewModel routePlanningViewModel,
                             @NonNull final BottomSheetBehavior behavior,
                             @NonNull final WrapContentViewPager viewPager,
                             @NonNull final RouteMapViewViewModel mapViewViewModel) {
        super(viewPager, behavior);
        this.routePlanningViewModel = routePlanningViewModel;
        this.viewPager = viewPager;
        // A single expand/collapse listener, built once from the sheet behavior, is shared by
        // every page's arrow button.
        expandCollapseOnClickListener = new BottomSheetHelper.ExpandCollapseClickListener(behavior);
        this.mapViewViewModel = mapViewViewModel;
    }

    @NonNull
    @Override
    protected View instantiateItem(@NonNull final RouteViewModel item,
                                   @NonNull final LayoutInflater inflater,
                                   @NonNull final ViewGroup viewGroup) {
        ViewpagerElementRoutePlanningDetailBinding binding = DataBindingUtil.inflate(inflater,
                R.layout.viewpager_element_route_planning_detail,
                viewGroup,
                false);
        binding.setViewModel(item);
        binding.setRoutePlanningViewModel(routePlanningViewModel);
        binding.imageButtonViewpagerElementRouteDetailArrow.setOnClickListener(expandCollapseOnClickListener);
        binding.nestedSrcollViewViewpagerElementPoiDetail.setOnScrollChangeListener(
                new ShadowOnScrollChangeListener(binding.imageButtonViewpagerElementRouteDetailArrow));

        // The peek height is set again each time a page is built, always to the same dimension
        // value.
        behavior.setPeekHeight((int) viewPager.getContext().getResources().getDimension(R.dimen.peekHeight_route_detail_card));

        viewPager.setWrapContent(false);

        // Both helpers only append views, relying on the freshly inflated binding giving them
        // empty containers.
        initOverview(item, binding.linearLayoutViewpagerElementRoutePlanningDetailSections);
        initRouteSegments(item, inflater, binding.linearLayoutViewpagerElementRoutePlanningSegmentsContainer);

        return binding.getRoot();
    }

    @Override
    protected void onPageSelected(final @NonNull RouteViewModel item) {
        L.d("onPageSelected: zoomToRoute");
        // Each newly selected page moves the map so that its whole route is in view.
        mapViewViewModel.zoomToRoute(item);
    }

    private void initOverview(@NonNull RouteViewModel item, @NonNull ViewGroup viewGroup) {
        // A null segment list gives no overview and null entries are skipped; for three segments
        // the container gets text, arrow, text, arrow, text.
        if (item.getRouteSegmentViewModels() != null) {
            for (int i = 0; i < item.getRouteSegmentViewModels().size(); i++) {
                RouteSegmentViewModel routeSegmentViewModel = item.getRouteSegmentViewModels().get(i);
                // add textView with duration and image
                if (routeSegmentViewModel != null) {
                    Context context = viewGroup.getContext();
                    Resources resources = context.getResources();
                    TextView segmentTextView = initOverviewTextView(routeSegmentViewModel, context, resources);
                    viewGroup.addView(segmentTextView);

                    if (i < item.getRouteSegmentViewModels().size() - 1) {
                        // add arrow, but not after last segment
                        ImageView arrowForward = createOverviewArrow(context, resources);
                        viewGroup.addView(arrowForward);
                    }
                }
            }
        }
    }

    @NonNull
    private ImageView createOverviewArrow(Context context, Resources resources) {
        ImageView arrowForward = new ImageView(context);
        arrowForward.setImageDrawable(context.getDrawable(R.drawable.icon_all_arrow_forward_black_24dp));
        // The same padding is applied on the left and right and none on the top or bottom, spacing
        // the arrow between the segment texts.
        int padding = (int) resources.getDimension(R.dimen.padding_viewpager_element_route_planning_detail_arrow_image);
        arrowForward.setPadding(padding, 0, padding, 0);
        return arrowForward;
    }

    @NonNull
    private TextView initOverviewTextView(RouteSegmentViewModel routeSegmentViewModel, Context context, Resources resources) {
        TextView segmentTextView = new TextView(context);
        // Text is sized at 12 in scaled-pixel units, so it follows the user's font-size setting.
        segmentTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        segmentTextView.setText(routeSegmentViewModel.getDrivingTimeFormatted());
        segmentTextView.setTextColor(ContextCompat.getColor(context, R.color.grayMedium));

        int iconResForTransitType = RouteDisplayHelper.getIconResForTransitType(routeSegmentViewModel.getTransitType());
        // The icon goes into the top compound slot, so it is drawn above the duration text.
        segmentTextView.setCompoundDrawablesWithIntrinsicBounds(0, iconResForTransitType, 0, 0);
        float padding = resources.getDimension(R.dimen.padding_viewpager_element_route_planning_detail_section_image);
        segmentTextView.setCompoundDrawablePadding((int) padding);
        return segmentTextView;
    }

    private void initRouteSegments(@NonNull final RouteViewModel item,
                                   @NonNull final LayoutInflater inflater,
                                   @NonNull final ViewGroup container) {
        // The first row's origin comes from the route origin, formatted with the application
        // context.
        String originTitle = item.getOrigin().formatOrigin(item.getApplicationContext()).get();
        String originAddress = item.getOrigin().getFormattedAddress().get();

        if (item.getRouteSegmentViewModels() != null) {
            for (int i = 0; i < item.getRouteSegmentViewModels().size(); i++) {
                // The loop index is used to look up the start time, so it must match the position
                // in the route's segment list; a null segment is skipped and the origin carried
                // into the next row is unchanged.
                final RouteSegmentViewModel segment = item.getRouteSegmentViewModels().get(i);
                if (segment != null) {
                    LayoutViewpagerElementRoutePlanningDetailSegmentBinding segmentBinding =
                            bindData(inflater,
                                    container,
                                    segment,
                                    item.getEstimatedTimeOfStartOfSegment(i),
                                    originTitle,
                                    originAddress);
                    container.addView(segmentBinding.getRoot());

                    // The segment's destination becomes the next row's origin: for origin A and
                    // segments A to B and B to C, the rows show A and then B, and the final row
                    // shows C.
                    originTitle = segment.getDestination()
                            .getTitle().get();
                    originAddress = segment.getDestination()
                            .getFormattedAddress().get();
                }
            }

            // add an extra view for the final destination after the last segment
            View endLayout = inflater.inflate(R.layout.layout_viewpager_element_route_planning_detail_last, container, false);
            // The final row is added only when the segment list is non-null, and shows the route's
            // overall arrival time.
            TextView etaText = (TextView) endLayout.findViewById(R.id.textView_layout_viewpager_route_planning_detail_segment_last_eta);
            etaText.setText(item.getEstimatedTimeOfArrival());

            String destinationTitle = item.getDestination().getTitle().get();
            // A blank title or address leaves that text view as the layout inflated it.
            if (!StringUtil.isBlank(destinationTitle)) {
                TextView titleTextView = (TextView) endLayout.findViewById(R.id.textView_layout_viewpager_route_planning_detail_segment_title_destination);
                titleTextView.setText(destinationTitle);
            }

            String destinationAddress = item.getDestination().getFormattedAddress().get();
            if (!StringUtil.isBlank(destinationAddress)) {
                TextView addressTextView = (TextView) endLayout.findViewById(R.id.textView_layout_viewpager_route_planning_detail_segment_address_destination);
                addressTextView.setText(destinationAddress);
            }

            container.addView(endLayout);
        }
    }

    @NonNull
    private LayoutViewpagerElementRoutePlanningDetailSegmentBinding bindData(@NonNull final LayoutInflater inflater,
                                                                             @NonNull final ViewGroup container,
                                                                             @NonNull final RouteSegmentViewModel segment,
                                                                             @NonNull final String estimatedTimeOfStartOfSegment,
                                                                             @Nullable final String originTitle,
                                                                             @Nullable final String originAddress) {
        // Inflated with attachToParent false; the caller adds the root to the container itself.
        LayoutViewpagerElementRoutePlanningDetailSegmentBinding b = DataBindingUtil.inflate(inflater,
                R.layout.layout_viewpager_element_route_planning_detail_segment,
                container,
                false);
        b.setSegmentViewModel(segment);

        b.setOriginTitle(originTitle);
        b.setOriginAddress(originAddress);

        // Only these three transit types change the icon; any other value keeps the image from the
        // layout.
        switch (segment.getTransitType()) {
            case "PUBLIC_TRANSPORT":
                b.imageViewLayoutViewpagerRoutePlanningDetailSegmentType.setImageResource(R.drawable.icon_all_public_transport_small_24dp);
                break;
            case "PEDESTRIAN":
                b.imageViewLayoutViewpagerRoutePlanningDetailSegmentType.setImageResource(R.drawable.icon_all_walk_small_24dp);
                break;
            case "CAR":
                b.imageViewLayoutViewpagerRoutePlanningDetailSegmentType.setImageResource(R.drawable.icon_all_car_black_24dp);
                break;
        }
        // The start time is the route's estimate for this segment's index, passed in by
        // initRouteSegments.
        b.textViewLayoutViewpagerRoutePlanningDetailSegmentStart.setText(estimatedTimeOfStartOfSegment);
        return b;
    }

}
