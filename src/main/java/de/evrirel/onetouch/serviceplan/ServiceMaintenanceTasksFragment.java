/*
 * Shows the vehicle's maintenance tasks as a RecyclerView list between a header row and a footer
 * row, or an empty-screen layout when the view model has no tasks at the moment the view is
 * created. In the list case the fragment builds the adapter and attaches it with a linear layout
 * manager. It also registers a callback on the view model's observable task list, which refreshes
 * the whole adapter on the UI thread whenever the list changes. onDestroyView removes that
 * callback and drops the adapter. The adapter maps row positions onto the task list, shifted by
 * the header, and binds each task row through its own ServiceMaintenanceTaskViewModel.
 */
package de.evrirel.onetouch.serviceplan;

import android.databinding.DataBindingUtil;
import android.databinding.ObservableList;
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
import de.evrirel.onetouch.databinding.FragmentServiceMaintenanceTasksBinding;
import de.evrirel.onetouch.databinding.FragmentServiceMaintenanceTasksEmptyScreenBinding;
import de.evrirel.onetouch.databinding.ListItemServiceMaintenanceTaskSectionBinding;
import de.evrirel.onetouch.fragment.ToolBarViewModelFragment;
import de.evrirel.onetouch.observables.ListChangedCallback;
import de.ixmevex.audiconnector.myaudi.MaintenanceTask;
import de.ixmevex.audiui.itemdecoration.DividerItemDecoration;

public class ServiceMaintenanceTasksFragment extends ToolBarViewModelFragment<ServiceMaintenanceTasksViewModel> {

    /**
     * Set only when the list layout is inflated and cleared in onDestroyView, so a change that
     * arrives after the view is gone finds null and does nothing.
     */
    @Nullable
    private ServiceMaintenanceTaskListAdapter listAdapter;

    /**
     * The view model clears and refills its task list when the loadable delivers, so the adapter
     * is told on the UI thread that its rows changed.
     */
    @NonNull
    private final ListChangedCallback<ObservableList<MaintenanceTask>> maintenanceTasksChangedCallback =
            new ListChangedCallback<ObservableList<MaintenanceTask>>() {
                @Override
                public void listDidChange() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Every row is refreshed rather than a changed range, because
                            // listDidChange does not say which items changed.
                            if (listAdapter != null) {
                                listAdapter.notifyDataSetChanged();
                            }
                        }
                    });
                }
            };

    @NonNull
    public static ServiceMaintenanceTasksFragment newInstance(@NonNull ServiceMaintenanceTasksViewModel serviceMaintenanceTasksViewModel) {
        ServiceMaintenanceTasksFragment serviceAdditionalWorkFragment = new ServiceMaintenanceTasksFragment();
        serviceAdditionalWorkFragment.setViewModel(serviceMaintenanceTasksViewModel);

        return serviceAdditionalWorkFragment;
    }

    @NonNull
    @Override
    protected View onCreateContentView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                                       @Nullable Bundle savedInstanceState) {

        // The layout is chosen once per view creation. If the list is empty now, no adapter or
        // callback is set up, so tasks that arrive later do not appear until the view is created
        // again.
        final boolean shouldShowEmptyScreen = getViewModel().getItems().isEmpty();

        if (shouldShowEmptyScreen) {
            FragmentServiceMaintenanceTasksEmptyScreenBinding binding = DataBindingUtil.inflate(
                    inflater, R.layout.fragment_service_maintenance_tasks_empty_screen, container, false);
            binding.setServiceMaintenanceTasksViewModel(getViewModel());
            return binding.getRoot();

        } else {
            FragmentServiceMaintenanceTasksBinding binding = DataBindingUtil.inflate(
                    inflater, R.layout.fragment_service_maintenance_tasks, container, false);
            binding.setServiceMaintenanceWorkViewModel(getViewModel());

            RecyclerView recyclerView = binding.recyclerViewServiceAdditionalWorkOverviewList;
            listAdapter = new ServiceMaintenanceTaskListAdapter(getViewModel(), recyclerView);
            recyclerView.setAdapter(listAdapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
            // Registered after the adapter exists, so a change notification has an adapter to
            // refresh; it is removed again in onDestroyView.
            getViewModel().getItems().addOnListChangedCallback(maintenanceTasksChangedCallback);

            return binding.getRoot();
        }
    }

    @Override
    public void onDestroyView() {
        // Without this removal, the view model's list would keep a reference to the callback, and
        // through it to this fragment, after the view is gone.
        getViewModel().getItems().removeOnListChangedCallback(maintenanceTasksChangedCallback);
        listAdapter = null;
        super.onDestroyView();
    }

    @Nullable
    @Override
    protected String getToolBarTitle() {
        return getString(R.string.serviceplan_title_additional_work);
    }

    @Override
    protected boolean isBackStackRootFragment() {
        return false;
    }

    /**
     * Lays out one header row, one row per task and one footer row. With three tasks there are
     * five rows: 0 is the header, 1 to 3 are sections for tasks 0 to 2, and 4 is the footer.
     */
    class ServiceMaintenanceTaskListAdapter extends RecyclerView.Adapter {

        private static final int TYPE_HEADER = 0;
        private static final int TYPE_SECTION = 1;
        private static final int TYPE_FOOTER = 2;

        @NonNull
        private final ServiceMaintenanceTasksViewModel viewModel;

        @NonNull
        private final RecyclerView recyclerView;

        ServiceMaintenanceTaskListAdapter(@NonNull ServiceMaintenanceTasksViewModel viewModel, @NonNull RecyclerView recyclerView) {
            this.viewModel = viewModel;
            this.recyclerView = recyclerView;

            // The divider is added only if the drawable resolves; the padding dimension, in
            // pixels, is truncated to an int for the decoration.
            Drawable dividerDrawable = ContextCompat.getDrawable(recyclerView.getContext(),
                    R.drawable.shape_divider);

            final float paddingNeeded = getResources().getDimension(R.dimen.layout_list_item_padding);

            if (dividerDrawable != null) {
                this.recyclerView.addItemDecoration(
                        new DividerItemDecoration(dividerDrawable, (int) paddingNeeded));
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            LayoutInflater layoutInflater = LayoutInflater.from(recyclerView.getContext());

            switch (viewType) {
                case TYPE_HEADER:
                    holder = new ServiceMaintenanceTaskHeaderViewHolder(layoutInflater
                            .inflate(R.layout.list_item_service_maintenance_task_header, parent, false));
                    break;
                case TYPE_SECTION:
                    holder = new ServiceMaintenanceSectionViewHolder(layoutInflater
                            .inflate(R.layout.list_item_service_maintenance_task_section, parent, false));
                    break;
                case TYPE_FOOTER:
                    holder = new ServiceMaintenanceFooterViewHolder(layoutInflater
                            .inflate(R.layout.list_item_service_maintenance_task_footer, parent, false));
                    break;
            }
            return holder;
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // headers and footers are not business logic relevant, therefore we handle
            // the sections for adding the data only
            if (getItemViewType(position) == TYPE_SECTION) {
                // list positions are shifted by one because of the header - compensate for index lookup
                MaintenanceTask itemSection = viewModel.getItems().get(position - 1);
                // The section is bound through a new holder object over the same item view.
                // DataBindingUtil.bind returns the binding already attached to that view, so the
                // row's existing binding is reused.
                ServiceMaintenanceSectionViewHolder sectionHolder = new ServiceMaintenanceSectionViewHolder(holder.itemView);
                sectionHolder.bindData(itemSection);
            }
        }

        @Override
        public int getItemViewType(int position) {
            // The footer always takes the last position, so with no tasks the count is 2: the
            // header is at 0, the footer at 1, and there are no section rows.
            int type;
            if (position == 0) {
                type = TYPE_HEADER;
            } else if (position < getItemCount() - 1) {
                type = TYPE_SECTION;
            } else {
                type = TYPE_FOOTER;
            }
            return type;
        }

        @Override
        public int getItemCount() {
            // two Views for Header and Footer have to be included!
            return viewModel.getItems().size() + 2;
        }

        private class ServiceMaintenanceTaskHeaderViewHolder extends RecyclerView.ViewHolder {
            ServiceMaintenanceTaskHeaderViewHolder(@NonNull View headerView) {
                super(headerView);
            }
        }

        private class ServiceMaintenanceFooterViewHolder extends RecyclerView.ViewHolder {
            ServiceMaintenanceFooterViewHolder(@NonNull View footerView) {
                super(footerView);
            }
        }

        private class ServiceMaintenanceSectionViewHolder extends RecyclerView.ViewHolder {
            @NonNull
            private final ListItemServiceMaintenanceTaskSectionBinding binding;

            ServiceMaintenanceSectionViewHolder(@NonNull View itemView) {
                super(itemView);
                binding = DataBindingUtil.bind(itemView);
            }

            public void bindData(@NonNull MaintenanceTask maintenanceTask) {
                // A new item view model is built on every bind, so the row shows the task as it is
                // at bind time and nothing is kept between binds.
                ServiceMaintenanceTaskViewModel itemViewModel = new ServiceMaintenanceTaskViewModel(maintenanceTask);
                binding.setServiceMaintenanceTaskEntry(itemViewModel);
            }
        }
    }
}
