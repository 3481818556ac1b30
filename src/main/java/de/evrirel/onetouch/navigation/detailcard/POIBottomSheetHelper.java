/*
 * Drives a bottom sheet of POI detail pages from a POIDetailsCardViewModel. List changes refill
 * the pager adapter, a selected POI opens the sheet and pages to it, and a null selection closes
 * it. The observer is registered in the constructor, so events can arrive before any view exists;
 * until onCreateView sets the adapter, those events only open or close the sheet. The sheet's open
 * and close are passed on to the view model.
 */
package de.evrirel.onetouch.navigation.detailcard;

import android.os.Bundle;
import android.support.annotation.AnyThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.navigation.poiviewmodel.POIViewModel;
import de.evrirel.onetouch.navigation.view.BottomSheetBehavior;
import de.evrirel.onetouch.navigation.view.BottomSheetHelper;
import de.evrirel.onetouch.navigation.view.UIThreadUtil;
import de.evrirel.onetouch.navigation.view.WrapContentViewPager;

import java.util.List;

public class POIBottomSheetHelper extends BottomSheetHelper {
    @NonNull
    private final POIDetailsCardViewModel viewModel;
    /**
     * Created anew by every onCreateView, and null before the first one.
     */
    @Nullable
    private POIDetailsPagerAdapter detailsPagerAdapter;

    @NonNull
    private POIDetailsViewModelObserver poiDetailsViewModelObserver = new POIDetailsViewModelObserver();

    public POIBottomSheetHelper(@NonNull POIDetailsCardViewModel viewModel, @NonNull BottomSheetBehavior bottomSheetBehavior) {
        super(bottomSheetBehavior);
        this.viewModel = viewModel;
        this.viewModel.addObserver(poiDetailsViewModelObserver, true);
    }

    @NonNull
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        final WrapContentViewPager viewPager = new WrapContentViewPager(inflater.getContext());
        detailsPagerAdapter = new POIDetailsPagerAdapter(viewModel, bottomSheetBehavior, viewPager);

        // Called only after the adapter is assigned, because the observer skips adapter updates
        // while the field is null.
        viewModel.notifyImmediately(poiDetailsViewModelObserver);

        viewPager.setAdapter(detailsPagerAdapter);
        viewPager.addOnPageChangeListener(detailsPagerAdapter.getPageChangeListener());

        return viewPager;
    }

    @Override
    protected void onOpen() {
        super.onOpen();
        // super runs first, so the base helper finishes its own open handling before the view
        // model is told.
        viewModel.onOpen();
    }

    @Override
    protected void onClose() {
        super.onClose();
        viewModel.onClose();
    }

    @NonNull
    public POIDetailsCardViewModel getViewModel() {
        return viewModel;
    }

    @Nullable
    public final POIDetailsPagerAdapter getAdapter() {
        return detailsPagerAdapter;
    }

    private class POIDetailsViewModelObserver implements POIDetailsCardViewModel.Observer {

        @Override
        public void onPOISelected(@Nullable final POIViewModel poiViewModel) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (poiViewModel != null) {
                        // The sheet is opened before paging, so a selection both shows the card
                        // and scrolls to its page. Without an adapter, only the open happens.
                        open();
                        if (detailsPagerAdapter != null) {
                            detailsPagerAdapter.selectItem(poiViewModel);
                        }
                    } else {
                        close();
                    }
                }
            });
        }

        @Override
        @AnyThread
        public void onPOIListChanged(@Nullable final List<POIViewModel> currentPOIs) {
            UIThreadUtil.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (detailsPagerAdapter != null) {
                        // A null list is passed on as it is; updateData ignores it and keeps the
                        // current pages.
                        detailsPagerAdapter.updateData(currentPOIs);
                    }
                }
            });
        }
    }
}
