/*
 * Lets the user pick one heater source from a list and writes the pick back into a shared heater
 * source view model. newInstance attaches the view model. onCreateContentView turns each available
 * source into an item holder with its localized title and icon, then preselects the current value.
 * A click stores the chosen source in the view model's heater source field and pops this screen
 * off the back stack. The view model is the only state shared with the screen that opened this
 * one, and that screen reads the choice from it.
 */
package de.evrirel.onetouch.remotepretripclimatisation;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import de.evrirel.onetouch.R;
import de.evrirel.onetouch.databinding.FragmentRpcHeaterSourceBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.list.SingleChoiceItemHolder;
import de.evrirel.onetouch.list.SingleChoiceListAdapter;
import de.evrirel.onetouch.remotedeparturetime.RDTHeaterSourceViewModel;
import de.ixmevex.mbb.MBBPendingActionRefreshableVehicleService;

import java.util.ArrayList;
import java.util.List;

public class RPCHeaterSourceFragment extends ToolBarViewModelFragment<RDTHeaterSourceViewModel<? extends MBBPendingActionRefreshableVehicleService>> {
    @NonNull
    public static RPCHeaterSourceFragment newInstance(@NonNull RDTHeaterSourceViewModel<? extends MBBPendingActionRefreshableVehicleService> viewModel) {
        RPCHeaterSourceFragment viewModelFragment = new RPCHeaterSourceFragment();
        viewModelFragment.setViewModel(viewModel);
        return viewModelFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull final LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable final Bundle savedInstanceState) {
        FragmentRpcHeaterSourceBinding binding = DataBindingUtil.inflate(inflater, R.layout.fragment_rpc_heater_source, container, false);
        binding.setHeaterSourceViewModel(getViewModel());

        ListView heaterSourceListView = binding.listViewRpcHeaterSource;
        // Titles and icons for every row are resolved against the view model's application context
        // rather than the fragment's own.
        Context context = getViewModel().getApplicationContext();
        SingleChoiceListAdapter<RDTHeaterSourceViewModel.RDTHeaterSource, HeaterSourceItemHolder> heaterSourceListAdapter = new SingleChoiceListAdapter<>(inflater, new HeaterSourceOnItemClickedListener());
        heaterSourceListView.setAdapter(heaterSourceListAdapter);
        List<HeaterSourceItemHolder> items = new ArrayList<>();
        List<RDTHeaterSourceViewModel.RDTHeaterSource> availableHeaterSources = getViewModel().getAvailableHeaterSources();
        // One holder per available source, in the order the view model returns them; an empty list
        // yields a chooser with no rows.
        for (RDTHeaterSourceViewModel.RDTHeaterSource heaterSource : availableHeaterSources) {
            items.add(new HeaterSourceItemHolder(heaterSource, heaterSource.getLocalized(context), heaterSource.getDrawable(context)));
        }
        // The holders are handed over after the adapter is attached, so the list fills from this
        // call.
        heaterSourceListAdapter.setItemHolders(items);

        RDTHeaterSourceViewModel.RDTHeaterSource currentHeaterSource = getViewModel().getHeaterSource().get();
        // With no current source nothing is preselected, so no row appears chosen until the user
        // taps one.
        if(currentHeaterSource != null) {
            heaterSourceListAdapter.setSelected(currentHeaterSource);
        }

        return binding.getRoot();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.rpc_quickstart_heater_source_chooser_label_text);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    /**
     * Receives the tapped row's source. Setting it on the view model before popBackStack means the
     * previous screen already finds the new value when it becomes visible again.
     */
    private class HeaterSourceOnItemClickedListener implements SingleChoiceListAdapter.OnItemClickedListener<RDTHeaterSourceViewModel.RDTHeaterSource> {
        @Override
        public void onItemClicked(@NonNull RDTHeaterSourceViewModel.RDTHeaterSource heaterSource) {
            getViewModel().getHeaterSource().set(heaterSource);
            popBackStack();
        }
    }

    /**
     * Row model that hands the adapter a source plus the title and optional icon computed once,
     * when the list is built.
     */
    private static class HeaterSourceItemHolder implements SingleChoiceItemHolder<RDTHeaterSourceViewModel.RDTHeaterSource> {
        @NonNull
        private final RDTHeaterSourceViewModel.RDTHeaterSource item;
        @NonNull
        private String title;
        @Nullable
        private
        Drawable icon;

        HeaterSourceItemHolder(@NonNull RDTHeaterSourceViewModel.RDTHeaterSource item, @NonNull String title, @Nullable Drawable icon) {
            this.item = item;
            this.title = title;
            this.icon = icon;
        }

        @NonNull
        @Override
        public RDTHeaterSourceViewModel.RDTHeaterSource getItem() {
            return item;
        }

        @NonNull
        @Override
        public String getTitle() {
            return title;
        }

        @Nullable
        @Override
        public Drawable getIcon() {
            return icon;
        }
    }
}
