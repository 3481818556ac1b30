/*
 * Builds the RTS settings screen from an inflated data-binding layout holding two single-choice
 * lists: one for how trip data is kept (short or long term) and one for which metric is shown.
 * Each list is filled with StringIconItem rows whose key is what the selection callback writes
 * back into the view model's observable fields, while the visible text is a localized label. The
 * view model must be set, via newInstance, before onCreateContentView runs, because both setup
 * methods read from it to decide which rows appear and which row starts out selected.
 */
package de.evrirel.onetouch.rts;

import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRtsSettingsBinding;
import de.evrirel.onetouch.fragment.SingleChoiceRecyclerViewAdapter;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.util.StringIconItem;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;
import de.ixmevex.utility.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class RTSSettingsFragment extends ToolBarViewModelFragment<RTSViewModel> {

    /**
     * Hands the view model over by setter rather than through a Bundle, so it must already be set
     * when onCreateContentView reads it.
     */
    @NonNull
    public static RTSSettingsFragment newInstance(@NonNull RTSViewModel driversLogViewModel) {
        RTSSettingsFragment rtsSettingsFragment = new RTSSettingsFragment();
        rtsSettingsFragment.setViewModel(driversLogViewModel);

        return rtsSettingsFragment;
    }

    @Override
    @NonNull
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false, so the inflater does not add the view to the container; the root
        // is returned for the caller to attach.
        FragmentRtsSettingsBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rts_settings, container, false);

        setupTripTypeRecyclerView(binding);
        setupMetricTypeRecyclerView(binding);

        return binding.getRoot();
    }

    /**
     * The keys "shortTerm" and "longTerm" are what the callback stores as the selected trip type,
     * and the service's saved value must equal one of them for a row to be preselected; the labels
     * are only for display.
     */
    private void setupTripTypeRecyclerView(@NonNull FragmentRtsSettingsBinding binding) {
        List<StringIconItem> tripDataEntryTypes = new ArrayList<>();

        tripDataEntryTypes.add(new StringIconItem("shortTerm", getString(R.string.rts_memory_shortterm), null));
        tripDataEntryTypes.add(new StringIconItem("longTerm", getString(R.string.rts_memory_longterm), null));

        RecyclerView entryTypeRecyclerView = binding.listViewRtsTripDataSetting;
        entryTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        // Nested scrolling is off so the list does not scroll on its own inside the surrounding
        // layout.
        entryTypeRecyclerView.setNestedScrollingEnabled(false);

        SingleChoiceRecyclerViewAdapter adapter = new SingleChoiceRecyclerViewAdapter(entryTypeRecyclerView, new SingleChoiceRecyclerViewAdapter.ItemSelectedCallback() {
            @Override
            public void itemSelected(@NonNull StringIconItem item) {
                getViewModel().getSelectedTripType().set(item.getItem());
            }
        });

        entryTypeRecyclerView.setAdapter(adapter);

        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_divider);
        if (drawable != null) {
            // getDimension returns pixels as a float and the cast truncates, e.g. 16.8 becomes 16;
            // no divider is added when the drawable cannot be resolved.
            entryTypeRecyclerView.addItemDecoration(new DividerItemDecoration(drawable, (int) (getResources().getDimension(R.dimen.layout_list_item_padding))));
        }

        adapter.notifyItemListChanged(tripDataEntryTypes);

        // The initial trip type is read from the service, not from the view model's observable
        // field that the callback writes to, and it is applied only after the rows have been
        // handed to the adapter.
        String item = getViewModel().getService().getSelectedTripType();

        adapter.selectItem(item);
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.rts_settings_title);
    }

    @Override
    protected boolean isBackStackRootFragment() { return false; }

    /**
     * Lists four to six metrics: electric consumption, mileage, travel time and average speed
     * always, and fuel consumption and zero-emission mileage only when the view model reports
     * support. With neither supported, the rows are electric, mileage, time and speed, in that
     * order.
     */
    public void setupMetricTypeRecyclerView(@NonNull FragmentRtsSettingsBinding binding) {
        List<StringIconItem> tripDataEntryTypes = new ArrayList<>();

        // Keys are MetricType.toString() and the callback turns them back with valueOf, so this
        // round trip relies on toString yielding the constant name.
        tripDataEntryTypes.add(new StringIconItem(RTSService.MetricType.ELECTRIC_CONSUMPTION.toString(), getElectricConsumptionLabel(), null));

        if(getViewModel().isFuelConsumptionSupported()) {
            tripDataEntryTypes.add(new StringIconItem(RTSService.MetricType.FUEL_CONSUMPTION.toString(), getFuelConsumptionLabel(), null));
        }

        tripDataEntryTypes.add(new StringIconItem(RTSService.MetricType.DRIVEN_MILEAGE.toString(), getMileageLabel(), null));
        tripDataEntryTypes.add(new StringIconItem(RTSService.MetricType.TRAVEL_TIME.toString(), getTravelTimeLabel(), null));
        tripDataEntryTypes.add(new StringIconItem(RTSService.MetricType.AVERAGE_SPEED.toString(), getSpeedLabel(), null));

        if(getViewModel().isZeroEmissionDistanceSupported()) {
            tripDataEntryTypes.add(new StringIconItem(RTSService.MetricType.MILEAGE_ZERO_EMISSION.toString(), getZeroEmissionLabel(), null));
        }

        RecyclerView entryTypeRecyclerView = binding.listViewRtsTripMetricTypeSetting;
        entryTypeRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        entryTypeRecyclerView.setNestedScrollingEnabled(false);

        SingleChoiceRecyclerViewAdapter adapter = new SingleChoiceRecyclerViewAdapter(entryTypeRecyclerView, new SingleChoiceRecyclerViewAdapter.ItemSelectedCallback() {
            @Override
            public void itemSelected(@NonNull StringIconItem item) {
                getViewModel().getSelectedMetricType().set(RTSService.MetricType.valueOf(item.getItem()));
            }
        });

        entryTypeRecyclerView.setAdapter(adapter);

        Drawable drawable = ContextCompat.getDrawable(getApplicationContext(), R.drawable.shape_divider);
        if (drawable != null) {
            entryTypeRecyclerView.addItemDecoration(new DividerItemDecoration(drawable, (int) (getResources().getDimension(R.dimen.layout_list_item_padding))));
        }

        adapter.notifyItemListChanged(tripDataEntryTypes);

        // Preselection uses the view model's current metric; when it is null, no row is selected.
        RTSService.MetricType item = getViewModel().getSelectedMetricType().get();

        if (item != null) {
            adapter.selectItem(item.toString());
        }
    }

    /**
     * Each label helper builds "name (unit)" from a localized name and the unit RtsMetrics picks
     * for the current measurement system, e.g. the mileage name followed by the km or mi unit in
     * parentheses.
     */
    @NonNull
    private String getElectricConsumptionLabel() {
        return StringUtil.concatStrings(
                getString(R.string.rts_metric_electric),
                " (",
                RtsMetrics.getEnergyConsumptionUnit(getApplicationContext()),
                ")"
        );
    }

    @NonNull
    private String getFuelConsumptionLabel() {
        return StringUtil.concatStrings(
                getString(R.string.rts_metric_fuel),
                " (",
                RtsMetrics.getFuelConsumptionUnit(getApplicationContext()),
                ")"
        );
    }

    @NonNull
    private String getMileageLabel() {
        return StringUtil.concatStrings(
                getString(R.string.rts_metric_mileage),
                " (",
                RtsMetrics.getDistanceUnit(getApplicationContext()),
                ")"
        );
    }

    @NonNull
    private String getTravelTimeLabel() {
        return StringUtil.concatStrings(
                getString(R.string.rts_metric_traveltime),
                " (",
                RtsMetrics.getTimeUnit(getApplicationContext()),
                ")"
        );
    }

    @NonNull
    private String getSpeedLabel() {
        return StringUtil.concatStrings(
                getString(R.string.rts_metric_speed),
                " (",
                RtsMetrics.getSpeedUnit(getApplicationContext()),
                ")"
        );
    }

    /**
     * Reuses the distance unit, so it switches between km and mi together with the mileage label.
     */
    @NonNull
    private String getZeroEmissionLabel() {
        return StringUtil.concatStrings(
                getString(R.string.rts_metric_mileage_zero_emission),
                " (",
                RtsMetrics.getDistanceUnit(getApplicationContext()),
                ")"
        );
    }
}
