/*
 * Builds one bottom-sheet page per POI by choosing a data-bound layout from the POI's runtime type
 * and binding the POI together with the shared card view model. Selecting a page reports the POI
 * to the card view model and switches the pager's wrap mode and the sheet's peek height. Vehicle
 * pages use their own layout mode, while the other page kinds also wire a header arrow that
 * expands or collapses the sheet and a scroll listener tied to the header.
 */
package de.evrirel.onetouch.navigation.detailcard;

import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v4.widget.NestedScrollView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.LayoutViewpagerElementPoiHeaderBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementCalendarPoiDetailBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementContactsPoiDetailBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementDealerPoiDetailBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementPoiDetailBinding;
import de.evrirel.onetouch.databinding.ViewpagerElementVehiclePoiDetailBinding;
import de.evrirel.onetouch.navigation.poiviewmodel.CalendarPOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.CarFinderVehiclePOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.ContactPOIViewModel;
import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.view.BottomSheetBehavior;
import de.evrirel.onetouch.navigation.view.BottomSheetHelper;
import de.evrirel.onetouch.navigation.view.WrapContentViewPager;
import de.evrirel.onetouch.observables.NotifyingObservableBoolean;
import de.evrirel.onetouch.service.DealerPOIViewModel;

public class POIDetailsPagerAdapter extends DetailsPagerAdapter<POIViewModel> {

    /**
     * A single listener built from the sheet behavior is shared by every page's header arrow.
     */
    @NonNull
    private final View.OnClickListener expandCollapseOnClickListener;
    @NonNull
    private final POIDetailsCardViewModel detailCardViewModel;

    public POIDetailsPagerAdapter(@NonNull POIDetailsCardViewModel detailCardViewModel, @NonNull BottomSheetBehavior behavior, @NonNull WrapContentViewPager pager) {
        super(pager, behavior);
        this.detailCardViewModel = detailCardViewModel;
        this.expandCollapseOnClickListener = new BottomSheetHelper.ExpandCollapseClickListener(behavior);
    }

    @Override
    protected void onPageSelected(@NonNull POIViewModel item) {
        // The card view model is told first; then the pager and sheet are set up for the newly
        // shown page.
        detailCardViewModel.onPOIChanged(item);
        applyPageLayoutMode(item);
    }

    private void applyPageLayoutMode(@NonNull POIViewModel item) {
        // Vehicle pages wrap their content and peek at the whole detail container. Every other
        // page keeps the default pager sizing and peeks at its own peek-height container.
        boolean vehicle = item instanceof CarFinderVehiclePOIViewModel;
        viewPager.setWrapContent(vehicle);
        behavior.setPeekHeightViewRes(vehicle ? R.id.linearLayout_fragment_navigation_detail_container
                : R.id.linearLayout_viewpager_element_poi_detail_peekheight_container);
    }

    @Override
    protected @NonNull
    View instantiateItem(@NonNull POIViewModel item, @NonNull LayoutInflater inflater, @NonNull ViewGroup parent){
        // The wrap mode and the peek height are shared by the whole pager and bottom sheet, so only
        // the page shown decides them; a page built beside it leaves them alone.
        if (getItems().indexOf(item) == viewPager.getCurrentItem()) {
            applyPageLayoutMode(item);
        }
        ViewGroup layout;
        // The first instanceof check that matches wins, so the order of these branches decides the
        // layout for any view model that matches more than one type.
        if (item instanceof CarFinderVehiclePOIViewModel) {
            layout = instantiateVehicleItem(parent, (CarFinderVehiclePOIViewModel) item, inflater);
        } else {
            if (item instanceof CalendarPOIViewModel) {
                layout = instantiateCalendarPOIItem(parent, (CalendarPOIViewModel) item, inflater);
            } else if (item instanceof ContactPOIViewModel) {
                layout = instantiateContactPOIItem(parent, (ContactPOIViewModel) item, inflater);
            } else if (item instanceof DealerPOIViewModel) {
                layout = instantiateDealerPOIItem(parent, (DealerPOIViewModel) item, inflater);
            } else { //optimistic approach; everything that is not VehiclePOI, ContactPOI, CalendarPOI or DealerPOI is an ordinary POI.
                layout = instantiatePOIItem(parent, item, inflater);
            }
        }
        return layout;
    }

    private @NonNull
    ViewGroup instantiateVehicleItem(final @NonNull ViewGroup viewGroup, @NonNull CarFinderVehiclePOIViewModel poiViewModel, @NonNull LayoutInflater inflater) {
        // The layout is inflated without attaching it to the parent, and its root is returned to
        // the caller. Vehicle pages get no header wiring.
        ViewpagerElementVehiclePoiDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.viewpager_element_vehicle_poi_detail, viewGroup, false);
        binding.setViewModel(poiViewModel);
        binding.setDetailCardViewModel(detailCardViewModel);
        return (ViewGroup) binding.getRoot();
    }

    private @NonNull
    ViewGroup instantiatePOIItem(final @NonNull ViewGroup viewGroup,
                                 @NonNull POIViewModel poiViewModel, @NonNull LayoutInflater inflater) {
        // The plain POI page is the fallback for every type not matched above.
        ViewpagerElementPoiDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.viewpager_element_poi_detail, viewGroup, false);
        binding.setViewModel(poiViewModel);
        binding.setDetailCardViewModel(detailCardViewModel);
        initHeader(binding.includeViewpagerElementPoiDetailHeader, binding.nestedSrcollViewViewpagerElementPoiDetail);
        return (ViewGroup) binding.getRoot();
    }

    private @NonNull
    ViewGroup instantiateCalendarPOIItem(final @NonNull ViewGroup viewGroup, @NonNull CalendarPOIViewModel poiViewModel, @NonNull LayoutInflater inflater) {
        ViewpagerElementCalendarPoiDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.viewpager_element_calendar_poi_detail, viewGroup, false);
        binding.setViewModel(poiViewModel);
        binding.setDetailCardViewModel(detailCardViewModel);
        initHeader(binding.includeViewpagerElementCalendarPoiDetailHeader, binding.nestedSrcollViewViewpagerElementPoiDetail);
        return (ViewGroup) binding.getRoot();
    }

    private @NonNull
    ViewGroup instantiateContactPOIItem(final @NonNull ViewGroup viewGroup, @NonNull ContactPOIViewModel poiViewModel, @NonNull LayoutInflater inflater) {
        ViewpagerElementContactsPoiDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.viewpager_element_contacts_poi_detail, viewGroup, false);
        binding.setViewModel(poiViewModel);
        binding.setDetailCardViewModel(detailCardViewModel);
        initHeader(binding.includeViewpagerElementContactPoiDetailHeader, binding.nestedSrcollViewViewpagerElementPoiDetail);
        return (ViewGroup) binding.getRoot();
    }

    private @NonNull
    ViewGroup instantiateDealerPOIItem(final @NonNull ViewGroup viewGroup, @NonNull DealerPOIViewModel poiViewModel, @NonNull LayoutInflater inflater) {
        ViewpagerElementDealerPoiDetailBinding binding = DataBindingUtil.inflate(inflater, R.layout.viewpager_element_dealer_poi_detail, viewGroup, false);
        binding.setViewModel(poiViewModel);
        binding.setDetailCardViewModel(detailCardViewModel);
        // The cast expects this POI's details to be DealerPOIViewModel.Details. The value is read
        // once, when the page is built.
        binding.setDetails((DealerPOIViewModel.Details) poiViewModel.getDetails().get());
        // Each page gets its own new flags, both starting collapsed, so expanding services or
        // opening hours on one page leaves other pages alone.
        binding.setExpandServices(new NotifyingObservableBoolean(false));
        binding.setExpandOpeningHours(new NotifyingObservableBoolean(false));
        initHeader(binding.includeViewpagerElementPoiDetailHeader, binding.nestedSrcollViewViewpagerElementPoiDetail);
        return (ViewGroup) binding.getRoot();
    }

    private void initHeader(@NonNull LayoutViewpagerElementPoiHeaderBinding includeViewpagerElementPoiDetailHeader, @NonNull NestedScrollView nestedSrcollViewViewpagerElementPoiDetail) {
        /* Listeners specific to POI */
        includeViewpagerElementPoiDetailHeader.imageButtonViewpagerElementPoiDetailArrow.setOnClickListener(expandCollapseOnClickListener);
        // Scroll changes of this page's scroll view go to a listener that is given the header
        // container. Each page gets its own listener instance.
        nestedSrcollViewViewpagerElementPoiDetail.setOnScrollChangeListener(
                new ShadowOnScrollChangeListener(includeViewpagerElementPoiDetailHeader.frameLayoutViewpagerElementPoiHeaderContainer)
        );
    }
}
